/*
 * Chat-room message item. Its getters read the sender and receiver JSONChatRoler records and
 * return null, or 0 for the Integer ones, when a record is missing. Width and height fall back to
 * 320 when absent. Mid, uid, image URL and download URL return null.
 */
package com.baidu.image.viewimage.model.json;

public class JSONChatRoomListItem extends JSONMsgDisplayItem {
	private JSONChatRoler sender;
	private JSONChatRoler receiver;
	private Integer height;
	private Integer width;
	private String image_contsign;
	private String create_time;
	private String voice_contsign;
	private Integer voice_dur;
	private String content;
	/**
	 * Starts at 0 rather than null, so getLstatus returns 0 until another value is written.
	 */
	private Integer lstatus = 0;
	private String gtid;
	private String gtype;
	private String number;
	public String anchor_id;

	@Override
	public String getCreateTime() {
		return create_time;
	}

	public String getSenderUid() {
		// A missing sender yields null instead of throwing; every sender and receiver getter below
		// follows the same pattern.
		return sender == null ? null : sender.uid;
	}

	public String getSenderName() {
		return sender == null ? null : sender.nick_name;
	}

	public String getSenderAvatar() {
		return sender == null ? null : sender.head;
	}

	public String getReceiverUid() {
		return receiver == null ? null : receiver.uid;
	}

	public String getReceiverName() {
		return receiver == null ? null : receiver.nick_name;
	}

	public String getReceiverAvatar() {
		return receiver == null ? null : receiver.head;
	}

	public String getSenderSex() {
		return sender == null ? null : sender.sex;
	}

	public String getReceiverSex() {
		return receiver == null ? null : receiver.sex;
	}

	@Override
	public int getWidth() {
		// An absent width falls back to 320: null gives 320, while 480 stays 480.
		return width == null ? 320 : width;
	}

	@Override
	public int getHeight() {
		return height == null ? 320 : height;
	}

	public Integer isWealthed() {
		// Gives 0 only when there is no sender; with a sender it returns is_wealthed, which can
		// itself be null.
		return sender == null ? Integer.valueOf(0) : sender.is_wealthed;
	}

	public Integer isDebouce() {
		// Reads the is_dedouce field of the sender, or 0 when there is no sender.
		return sender == null ? Integer.valueOf(0) : sender.is_dedouce;
	}

	public Integer getWealthLevel() {
		return sender == null ? Integer.valueOf(0) : sender.wealth_level;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public String getImgDiscript() {
		return image_contsign;
	}

	@Override
	public String getMid() {
		return null;
	}

	@Override
	public String getUid() {
		return null;
	}

	@Override
	public String getImageURL() {
		return null;
	}

	@Override
	public String getDownloadURL() {
		return null;
	}

	public Integer getLstatus() {
		return lstatus;
	}

	public String getGiftType() {
		return gtype;
	}

	public String getGiftID() {
		return gtid;
	}

	public int getGiftNum() {
		// A null number is stored back as "0", so this call and later ones return 0; a non-numeric
		// value such as "abc" throws NumberFormatException.
		if (number == null) {
			number = "0";
		}
		return Integer.parseInt(number);
	}

	/**
	 * Public record for one party of a message; any of its fields may be null.
	 */
	public static class JSONChatRoler {
		public String uid;
		public String head;
		public String sex;
		public String nick_name;
		public Integer is_wealthed;
		public Integer is_dedouce;
		public Integer wealth_level;
	}
}
