/*
 * Wraps the Baidu social SDK so the app can share links and images to platforms chosen by an
 * integer 1 to 5, and hands WeChat emoji sending to a separate thread. One shared instance keeps
 * whichever Context getInstance last received. Both share methods cast that Context to Activity,
 * and ShareCallback toasts with it. release clears the SDK state and drops the instance, so the
 * next getInstance builds a new helper.
 */
package com.baidu.image.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享帮助类，封装了sdk的分享
 */
public class ShareHelper {

    /**
     * Replaced on every getInstance call and set to null by release; ShareCallback reads it when
     * showing its toast.
     */
    Context context;
    private int requestCode = 10011;
    private ShareCallback shareCallback = new ShareCallback();

    private ShareHelper(Context ctx) {
        this.context = ctx;
    }

    private static ShareHelper instance;

    /**
     * The first call creates the helper; later calls only swap in the new context.
     */
    public static ShareHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new ShareHelper(ctx);
        } else {
            instance.setContext(ctx);
        }
        return instance;
    }

    /**
     * Writes the bitmap as JPEG at quality 60 into a byte array. When isShouldRecycle is true, the
     * bitmap is recycled after compression, and the caller must not draw it afterwards.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean isShouldRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        if (isShouldRecycle) {
            bitmap.recycle();
        }
        byte[] byteArray = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * 发送表情到微信，仅当 accountType 为 3 时发送
     */
    public void sendWeixinEmoji(final String path, int accountType, final String title) {
        // The WeChat api is created and registered on every call, even when accountType is not 3.
        final IWXAPI api = WXAPIFactory.createWXAPI(this.context, "YOUR_WEIXIN_APP_ID");
        api.registerApp("YOUR_WEIXIN_APP_ID");
        // Only accountType 3 starts the emoji thread; any other value does nothing beyond
        // registration.
        if (accountType == 3) {

            new EmojiShareThread(this, path, title, api).start();
        }
    }

    /**
     * 分享到指定的分享平台
     */
    public void shareToPlatform(String title, String description, String linkUrl, String imagePath, String text,
            int platform) {

        // An empty or null text is replaced by the default share-link string.
        String defaultText = this.context.getString(R.string.share_single_link);
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }
        ShareContent content = new ShareContent(title, description, text, Uri.parse(linkUrl));
        // The context must be an Activity, or this cast throws ClassCastException; its window's
        // decor view becomes the SDK's parent view.
        Activity activity = (Activity) this.context;

        content.setQQRequestType(5);
        content.setWXMediaObjectType(2);

        String mediaType = null;
        // Platforms 1 to 5 map to Sina Weibo, QQ friend, WeChat friend, WeChat timeline and Qzone;
        // any other number leaves mediaType null, and nothing is shared.
        if (platform == 1) {
            mediaType = MediaType.SINAWEIBO.toString();
        }
        if (platform == 2) {
            mediaType = MediaType.QQFRIEND.toString();
        }
        if (platform == 3) {
            // Only the WeChat friend case attaches a thumbnail; if the file cannot be decoded, the
            // share goes ahead without one, and a decoded bitmap is recycled by compressBitmap.
            Bitmap bt = BitmapFactoryInstrumentation.decodeFile(imagePath);
            if (bt != null) {
                content.setThumbImage(compressBitmap(bt, true));
            }
            mediaType = MediaType.WEIXIN_FRIEND.toString();
        }
        if (platform == 4) {
            mediaType = MediaType.WEIXIN_TIMELINE.toString();
        }
        if (platform == 5) {
            mediaType = MediaType.QZONE.toString();
        }

        if (mediaType != null) {
            SocialShare.getInstance(this.context).setParentView(activity.getWindow().getDecorView());
            // Each share gets a fresh callback that toasts on success using the helper's current
            // context.
            SocialShare.getInstance(this.context).share(content, mediaType, new ShareCallback(), true);
        }
    }

    /**
     * All three success callbacks show the same share_success toast; cancel and error do nothing,
     * so a failed share gives the user no message.
     */
    private class ShareCallback implements IBaiduListener {

        @Override
        public void onComplete() {
            UiUtils.showToast(context, R.string.share_success);
        }

        @Override
        public void onComplete(JSONObject object) {
            UiUtils.showToast(context, R.string.share_success);
        }

        @Override
        public void onComplete(JSONArray array) {
            UiUtils.showToast(context, R.string.share_success);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(BaiduException exception) {

        }
    }

    /**
     * Uses the same platform mapping as shareToPlatform but keeps the given text as is, attaches
     * no thumbnail and sets no QQ or WeChat request types.
     */
    public void shareLink(String title, String description, String text, String linkUrl, int platform) {
        ShareContent content = new ShareContent(title, description, text, Uri.parse(linkUrl));

        Activity activity = (Activity) this.context;

        String mediaType = null;
        if (platform == 1) {
            mediaType = MediaType.SINAWEIBO.toString();
        }
        if (platform == 2) {
            mediaType = MediaType.QQFRIEND.toString();
        }
        if (platform == 3) {
            mediaType = MediaType.WEIXIN_FRIEND.toString();
        }
        if (platform == 4) {
            mediaType = MediaType.WEIXIN_TIMELINE.toString();
        }
        if (platform == 5) {
            mediaType = MediaType.QZONE.toString();
        }

        if (mediaType != null) {
            SocialShare.getInstance(this.context).setParentView(activity.getWindow().getDecorView());
            SocialShare.getInstance(this.context).share(content, mediaType, new ShareCallback(), true);
        }
    }

    /**
     * Clears the SDK's shared state and drops both the helper and its context reference.
     */
    public static void release() {
        SocialShare.clean();
        if (instance != null) {
            instance.context = null;
            instance = null;
        }
    }

    /**
     * Appends the current millisecond count to the prefix, so "emoji" becomes "emoji" followed by
     * digits; a null prefix returns the digits alone.
     */
    String withTimestamp(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return prefix + System.currentTimeMillis();
        }
    }

}
