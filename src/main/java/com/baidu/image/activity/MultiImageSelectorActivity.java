/*
 * Media selector with an added entry to the face feature. A banner click opens FaceViewActivity
 * for a logged-in user who is not forbidden, or a login dialog for a user who is not logged in. A
 * face result is sent on to FaceViewShareActivity. FaceResultProcessor goes to FaceViewActivity as
 * a Parcelable that writes nothing to the parcel. The loader created on a banner click is released
 * in onDestroy.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.config.stat.NameTagOne;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.FaceUModel;
import com.baidu.image.model.PlaceholderModel;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.utils.filedata.ParseResultCallback;

/**
 * 图片集合选择控
 */
public class MultiImageSelectorActivity extends com.baidu.image.mediaselector.MultiMediaSelectorActivity {

    /**
     * After the base step, the header banner opens the face entry with an empty URL, records
     * "faceuEnter" and creates the loader released in onDestroy.
     */
    @Override
    public void onArBannerClick() {
        super.onArBannerClick();
        launchFaceEntry(this, "");
        StatUtil.onEvent(this, NameTagOne.simpleName, "faceuEnter");
        faceLoader = new MultiImageSelectCallback(this);
    }

    public static void launchFaceEntry(Context context, String url) {
        // A logged-in but forbidden user gets no response at all; a user who is not logged in gets
        // the login dialog.
        if (BaiduImageApplication.getInstance().getAccountManager().isLoggedIn()) {
            if(!BaiduImageApplication.getInstance().getAccountManager().isForbidden()){
                FaceViewActivity.start(context
                        , new FaceResultProcessor(), url);
            }
        } else {
            UiUtils.createLoginDialog(context).show();
        }
    }


    EventSubscriber<PlaceholderModel> faceLoader;
    /**
     * Callback handed to the face screen: an error shows a toast carrying its message, and a model
     * result starts FaceViewShareActivity.
     */
    static final class FaceResultProcessor implements Parcelable,ParseResultCallback{


        @Override
        public void onResult(int i, String s) {
            UiUtils.showToast(BaiduImageApplication.getInstance(), "error:" + s);
        }

        @Override
        public void onModelResult(String path, String mUrl, FaceUModel model) {
            Intent intent = new Intent(BaiduImageApplication.getInstance(), FaceViewShareActivity.class);
            intent.putExtra("face_save_img", path);
            intent.putExtra("face_save_origin_img", mUrl);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("face_save_mode", model);
            BaiduImageApplication.getInstance().startActivity(intent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written, which matches the Parcel constructor below that reads nothing.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {

        }

        public static final Parcelable.Creator<FaceResultProcessor> CREATOR = new FaceResultProcessorCreator();

        public FaceResultProcessor( ) {

        }
        protected FaceResultProcessor(Parcel in) {

        }
    }
    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        // faceLoader is assigned only in onArBannerClick(), so it may still be null here.
        if (faceLoader != null) {
            faceLoader.release();
        }
        super.onDestroy();
    }
}
