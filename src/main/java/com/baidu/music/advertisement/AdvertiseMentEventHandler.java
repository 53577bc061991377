/*
 * Handles a click on an advertisement. It sends click feedback and then, based on the ad's display
 * type, opens a web page, places a call, or opens an SMS composer.
 */
package com.baidu.music.advertisement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.utils.TextUtil;
import com.baidu.music.model.AdData;
import com.baidu.music.onlinedata.AdvertiseMentManager;

/**
 * 广告事件处理类
 *
 */
public class AdvertiseMentEventHandler {

    private Context mContext;

    public AdvertiseMentEventHandler(Context context) {
        mContext = context;
    }

    public void onAdvertisMentClick(AdData adData) {

        // An ad with no display type is ignored entirely, and no feedback is sent for it.
        if (adData == null || TextUtil.isEmpty(adData.mDisplayType)) {
            return;
        }

        // 发送广告点击反馈
        AdvertiseMentManager.getInstance(mContext).sendAdFeedBackAsync(adData.mId, "2",
                "", "");
        if (adData.mDisplayType.equals(AdvertiseMentMaterialHandler.ADVERTISEMENT_SHOW_TYPE_WEBVIEW)) {

            browser(adData.mWebUrl);

        } else if (adData.mDisplayType.equals(AdvertiseMentMaterialHandler.ADVERTISEMENT_SHOW_TYPE_PHONE)) {

            phone(adData.mPhone);

        } else if (adData.mDisplayType.equals(AdvertiseMentMaterialHandler.ADVERTISEMENT_SHOW_TYPE_MESSAGE)) {

            message(adData.mPhone, adData.mMessage);
        }

    }

    /**
     * Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK. The same
     * flag is therefore set in all three helpers.
     */
    private void browser(String url) {

        if (!TextUtil.isEmpty(url)) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer. An empty number does
     * nothing.
     */
    private void phone(String phone) {

        if (!TextUtil.isEmpty(phone)) {
            Uri uri = android.net.Uri.parse("tel:" + phone);
            Intent intentCall = new Intent(Intent.ACTION_CALL, uri);
            intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intentCall);

        }

    }

    /**
     * Nothing is started unless both the number and the message body are present; the body goes in
     * the sms_body extra.
     */
    private void message(String phone, String message) {

        if (!TextUtil.isEmpty(phone) && !TextUtil.isEmpty(message)) {

            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phone));
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra("sms_body", message);
            mContext.startActivity(sendIntent);

        }

    }

}
