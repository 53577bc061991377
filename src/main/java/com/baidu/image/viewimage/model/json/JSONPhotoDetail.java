/*
 * Photo detail with owner, counter, voice and permission fields behind plain getters. Only
 * getPmEnabled substitutes a value, turning a null or empty pm_enable into "false". The Integer
 * getters return null when a value is absent, so unboxing them into int throws.
 */
package com.baidu.image.viewimage.model.json;

import android.text.TextUtils;

public class JSONPhotoDetail {
	private final static String TAG = "JSONPhotoDetail";
	private Integer status;
	private String owner_uid;
	private String owner_nick_name;
	private String owner_head;
	private String content;
	private String view_count;
	private String msg_create_time;
	private Integer followed;
	private Integer reply_count;
	private Integer kiss_count;
	private String voice_contsign;
	private Integer voice_dur;
	private String device_name;
	private String pm_enable;
	private Integer pmi_enable;
	/**
	 * A primitive, so getGiftEnable yields false when unset, unlike the Integer flags, which stay
	 * null.
	 */
	private boolean gift_enable;
	private String ts_prom;
	private Integer votevalible;

	public String getVotePrompt() {
		return ts_prom;
	}

	public Integer getVotable() {
		// Returns votevalible, which may be null.
		return votevalible;
	}

	public String getPmEnabled() {
		// TextUtils.isEmpty covers null and zero length: both "" and null give "false", while " "
		// is returned unchanged.
		return TextUtils.isEmpty(pm_enable) ? "false" : pm_enable;
	}

	public Integer getPmiEnabled() {
		return pmi_enable;
	}

	public boolean getGiftEnable() {
		return gift_enable;
	}

	public String getUid() {
		return owner_uid;
	}

	public String getNickName() {
		return owner_nick_name;
	}

	public String getAvatarContSign() {
		return owner_head;
	}

	public String getContent() {
		return content;
	}

	public String getViewCount() {
		return view_count;
	}

	public String getCreateTime() {
		return msg_create_time;
	}

	public Integer getStatus() {
		return status;
	}

	public String getDeviceName() {
		return device_name;
	}

	public Integer getFollowed() {
		return followed;
	}

	/**
	 * Returns reply_count despite the method name.
	 */
	public Integer getRelyCount() {
		return reply_count;
	}

	public Integer getKissCount() {
		return kiss_count;
	}

	public String getVoiceContSign() {
		return voice_contsign;
	}

	public Integer getVoiceDur() {
		return voice_dur;
	}

}
