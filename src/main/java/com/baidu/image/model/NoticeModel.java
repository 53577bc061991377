/*
 * Builds a display model for one notice in its constructor. The constructor copies the id, author,
 * time and push notice, parses the numeric type codes from strings, and decodes the destination
 * content's text as JSON into an album. Album pictures without an author are given the album's
 * author. The getters then read the first album picture's thumbnail, id or protocol, with an empty
 * string or null when there is none, and map the behaviour type to string and icon resources.
 */
package com.baidu.image.model;

import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.NoticeProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.PushMessageModel;
import com.baidu.image.protocol.UserInfoProtocol;
import com.google.gson.JsonSyntaxException;

public class NoticeModel {
	private String noticeId; // 消息id
	private UserInfoProtocol userInfo; // 作者信息
	private int behiveType; // 行为类型
	private int infoType;
	private String srcText; // 源text
	private String srcMessage; // 源content
	private AlbumProtocol destAlbum;
	private String behiveTime;
	private PushMessageModel pushNotice;
	/**
	 * Never taken from the protocol: it starts false and changes only through setRead.
	 */
	private boolean read; // 需要刷新
	public NoticeModel(NoticeProtocol protocol) {
		this.noticeId = protocol.getId();
		this.userInfo = protocol.getUserInfo();
		// Integer.valueOf throws for null or non-numeric text. The exception is logged, and the
		// failed field and any later one keep 0; a bad infoType leaves behiveType at 0 because it
		// is parsed second.
		try {
			this.infoType = Integer.valueOf(protocol.getInfoType());
			this.behiveType = Integer.valueOf(protocol.getBehiveType());
		} catch (Exception e) {
			Logger.errorWithStack("NoticeModel", e);
		}
		// srcContent and destContent are dereferenced without null checks, so the protocol must
		// carry both.
		this.srcMessage = protocol.getSrcContent().getMessage();
		this.srcText = protocol.getSrcContent().getText();
		// Only non-empty text is parsed. Malformed JSON is logged and leaves destAlbum null, so
		// the first-picture getters fall back.
		if (!TextUtils.isEmpty(protocol.getDestContent().getText())) {
			try {
				this.destAlbum = GsonUtil.fromJson(protocol.getDestContent().getText(), AlbumProtocol.class);
			} catch (JsonSyntaxException ex) {
				Logger.errorWithStack("NoticeModel", ex);
			}
		}
		// Changes the parsed PicProtocol objects in place, so anyone holding getAlbum sees the
		// filled-in authors.
		if (destAlbum != null && destAlbum.getObjList() != null
                && destAlbum.getObjList().size() > 0) {// 给专辑下的图片封面配置作者
			for (PicProtocol picProtocol : destAlbum.getObjList()) {
				if (picProtocol != null && picProtocol.getUserInfo() == null) {
					picProtocol.setUserInfo(destAlbum.getUserInfo());
				}
			}
		}
		this.behiveTime = protocol.getBehiveTime();
		this.pushNotice = protocol.getPushNotice();
	}

	public String getNoticeId() {
		return noticeId;
	}

	public int getBehiveType() {
		return behiveType;
	}

	public String getSrcMessage() {
		return srcMessage;
	}

	public String getSrcText() {
		return srcText;
	}

	/**
	 * Returns "" when there is no album, no picture list or an empty list.
	 */
	public String getFirstThumbnailUrl() {
		return destAlbum != null && destAlbum.getObjList() != null && destAlbum.getObjList().size() > 0 ? destAlbum
				.getObjList().get(0).getThumbnailUrl() : "";
	}

	public String getFirstPicId() {
		return destAlbum != null && destAlbum.getObjList() != null && destAlbum.getObjList().size() > 0 ? destAlbum
				.getObjList().get(0).getPicId() : "";
	}

	/**
	 * The first album picture, or null when there is none.
	 */
	public PicProtocol getFirstPic() {
		return destAlbum != null && destAlbum.getObjList() != null && destAlbum.getObjList().size() > 0 ? destAlbum
				.getObjList().get(0) : null;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getBehiveTime() {
		return behiveTime;
	}

	public void setBehiveTime(String behiveTime) {
		this.behiveTime = behiveTime;
	}

	/**
	 * Only behaviour types 0 and 5 map to a string resource. Any other type returns -1, which is
	 * not a valid resource id, so callers must check for it.
	 */
	public int getTypeStringRes() {
		int res = -1;
		switch (behiveType) {
		case 0: // zan
			res = R.string.notice_type_zan_str;
			break;
		case 5: // 跟进用户
			res = R.string.notice_type_follow_str;
			break;
		default:
			break;
		}
		return res;
	}

	/**
	 * Uses the same type codes as getTypeStringRes; type 5 shows the collect drawable, and
	 * anything else returns -1.
	 */
	public int getTypeIconRes() {
		int res = -1;
		switch (behiveType) {
		case 0: // zan
			res = R.drawable.notice_zan;
			break;
		case 5: // 跟进用户
			res = R.drawable.notice_collect;
			break;
		default:
			break;
		}
		return res;
	}

	public UserInfoProtocol getUserInfo() {
		return userInfo;
	}

	public AlbumProtocol getAlbum() {
		return destAlbum;
	}

	public PushMessageModel getPushNotice() {
		return this.pushNotice;
	}
}
