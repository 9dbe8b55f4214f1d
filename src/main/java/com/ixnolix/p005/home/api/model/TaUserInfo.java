/*
 * Serializable holder for one user's detail data, with a plain getter and setter per field.
 * TaUserInfoPresenter fills it from the response JSON through fastjson by property name, and
 * HomeListVo.copyToTaUserInfo fills part of it from a list entry. getTotalTime formats total_time
 * for display, while getTotal_time returns the raw seconds. Flags such as is_video, is_star and
 * is_buy_weixin are kept as strings, not numbers.
 */
package com.ixnolix.p005.home.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * 陪聊用户详情
 */
public class TaUserInfo implements Serializable {
    
	private int gift_count;									//收到的礼物数量
	private int age;										//年龄
	private String pass;
	private List<Gift> gift;								//礼物
	private List<Photo> pic;								//相册
	private String head_url_status;							//头像审核状态
	private String created;
	private Video video;									//视频信息
	private String is_buy_weixin;							//是否已经购买微信
	private String is_video;								//是否通过视频认证
	private String to_uid;
	private String city;									//城市
	private String about_me;								//关于我
	private String nickname;								//昵称
	/**
	 * Nested entries of this same class; fastjson builds each one the same way as the outer
	 * object.
	 */
	private List<TaUserInfo> visitor;						//访客头像信息
	private int gender;										//性别
	/**
	 * Price per minute of video as an int; HomeListVo holds the same value under the name
	 * video_cost.
	 */
	private int video_corn_price;							//每分钟视频价格
	private String head_url;								//头像URL
	private long total_time;						//视频认证总时长(秒)
	private String uid;
	private String is_star;									//是否已经对这用户点过赞
	
	/**
	 * 0：不显示遮罩
	 * 1：显示遮罩
	 */
	private int is_look = 0; //是否显示遮罩

	public String getAbout_me() {
		return about_me;
	}

	public int getAge() {
		return age;
	}

	public String getCity() {
		return city;
	}

	public String getCreated() {
		return created;
	}

	public int getGender() {
		return gender;
	}

	public List<Gift> getGift() {
		return gift;
	}

	public int getGift_count() {
		return gift_count;
	}

	public String getHead_url() {
		return head_url;
	}
	public String getHead_url_status() {
		return head_url_status;
	}

	public String getIs_buy_weixin() {
		return is_buy_weixin;
	}

	public int getIs_look() {
		return is_look;
	}

	public String getIs_star() {
		return is_star;
	}

	public String getIs_video() {
		return is_video;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPass() {
		return pass;
	}

	public List<Photo> getPic() {
		return pic;
	}

	public String getTo_uid() {
		return to_uid;
	}

	/**
	 * 认证时长,在要展示时使用
	 *
	 * @return
	 */
	public String getTotalTime() {
		// Same rule as HomeListVo.getVideo_total_times: under 60 seconds shows seconds, otherwise
		// whole minutes with the remainder dropped, so 90 gives "1分钟".
		if (total_time < 60) {
			return total_time + "秒";
		} else {
			return total_time / 60 + "分钟";
		}
	}

	/**
	 * Raw seconds; copyToTaUserInfo sets this from video_total_times through setTotal_time.
	 */
	public long getTotal_time() {
		return total_time;
	}

	public String getUid() {
		return uid;
	}

	public Video getVideo() {
		return video;
	}

	public int getVideo_corn_price() {
		return video_corn_price;
	}

	public List<TaUserInfo> getVisitor() {
		return visitor;
	}

	public void setAbout_me(String about_me) {
		this.about_me = about_me;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public void setCreated(String created) {
		this.created = created;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGift(List<Gift> gift) {
		this.gift = gift;
	}

	public void setGift_count(int gift_count) {
		this.gift_count = gift_count;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public void setHead_url_status(String head_url_status) {
		this.head_url_status = head_url_status;
	}

	public void setIs_buy_weixin(String is_buy_weixin) {
		this.is_buy_weixin = is_buy_weixin;
	}

	/**
	 * Only 0 and 1 are described (hide or show the mask); the setter stores any value as given.
	 */
	public void setIs_look(int is_look) {
		this.is_look = is_look;
	}

	public void setIs_star(String is_star) {
		this.is_star = is_star;
	}

	public void setIs_video(String is_video) {
		this.is_video = is_video;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setPic(List<Photo> pic) {
		this.pic = pic;
	}

	public void setTo_uid(String to_uid) {
		this.to_uid = to_uid;
	}

	public void setTotal_time(long total_time) {
		this.total_time = total_time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	/**
	 * Receives HomeListVo's video_cost, which that class reads from the video_corn_price key.
	 */
	public void setVideo_corn_price(int video_corn_price) {
		this.video_corn_price = video_corn_price;
	}

	public void setVisitor(List<TaUserInfo> visitor) {
		this.visitor = visitor;
	}
}
