/*
 * Sends share requests to Weibo, WeChat, QQ and Qzone, choosing the channel by an integer share
 * type: 1 Weibo, 2 QQ, 3 WeChat session, 4 WeChat timeline, 5 Qzone. The public entry points
 * dispatchShare, shareByType, dispatchShareWithFallback and shareToChannel each map their
 * arguments differently onto private builders. Those builders lazily create the platform API on
 * first use through the ensure methods. Weibo responses handled in a(...) are forwarded to the
 * ShareResultCallback, while QQ results need handleQqActivityResult to be called from the
 * Activity. The Weibo and QQ paths cast the context to Activity, and static fields hold a share
 * flag and tag visible to every instance.
 */
package com.baidu.image.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.utils.PackageUtils;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.widget.BIToast;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.h;
import com.sina.weibo.sdk.api.share.e;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.i;
import com.sina.weibo.sdk.api.share.o;
import com.sina.weibo.sdk.c.m;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class SocialShareManager implements e.a_2,
		e.b {

	/**
	 * Cast to Activity by the Weibo and QQ paths, so those paths require an Activity here.
	 */
	Context context;
	/**
	 * Null until the first Weibo call; ensureWeiboInitialized uses null as the marker that Weibo
	 * setup has not run.
	 */
	private f weiboShareApi;
	private com.sina.weibo.sdk.a.a_2 weiboAuth;
	private com.sina.weibo.sdk.a.a.a_2 weiboSsoHandler;
	/**
	 * Created lazily; shareImageToWx and shareWebpageToWx replace it with a freshly registered
	 * instance on each call.
	 */
	private IWXAPI wxApi;
	Tencent tencent;
	/**
	 * Passed to every QQ and Qzone share and to Tencent.onActivityResultData; it stays null until
	 * setQqListener is called.
	 */
	IUiListener qqListener;
	private ShareResultCallback callback;
	private static String pendingTag; 
	/**
	 * Set when BIShareDialog forwards a channel click and cleared only by clearShareFlag; it is
	 * static, so every instance and caller sees the same value.
	 */
	private static boolean shareFlag = false;
	private static String shareHost;
	private BIShareDialog.ShareAvailabilityChecker availabilityChecker = null;

	public interface ShareResultCallback {
		void onSuccess();

		void onCancel();

		void onFail();
	}

	@Override
	public void a(com.sina.weibo.sdk.api.share.c response) {
		// Maps the Weibo response code as 0 cancel, 1 success, 2 fail; any other code is ignored,
		// and nothing happens while no callback is set.
		switch (response.b) {
		case 0:
			if (callback != null) {
				callback.onCancel();
			}
			break;
		case 1:
			if (callback != null) {
				callback.onSuccess();
			}
			break;
		case 2:
			if (callback != null) {
				callback.onFail();
			}
			break;
		}
	}

	@Override
	public void a(com.sina.weibo.sdk.api.share.b response) {
	}

	private void initWeiboShare() {
		weiboShareApi = o.a(context, "YOUR_WEIBO_APP_KEY");
		weiboShareApi.b();
		weiboAuth = new com.sina.weibo.sdk.a.a_2(context,
				"https://api.weibo.com/oauth2/default.html", "YOUR_WEIBO_APP_KEY",
				"");
		// Casting context here throws ClassCastException if the manager was created with a
		// non-Activity Context.
		weiboSsoHandler = new com.sina.weibo.sdk.a.a.a_2((Activity) context,
				weiboAuth);
	}

	private void ensureWeiboInitialized() {
		// Weibo setup runs once per instance, and later calls reuse the same API objects.
		if (weiboShareApi == null) {
			initWeiboShare();
		}
	}

	final void ensureTencentInitialized() {
		if (tencent == null) {
			initTencent();
		}
	}

	private void ensureWxInitialized() {
		if (wxApi == null) {
			initWxApi();
		}
	}

	private void initWxApi() {
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
	}

	private void initTencent() {
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
	}

	public void setCallback(ShareResultCallback callback) {
		this.callback = callback;
	}

	public static SocialShareManager create(Context context) {
		return new SocialShareManager(context);
	}

	public SocialShareManager(Context cxt) {
		context = cxt;

	}

	private void shareImageToWx(String thumb, String url, boolean tFlag) {
		try {
			// Ensures a base instance, then on every call replaces it with one created with false
			// and registered with the app id.
			this.ensureWxInitialized();
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",
					false);
			wxApi.registerApp("YOUR_WX_APP_ID");

			WXImageObject imgObj = new WXImageObject();
			// url is used as a local image path, while thumb is read as raw bytes for the
			// thumbnail.
			imgObj.imagePath = url;

			imgObj.imageUrl = "";
			File file = new File(thumb);
			String tilePath = file.getPath();
			// Null if the thumbnail file cannot be read, because readFileBytes prints the error
			// instead of throwing.
			byte[] bitmapDate = readFileBytes(tilePath);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			msg.thumbData = bitmapDate;
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;

			// tFlag true posts to the WeChat timeline; false sends to a chat session.
			req.scene = tFlag ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			// Invalid arguments show an error toast instead of sending.
			if (req.checkArgs()) {
				wxApi.sendReq(req);
			} else {
				BIToast.makeToast(context, "Arguments error",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so the caller gets no failure signal.
			e.printStackTrace();
		}
	}

	private void shareWebpageToWx(String title, String content,
			String thumbPath, String webpageUrl, boolean tFlag) {
		try {
			this.ensureWxInitialized();
			wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID",
					false);
			wxApi.registerApp("YOUR_WX_APP_ID");

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = webpageUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = content;
			Bitmap thumb = BitmapFactoryInstrumentation.decodeFile(thumbPath);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The webpage suffix keeps these transaction ids distinct from image shares made in
			// the same millisecond.
			req.transaction = String.valueOf(System.currentTimeMillis())
					+ "webpage";
			req.message = msg;
			req.scene = tFlag ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;
			// Sent without the checkArgs validation that shareImageToWx performs.
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void handleWeiboIntent(Intent intent) {
		this.ensureWeiboInitialized();
		// Lets the Weibo API deliver the responses carried by the intent to this instance.
		weiboShareApi.a(intent, (e.b) this);
	}

	/**
	 * 微信分享视频
	 * 
	 * @param title
	 * @param description
	 * @param thumbPath
	 * @param url 分享的link
	 * @param timeLine
	 */
	public void shareVideoToWx(String title, String description,
			String thumbPath, String url, boolean timeLine) {

		// Uses whatever wxApi is current, with no registerApp call and no try/catch, so exceptions
		// propagate to the caller.
		this.ensureWxInitialized();
		WXVideoObject video = new WXVideoObject();
		video.videoUrl = url;
		// 用WXVideoObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(video);
		msg.title = title;
		msg.description = description;
		Bitmap thumb = BitmapFactoryInstrumentation.decodeFile(thumbPath);
		msg.setThumbImage(thumb);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Transaction is the time in milliseconds followed by video, for example 123video at time
		// 123.
		req.transaction = System.currentTimeMillis() + "video";
		req.message = msg;
		req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	public void dispatchShare(String documentType, String message,
			String filePath, String thumbPath, String documentDesc,
			int shareType) {
		// Type 1 sends a Weibo image-plus-webpage message with filePath as thumbUrl, thumbPath as
		// shareUrl and documentDesc as the link. Types 3 and 4 send filePath as the WeChat image
		// with thumbPath's bytes as the thumbnail. Type 5 posts to Qzone with thumbPath as the
		// image and documentDesc as the target. Type 2 shares to QQ with filePath as the local
		// image and documentDesc as the target. Other types do nothing.
		switch (shareType) {
		case 1:
			shareWeiboMessage(documentType, message, filePath, thumbPath,
					documentDesc, false);
			break;
		case 3:
			shareImageToWx(thumbPath, filePath, false);
			break;
		case 4:
			shareImageToWx(thumbPath, filePath, true);
			break;
		case 5:
			shareQqBundle(documentType, message, thumbPath, documentDesc,
					shareType);
			break;
		case 2:
			shareQqBundleLocal(documentType, message, filePath, documentDesc,
					shareType);
			break;
		default:
			break;
		}
	}

	public void shareWithStats(String documentType, String message,
			String filePath, int shareType, String documentDesc, String eventCat) {
		// The share call runs first, and the event is reported after it returns.
		shareByType(documentType, message, filePath, shareType, documentDesc);
		// Reporting needs an eventCat that CollectionUtils treats as non-empty and a known type;
		// an unknown type leaves act null, which skips the report.
		if (!CollectionUtils.isEmpty(eventCat)) {
			String act = null;
			switch (shareType) {
			case 2:
				act = "share_qq";
				break;
			case 4:
				act = "share_friend";
				break;
			case 5:
				act = "share_qqzone";
				break;
			case 3:
				act = "share_wechat";
				break;
			case 1:
				act = "share_wb";
				break;
			}
			if (!CollectionUtils.isEmpty(act)) {
				ImageStatisticsManager.getInstance().reportPageEventSimple(eventCat, act);
			}
		}
	}

	public void shareByType(String documentType, String message,
			String filePath, int shareType, String documentDesc) {
		// Link-style shares, where filePath is the target link and documentDesc the thumbnail
		// source in every case: type 1 is a Weibo webpage, 2 QQ, 5 Qzone, 3 WeChat session and 4
		// WeChat timeline.
		switch (shareType) {
		case 1:
			shareWeiboWebpage(documentType, message, filePath, documentDesc);
			break;
		case 5:
			shareQqBundle(documentType, message, documentDesc, filePath,
					shareType);
			break;
		case 2:
			shareQqBundle(documentType, message, documentDesc, filePath,
					shareType);
			break;
		case 3:
			shareWebpageToWx(documentType, message, documentDesc, filePath,
					false);
			break;
		case 4:
			shareWebpageToWx(documentType, message, documentDesc, filePath, true);
			break;
		default:
			break;
		}
	}

	public void dispatchShareWithFallback(String title, String summary,

	String imageUrl, int type, String videoUrl, String imagePath) {
		// Video-style shares, where imageUrl is the target link and imagePath the thumbnail in
		// every case: Weibo gets a video object, QQ and Qzone a link share, and WeChat a video
		// message.
		switch (type) {
		case 1:
			shareWeiboMessage(title, summary, videoUrl, imagePath, imageUrl,
					true);
			break;
		case 2:
			shareQqBundle(title, summary, imagePath, imageUrl, type);
			break;
		case 3:
			shareVideoToWx(title, summary, imagePath, imageUrl, false);
			break;
		case 4:
			shareVideoToWx(title, summary, imagePath, imageUrl, true);
			break;
		case 5:
			shareQqBundle(title, summary, imagePath, imageUrl, type);
			break;
		default:
			break;
		}
	}

	public void shareToChannel(String documentType, String message,
			String filePath, int shareType) {
		// Image-style shares where message carries an image path. Weibo posts filePath's image
		// with message decoded into the second bitmap and no webpage. QQ and Qzone use message as
		// the image with a fixed target link. WeChat sends message as the image path with
		// filePath's bytes as the thumbnail.
		switch (shareType) {
		case 1:
			shareWeiboPost(message, filePath);
			break;
		case 5:
			shareWebpageWithType(documentType, shareType, message);
			break;
		case 2:
			shareWebpageWithType(documentType, shareType, message);
			break;
		case 3:
			shareImageWithFlag(filePath, message, false);
			break;
		case 4:
			shareImageWithFlag(filePath, message, true);
			break;
		default:
			break;
		}
	}

	private void shareImageWithFlag(String filePath, String message,
			boolean toTimeline) {
		shareImageToWx(filePath, message, toTimeline);
	}

	private void shareWeiboPost(String message, String filePath) {
		// Blank title and summary, together with false and false, yield an image-only Weibo post
		// with no text object or webpage.
		shareWeiboMultiMessage(" ", " ", message, filePath, "", false, false);
	}

	private void shareWebpageWithType(String message, int shareType,
			String filePath) {
		// The parameter names differ from their use here: message becomes the title and filePath
		// the image, with a single space as the summary.
		shareQqBundleLocal(message, " ", filePath, "http://www.home.example",
				shareType);
	}

	private void shareQqBundle(String title, String summary, String imageUrl,
			String videoUrl, int type) {
		Bundle params = new Bundle();
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(imageUrl);
		params.putString("title", title);
		params.putString("targetUrl", videoUrl);
		params.putString("summary", summary);
		// Type 5 goes to Qzone with the image as a URL list; every other type goes to QQ, which
		// attaches imageLocalUrl only for a non-null value. A local path such as /sdcard/a.jpg is
		// attached, while a value beginning with http is not.
		if (type == 5) {
			params.putInt("req_type", 1);
			params.putStringArrayList("imageUrl", urls);
			postShareMain(params);
		} else {
			params.putInt("req_type", 1);
			if (imageUrl != null && !imageUrl.startsWith("http")) {
				params.putString("imageLocalUrl", imageUrl);
			}
			postShareMainLocal(params);
		}
	}

	private void shareQqBundleLocal(String title, String summary,
			String videoUrl, String imageUrl, int type) {
		Bundle params = new Bundle();
		ArrayList<String> urls = new ArrayList<String>();
		urls.add(videoUrl);
		params.putString("title", title);
		params.putString("targetUrl", imageUrl);
		params.putString("summary", summary);
		// Uses the same Qzone branch as shareQqBundle, but for QQ it sets req_type 5 and always
		// sets imageLocalUrl, with no http check.
		if (type == 5) {
			params.putInt("req_type", 1);
			params.putStringArrayList("imageUrl", urls);
			postShareMain(params);
		} else {
			params.putInt("req_type", 5);
			params.putString("imageLocalUrl", videoUrl);
			postShareMainLocal(params);
		}
	}

	public void shareWeiboWebpage(String title, String content,
			String webpageUrl, String thumbUrl) {
		this.ensureWeiboInitialized();
		// Passes the activity's intent and this instance to the Weibo API before the request is
		// built.
		weiboShareApi.a(((Activity) context).getIntent(), (e.a_2) this);

		// 2. 初始化从第三方到微博的消息请求
		i shareRequset;

		shareRequset = new i();
		h mMediaObject = new h();
		TextObject textObject = new TextObject();
		textObject.g = content;
		mMediaObject.a = textObject;

		WebpageObject webObject = new WebpageObject();
		Bitmap thumb = BitmapFactoryInstrumentation.decodeFile(thumbUrl);
		webObject.a(thumb);
		webObject.c = m.a();
		webObject.d = title;
		webObject.a = webpageUrl;
		webObject.e = content;
		webObject.g = "";
		mMediaObject.c = webObject;

		shareRequset.c = mMediaObject;
		// The transaction id is the current time in milliseconds, so two requests made in the same
		// millisecond share an id.
		shareRequset.a = String.valueOf(System.currentTimeMillis());
		weiboShareApi.a((Activity) context, shareRequset);

	}

	public void shareWeiboMessage(String title, String summary,
			String thumbUrl, String shareUrl, String videoUrl, boolean bMulti) {
		// The webpage part is always allowed here, and bMulti selects the video branch.
		shareWeiboMultiMessage(title, summary, thumbUrl, shareUrl, videoUrl,
				bMulti, true);
	}

	public void shareWeiboMultiMessage(String title, String summary,
			String thumbUrl, String shareUrl, String videoUrl, boolean bVideo,
			boolean webPageExist) {
		this.ensureWeiboInitialized();
		weiboShareApi.a(((Activity) context).getIntent(), (e.a_2) this);
		// 2. 初始化从第三方到微博的消息请求
		i shareRequset;

		shareRequset = new i();
		h mMediaObject = new h();

		// Video branch: the thumbnail comes from shareUrl, videoUrl fills all three URL fields and
		// title becomes the text; thumbUrl and webPageExist are not read in this branch.
		if (bVideo) {
			VideoObject mediaObject = new VideoObject();
			mediaObject.c = m.a();
			mediaObject.d = summary;
			mediaObject.e = "";
			Bitmap thumb = BitmapFactoryInstrumentation.decodeFile(shareUrl);
			mediaObject.a(thumb);
			mediaObject.a = videoUrl;
			mediaObject.i = videoUrl;
			mediaObject.h = videoUrl;
			mediaObject.k = 10;
			mediaObject.g = "";
			mMediaObject.c = mediaObject;
			TextObject textObject = new TextObject();
			textObject.g = title;
			mMediaObject.a = textObject;
		} else {
			// Image branch: the images decoded from shareUrl and thumbUrl go into the ImageObject
			// through its a(...) and b(...) setters.
			ImageObject mMultiPicMediaObject = new ImageObject();
			Bitmap thumb = BitmapFactoryInstrumentation.decodeFile(shareUrl);
			mMultiPicMediaObject.a(thumb);
			Bitmap thumbPic = BitmapFactoryInstrumentation.decodeFile(thumbUrl);
			mMultiPicMediaObject.b(thumbPic);
			mMediaObject.b = mMultiPicMediaObject;

			// Adds summary text and a webpage linking to videoUrl, reusing shareUrl's image as its
			// thumbnail.
			if (webPageExist) {
				TextObject textObject = new TextObject();
				textObject.g = summary;
				mMediaObject.a = textObject;

				WebpageObject webObject = new WebpageObject();
				Bitmap thumbWeb = BitmapFactoryInstrumentation
						.decodeFile(shareUrl);
				webObject.a(thumbWeb);
				webObject.c = m.a();
				webObject.d = "";
				webObject.a = videoUrl;
				webObject.e = "";
				webObject.g = "";
				mMediaObject.c = webObject;
			}
		}
		shareRequset.c = mMediaObject;
		shareRequset.a = String.valueOf(System.currentTimeMillis());
		weiboShareApi.a((Activity) context, shareRequset);
	}

	public boolean isWxAppInstalled() {
		// Triggers lazy WeChat setup, so this check can run before any share.
		ensureWxInitialized();
		return wxApi.isWXAppInstalled();
	}

	public boolean isWeiboInstalled() {
		ensureWeiboInitialized();
		// Triggers Weibo setup, which needs an Activity context.
		return weiboShareApi.a();
	}

	private boolean isAppInstalled(Context context, String uri) {
		// A null or empty package name counts as not installed.
		if (uri == null || "".equals(uri)) {
			return false;
		} else {
			return PackageUtils.isPackageInstalled(context,
					uri);
		}
	}

	public boolean isQqInstalled() {
		return isAppInstalled(context, "com.tencent.mobileqq");
	}

	public void setQqListener(IUiListener listener) {
		qqListener = listener;
	}

	public void handleQqActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Tencent share request codes
		if (requestCode == 10104
				|| requestCode == 10103) {
			// Other request codes are ignored, so the Activity can pass every result through this
			// method.
			Tencent.onActivityResultData(requestCode, resultCode, data,
					qqListener);
		}
	}

	private void postShareMain(final Bundle params) {
		// Posted to the main-thread handler, so Tencent is created and shareToQzone runs there
		// whatever thread the caller is on.
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				ensureTencentInitialized();
				tencent.shareToQzone((Activity) context, params, qqListener);
			}
		});
	}

	private void postShareMainLocal(final Bundle params) {
		// Posts to the main thread in the same way as postShareMain, but calls shareToQQ.
		ThreadManager.getMainHandler().post(new Runnable() {
			public void run() {
				ensureTencentInitialized();
				tencent.shareToQQ((Activity) context, params, qqListener);
			}
		});
	}

	/**
	 * Reads the whole file with up to 1000 bytes per read; for example, a 2500-byte file can take
	 * reads of 1000, 1000 and 500 bytes. Returns null when the file is missing or a read fails.
	 */
	private static byte[] readFileBytes(String filename) {
		byte[] data = null;
		try {
			File file = new File(filename);
			FileInputStream is = new FileInputStream(file);
			ByteArrayOutputStream os = new ByteArrayOutputStream(1000);
			byte[] bytes = new byte[1000];
			int readBytes;
			while ((readBytes = is.read(bytes)) != -1) {
				os.write(bytes, 0, readBytes);
			}
			data = os.toByteArray();
			is.close();
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Resets the static flag that BIShareDialog sets; all callers share it.
	 */
	public static void clearShareFlag() {
		shareFlag = false;
	}
	
	public static boolean isShareFlagSet() {
		return shareFlag;
	}
	
	public static void setShareHost(String host) {
		shareHost = host;
	}

	public static void setShareFlag() {
		shareFlag = true;
	}
	
	/**
	 * Returns whatever setPendingTag last stored in the static field, or null before any call.
	 */
	public static String getPendingTag() {
		return pendingTag;
	}
	
	public static void setPendingTag(String tag) {
		pendingTag = tag;
	}
}
