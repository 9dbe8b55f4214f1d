/*
 * Holds the state of one call. parseIntent fills it from the Bundle that starts the call screen,
 * and also works out whether this call is paid from the local user's cached gender and the remote
 * gender. The other methods then read those values. A few fields are filled or changed later
 * through the setters: the call parameters, the NetEase chat id and the video status. Any key
 * missing from the Bundle leaves that field at its default.
 */
package com.ixnolix.p005.calls.activity;

import android.os.Bundle;

import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.ixnolix.p005.app.agent.NimAgent;

import java.util.concurrent.atomic.AtomicBoolean;

public class CallingDatas {

	private String remote_head_url = null;
	private String remote_account = null;
	private String remote_name = null;
	/**
	 * Used as the fallback when the Bundle has no remote gender, so a missing key counts as gender
	 * 1 in the pay check below.
	 */
	private int remote_gender = 1;
	private int offer_price = 0;
	private int free_man_seconds;
	private long video_id;
	private int video_stuas = 0;
	private long netease_chat_id;
	private float point;

	private boolean is_pay = false;

	private boolean isOutgoing = false;
	public AtomicBoolean isCallEstablish = new AtomicBoolean(false);
	private AVChatParameters avChatParameters = null;
	public boolean canSwitchCamera = false;


	/**
	 * Must run before the getters are used; until then the strings are null and the numbers are at
	 * their field defaults.
	 */
	public void parseIntent(boolean isOutgoing, Bundle bundle) {
		this.isOutgoing = isOutgoing;
		remote_head_url = bundle.getString("EXTRAS_KEY_REMOTE_HEAD_URL");
		remote_account = bundle.getString("EXTRAS_KEY_REMOTE_ACCOUNT");
		remote_name = bundle.getString("EXTRAS_KEY_REMOTE_NAME");
		remote_gender = bundle.getInt("EXTRAS_KEY_REMOTE_GENDER", remote_gender);
		// a male caller pays when talking to a female
		if (NimAgent.getIntance().getAccountCache().getUserInfo().getGender() == 1
				&& remote_gender == 2) {
			is_pay = true;
		} else {
			is_pay = false;
		}
		offer_price = bundle.getInt("EXTRAS_KEY_CALL_PRICES", offer_price);

		video_id = bundle.getLong("EXTRAS_KEY_CALL_ID", video_id);

		// The 15 only applies when the key is absent; a stored 0 or negative value is kept here
		// and is corrected later by getFree_man_seconds.
		free_man_seconds = bundle.getInt("EXTRAS_KEY_FREE_MAN_SECONDS", 15);
		point = bundle.getFloat("EXTRAS_KEY_FREE_CALL_POINT", 0);

		// Only incoming calls read the NetEase id here; for outgoing calls it stays 0 until
		// setNetease_chat_id is called.
		if (!isOutgoing) netease_chat_id = bundle.getLong("EXTRAS_KEY_CALL_ID_NETEASE", netease_chat_id);
	}

	public AVChatParameters getAvChatParameters() {
		return avChatParameters;
	}

	public int getFree_man_seconds() {
		// Writes the fix back into the field, so a Bundle value of 0 or -5 becomes 15 and later
		// calls return 15 as well.
		if (free_man_seconds <= 0) free_man_seconds = 15;
		return free_man_seconds;
	}

	public long getNetease_chat_id() {
		return netease_chat_id;
	}

	public int getOffer_price() {
		return offer_price;
	}

	public float getPoint() {
		return point;
	}

	public String getRemote_account() {
		return remote_account;
	}

	public int getRemote_gender() {
		return remote_gender;
	}

	public String getRemote_head_url() {
		return remote_head_url;
	}

	public String getRemote_name() {
		return remote_name;
	}

	public long getVideo_id() {
		return video_id;
	}

	public int getVideo_stuas() {
		return video_stuas;
	}

	public boolean isOutgoing() {
		return isOutgoing;
	}

	public boolean is_pay() {
		return is_pay;
	}

	public void setAvChatParameters(AVChatParameters avChatParameters) {
		this.avChatParameters = avChatParameters;
	}


	public void setNetease_chat_id(long netease_chat_id) {
		this.netease_chat_id = netease_chat_id;
	}


	public void setVideo_stuas(int video_stuas) {
		this.video_stuas = video_stuas;
	}

}
