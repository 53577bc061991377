/*
 * Dispatches named messages from web pages to native actions. sendMessage matches messageID
 * against the METHOD_KEY constants, reads params as a JSON string and runs the matching action.
 * Most actions reply straight away with a status code posted through handler: OK or ERR, or LOGIN
 * or NO_LOGIN for login state. Take-photo holds its callback until takePhotoCallBack reports the
 * outcome, and careUser hands its callback to the follow operation. Quit and unmatched IDs get no
 * reply.
 */
package com.baidu.image.webbridge.imghandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.PictureUploadAcitvity;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.config.ShareHelper;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.TagModel;
import com.baidu.image.operation.DeleteCollectOperation;
import com.baidu.image.operation.PutCollectOperation;
import com.baidu.image.operation.PutFollowOperation;
import com.baidu.image.operation.PutUpsOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.webbridge.WVJBResponseCallback;
import com.baidu.image.webbridge.WebActivity;
import com.baidu.image.share.BIShareDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class BdImgJsInteration {

	/**
	 * Used to launch screens, to finish on quit, and cast to WebActivity when hiding the title
	 * bar.
	 */
	Activity activity;

	private static final String TAG = "BdImgJsInteration";

	/**
	 * Every reply from callback() is posted here, so callbacks run on this handler's thread.
	 */
	private Handler handler;

	// 原生统一错误码
	public static final String OK = "200";
	public static final String ERR = "300";
	public static final String LOGIN = "201";
	public static final String NO_LOGIN = "301";
	// 原生统一方法Key
	public static final String METHOD_KEY_QUIT = "BaiduImg.native.app.quit";
	public static final String METHOD_KEY_GET_UID = "BaiduImg.native.user.getUid";
	public static final String METHOD_KEY_NAVIBAR_HIDDEN = "BaiduImg.native.app.naviBar.hidden";
	public static final String METHOD_KEY_TAKE_PHOTO = "BaiduImg.native.takePhoto.show";
	public static final String METHOD_KEY_ISLOGIN = "BaiduImg.native.user.getLogin";
	public static final String METHOD_KEY_LOGIN = "BaiduImg.native.user.login";
	public static final String METHOD_KEY_SHARE_WEB = "BaiduImg.native.share.sendWeb";
	public static final String METHOD_KEY_STICKER = "BaiduImg.native.sticker.show";
	public static final String METHOD_KEY_DETAIL_PIC = "BaiduImg.native.detailPic.show";
	public static final String METHOD_KEY_PERSONAL = "BaiduImg.native.person.show";

	public static final String METHOD_KEY_CARE_USER = "BaiduImg.native.user.behavior.careUser";
	// 收藏
	public static final String METHOD_KEY_COLLECT_PIC = "BaiduImg.native.user.behavior.collectionPic";
	// 搜索
	public static final String METHOD_KEY_SCHER_TAG = "BaiduImg.native.search.show";
	// 赞
	public static final String METHOD_KEY_FAVOUR_PIC = "BaiduImg.native.user.behavior.favourPic";

	private Dialog mLoginDialog;
	/**
	 * Held between takePhoto and takePhotoCallBack; a second take-photo request replaces one still
	 * waiting.
	 */
	private WVJBResponseCallback photoCallBack;

	public BdImgJsInteration(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void sendMessage(String messageID, Object params, final WVJBResponseCallback callback) {

		// A null params becomes the text "null", which JSONObject cannot parse as an object, so
		// the JSON-reading actions then reply ERR.
		String json = String.valueOf(params);

		if (METHOD_KEY_QUIT.equals(messageID)) {

			// 退出
			quit();

		} else if (METHOD_KEY_GET_UID.equals(messageID)) {

			//获取用户uid
			callback(callback, getUid());

		} else if (METHOD_KEY_TAKE_PHOTO.equals(messageID)) {

			// 跳转到上传页面
			photoCallBack = callback;
			// No reply here; it comes later from takePhotoCallBack, or at once if parsing fails.
			takePhoto(json);

		} else if (METHOD_KEY_NAVIBAR_HIDDEN.equals(messageID)) {

			callback(callback, hideNaviBar(json));

		} else if (METHOD_KEY_ISLOGIN.equals(messageID)) {

			callback(callback, isLogin());

		} else if (METHOD_KEY_LOGIN.equals(messageID)) {

			callback(callback, login());

		} else if (METHOD_KEY_SHARE_WEB.equals(messageID)) {

			callback(callback, share(json));

		} else if (METHOD_KEY_STICKER.equals(messageID)) {

			callback(callback, sticker(json));

		} else if (METHOD_KEY_CARE_USER.equals(messageID)) {

			// careUser sends its own reply, either through the follow operation or as a failure
			// code.
			careUser(json,callback);

		} else if (METHOD_KEY_SCHER_TAG.equals(messageID)) {

			callback(callback, goToSearchActivity(json));

		} else if (METHOD_KEY_COLLECT_PIC.equals(messageID)) {

			callback(callback, collectionPic(json));

		} else if (METHOD_KEY_FAVOUR_PIC.equals(messageID)) {

			callback(callback, favourPic(json));

		} else if (METHOD_KEY_PERSONAL.equals(messageID)) {

			callback(callback, goToPersonalActivity(json));

		} else if (METHOD_KEY_DETAIL_PIC.equals(messageID)) {

			callback(callback, detailPic(json));

		}
	}

	/**
	 * Posting moves the reply onto the handler's thread instead of the thread that called
	 * sendMessage.
	 */
	private void callback(final WVJBResponseCallback callback, final String data) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.callback(data);
			}
		});
	}

	private String getUid() {

		// Yields the current uid and login code joined by a comma, e.g. "<uid>,201" when logged
		// in.
		return BaiduImageApplication.getInstance().getAccountManager().getCurrentUid() + "," + isLogin();

	}


	public void takePhoto(String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);
			jsonObject.optInt("type");
			String actId = jsonObject.optString("actId");
			String actTag = jsonObject.optString("actTag");
			String[] tags = null;
			// A missing or empty actTag leaves tags null; "a,b" becomes two tags.
			if (!TextUtils.isEmpty(actTag)) {
				tags = actTag.split(",");
			}
			PictureUploadAcitvity.start(activity, jsonObject.optInt("type"), actId, tags);

		} catch (Exception e) {
			// Parsing or launch failure answers ERR at once, directly rather than through the
			// handler, and clears the callback.
			photoCallBack.callback(ERR);
			photoCallBack = null;
		}

	}

	/**
	 * 在此方法中进行回调
	 *
	 * @param flag success or fail
	 */
	public void takePhotoCallBack(boolean flag) {

		// Answers at most once per request; later calls find the callback cleared and do nothing.
		if (photoCallBack != null) {

			if (flag) {

				photoCallBack.callback(OK);

			} else {

				photoCallBack.callback(ERR);

			}

			photoCallBack = null;

		}

	}

	/**
	 * The dialog is created once and reused; OK is returned as soon as it shows, not after the
	 * login finishes.
	 */
	private String login() {
		if (mLoginDialog == null) {
			mLoginDialog = UiUtils.createLoginDialog(activity);
		}
		
		if(!mLoginDialog.isShowing()) {
			mLoginDialog.show();	
		}

		return OK;
	}



    private String isLogin() {
        if (BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            return LOGIN;
        } else {
            return NO_LOGIN;
        }
    }

	/**
	 * isHidden 1 hides the title; any other value, including a missing key read as 0, shows it. If
	 * the activity is not a WebActivity the cast throws and ERR is returned.
	 */
	private String hideNaviBar(String json) {

		try {
			JSONObject jsobj = new JSONObject(json);
			int isHidden = jsobj.optInt("isHidden");
			((WebActivity) activity).hideTitle(isHidden == 1);

		} catch (Exception e) {
			return ERR;
		}

		return OK;
	}

	public void quit() {
		activity.finish();
	}


	public String sticker(String json) {
		return OK;
	}

	/**
	 * optString gives an empty string for a missing key, so only unparsable JSON returns ERR; OK
	 * comes back once the dialog shows, before the user picks a target.
	 */
	public String share(String json) {

		final String link;
		final String desc;
		final String title;
		final String thumbUrl;


		try {
			JSONObject object = new JSONObject(json);
			link = object.optString("link");
			desc = object.optString("desc");
			title = object.optString("title");
			thumbUrl = object.optString("thumbUrl");

		} catch (Exception e) {
			return ERR;
		}

        BIShareDialog dialog = new BIShareDialog(activity);
        dialog.setShareListener(new BIShareDialog.ShareItemListener() {
            @Override
            public void onClick(int shareItem) {
                // shareItem is the target the user picked in the dialog.
                ShareHelper.getInstance(activity).shareLink(title, desc, link, thumbUrl, shareItem);
            }
        });
        dialog.show();

		return OK;
	}

	/**
	 * 跳大图详情
	 */
	public String detailPic(String json) {

		// Missing fields become empty strings or 0; ERR comes only from unparsable JSON or a
		// failing launch.
		String code = OK;
		try {

			JSONObject jsobj = new JSONObject(json);
			String subjectId = jsobj.optString("subjectId");
			String picId = jsobj.optString("picId");
			int pn = jsobj.optInt("pn");
			String tn = jsobj.optString("tn");

            String from = ImageDetailActivity.ImageDetailCallback.H5Active.name();
			ImageDetailActivity.launch(activity, subjectId, picId, tn, pn, from);

		} catch (Exception e) {

			code = ERR;

		}

		return code;
	}

	/**
	 * 关注用户
	 */
	public void careUser(String json, final WVJBResponseCallback callback) {

		// getString and getInt require both keys. isCare 1 follows and 2 unfollows, each replying
		// through the operation; any other value or a parse error replies "300,0".
		try {

			JSONObject jsonObject = new JSONObject(json);
			String uid = jsonObject.getString("userId");
			int isCare = jsonObject.getInt("isCare");

			if (isCare == 1) {
				follow(uid, callback);
				return;
			}
			if (isCare == 2) {
				unFollow(uid, callback);
				return;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		callback(callback, "300,0");
	}

	private void follow(final String followId, final WVJBResponseCallback callback) {

		// "1" sends a follow and "0" an unfollow; the operation posts its result to the callback
		// through handler.
		new PutFollowOperation(followId, "1").setCallback(handler, callback);

	}

	private void unFollow(final String followId, final WVJBResponseCallback callback) {

		new PutFollowOperation(followId, "0").setCallback(handler, callback);

	}

	/**
	 * 收藏／取消收藏
	 */
	public String collectionPic(String json) {

		// OK means the operation was started, not that the server accepted it.
		String code;
		String guid;

		try {

			JSONObject jsobj = new JSONObject(json);
			// isCollection is required; 1 collects, 2 uncollects, and any other value throws so
			// the shared catch logs the input and returns ERR.
			int isCollect = jsobj.getInt("isCollection");
			String pid = jsobj.optString("picId");
			guid = jsobj.optString("guid");

			switch (isCollect) {

				case 2:
					unCollect(pid, guid);
					break;

				case 1:
					String purl = jsobj.optString("objUrl");
					String thumb = jsobj.optString("thumbnailUrl");
					String loc = jsobj.optString("fromUrl");
					String destxt = jsobj.optString("picDes");
					collect(pid, guid, purl, thumb, loc, destxt);
					break;

				default:
					throw new IllegalArgumentException("bad isCollection: " + isCollect);

			}

			code = OK;

		} catch (Exception e) {

			Logger.errorToFile(TAG, "collect,ill data : " + json);
			code = ERR;

		}


		return code;

	}

	private void collect(String picId, String guid, String picUrl,
	                     String picThumbUrl, String localUrl, String desc) {

		new PutCollectOperation(picId, guid, picUrl, picThumbUrl, localUrl, desc).execute();

	}

	private void unCollect(final String picId, String guid) {

		// The delete is sent with the current account's uid.
		String userId = BaiduImageApplication.getInstance().getAccountManager().getCurrentUid();

		new DeleteCollectOperation(picId, userId, guid).execute();

	}

	/**
	 * 赞／取消赞
	 */
	public String favourPic(final String json) {

		String ups;
		String picId;
		String guid;

		try {

			JSONObject json_obj = new JSONObject(json);
			String guidStr = "guid";
			// picId and isFavour are required; the int is turned into text so the switch below can
			// compare "1" and "2".
			picId = json_obj.getString("picId");
			ups = json_obj.getInt("isFavour") + "";
			guid = json_obj.optString(guidStr);

		} catch (Exception e) {

			return ERR;
		}

		if (TextUtils.isEmpty(picId)) {

			return ERR;
		}

		// 1 sends an up-vote of "1" and 2 sends "-1"; any other value returns ERR without a
		// request.
		switch (ups) {

			case "1":
				praise(picId, guid);
				break;

			case "2":
				unPraise(picId, guid);
				break;

			default:
				return ERR;
		}

		return OK;
	}

	private void praise(String picId, String guid) {

		new PutUpsOperation("1", picId, guid).execute();

	}

	private void unPraise(String picId, String guid) {

		new PutUpsOperation("-1", picId, guid).execute();

	}

	/**
	 * 跳转到搜索页面
	 */
	public String goToSearchActivity(String json) {

		String[] tag = null;

		try {

			JSONObject json_obj = new JSONObject(json);
			// "cat,dog" gives two tags; ",," splits into zero items and fails the length check
			// below, while an empty string splits into one empty tag and passes.
			tag = json_obj.getString("tag").split(",");

		} catch (Exception e) {

			return ERR;
		}

		if (tag == null || tag.length == 0) {

			return ERR;
		}

		ArrayList<TagModel> list = new ArrayList<TagModel>();

		for (int i = 0; i < tag.length; i++) {

			list.add(new TagModel(tag[i]));
		}
		Intent it = new Intent(activity, SearchResultActivity.class);
		// The tag list is passed to the search screen under this extra key.
		it.putParcelableArrayListExtra("extraSearchTag", list);
		activity.startActivity(it);

		return OK;

	}

	/**
	 * 跳转到个人中心
	 */
	public String goToPersonalActivity(String json) {

		String uid;

		try {
			JSONObject json_obj = new JSONObject(json);
			// uid is required and must be non-empty; only then does the user page open.
			uid = json_obj.getString("uid");

		} catch (Exception e) {

			return ERR;
		}

		if (TextUtils.isEmpty(uid)) {

			return ERR;

		}

		UserInfoProtocol userInfoProtocol = new UserInfoProtocol();
		userInfoProtocol.setUid(uid);
		UserInfoActivity.start(activity, userInfoProtocol);


		return OK;
	}

	/**
	 * Posted when a login finishes; success tells whether it succeeded.
	 */
	public static class UserLoginEvent {
		/**
		 * True when the login succeeded.
		 */
		public boolean success;

		public UserLoginEvent(boolean success) {
			this.success = success;
		}
	}

}
