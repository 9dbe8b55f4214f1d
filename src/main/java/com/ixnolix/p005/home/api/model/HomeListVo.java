/*
 * Holds one user entry from a list response: parseJson fills the fields from a JSON object, the
 * getters hand them out, and two getters format values for display. getHead_tone rewrites the
 * stored color each time it runs, so after the first call the field holds the cleaned value.
 * copyToTaUserInfo carries most of the fields over to a new TaUserInfo.
 */
package com.ixnolix.p005.home.api.model;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.main.app.common.api.result.IBaseJson;

/**
 * HOT 列表vo
 */
public class HomeListVo implements IBaseJson {

	private String uid;
	private String head_url;
	private String head_tone;
	private String about_me;
	private int video_cost;
	private String nick_name;
	private int age;			//年龄
	private long video_total_times; 		//视频认证时长，秒
	/**
	 * 0：未视频认证
	 * 1：已视频认证
	 */
	private int video_status;			//是否视频认证

	public HomeListVo() {
	}

	public HomeListVo(String head_url, String head_tone, String about_me,
			int video_cost) {
		this.head_url = head_url;
		this.head_tone = head_tone;
		this.about_me = about_me;
		this.video_cost = video_cost;
	}

	/**
	 * Copies uid, avatar, nickname, about text, price, age and total seconds; head_tone and
	 * video_status are not carried over.
	 */
	public TaUserInfo copyToTaUserInfo() {
		TaUserInfo taUserInfo = new TaUserInfo();
		taUserInfo.setUid(uid);
		taUserInfo.setHead_url(head_url);
		taUserInfo.setNickname(nick_name);
		taUserInfo.setAbout_me(about_me);
		taUserInfo.setVideo_corn_price(video_cost);
		taUserInfo.setAge(age);
		taUserInfo.setTotal_time(video_total_times);
		return taUserInfo;
	}

	public String getAbout_me() {
		return about_me;
	}

	public int getAge() {
		return age;
	}

	public String getHead_tone() {
		// Example: "0xFF1A2B3C" lowercases to "0xff1a2b3c" and becomes "#1a2b3c", seven
		// characters, so it is kept; null, empty, "#abc" or anything not starting with "#" falls
		// back to "#e7e7e7".
		if (StringUtil.isEmpty(head_tone)){
			head_tone = "#e7e7e7";
		}else{
			head_tone = head_tone.toLowerCase();
			if (head_tone.contains("0xff")){
				head_tone = head_tone.replace("0xff", "#");
			}
		}
		if (!head_tone.startsWith("#") || head_tone.length() != 7){
			head_tone = "#e7e7e7";
		}
		return head_tone;
	}

	public String getHead_url() {
		return head_url;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getUid() {
		return uid;
	}

	public int getVideo_cost() {
		return video_cost;
	}

    public int getVideo_status() {
        return video_status;
    }

    /**
     * 需要展示的时长
     * @return
     */
	public String getVideo_total_times() {
		// Integer division drops the remainder: 59 gives "59秒", 125 gives "2分钟".
		if(video_total_times < 60){
			return video_total_times + "秒";
		}else{
			return video_total_times/60 + "分钟";
		}
	}

	@Override
	public void parseJson(JSONObject json) {
		// A key that is absent leaves its field as it was; several JSON names differ from the
		// field names (video_corn_price, tone, nickname, total_time).
		if (json.containsKey("uid")){
			uid = json.getString("uid");
		}
		if (json.containsKey("head_url")){
			head_url =json.getString("head_url");
		}
		if (json.containsKey("video_corn_price")){
			video_cost = json.getIntValue("video_corn_price");
		}
		if (json.containsKey("about_me")){
			about_me = json.getString("about_me");
		}
		if (json.containsKey("tone")){
			head_tone = json.getString("tone");
		}
		if (json.containsKey("nickname")){
			nick_name = json.getString("nickname");
		}
		if (json.containsKey("age")){
			age = json.getIntValue("age");
		}
        // Unlike the other keys, a missing is_video does not leave the field alone but sets it to
        // 1.
        if (json.containsKey("is_video")){
            video_status = json.getIntValue("is_video");
        }else{
            video_status = 1;
        }
		if (json.containsKey("total_time")){
			video_total_times = json.getLongValue("total_time");
		}
	}

	public void setVideo_status(int video_status) {
		this.video_status = video_status;
	}
}
