/*
 * Coordinates showing an advertisement. It takes the current AdMaterial from AdvertiseMentManager,
 * picks an entry to display, starts a countdown for it, and shows the display view. When the
 * countdown finishes, the view is hidden. Clicks and closes go through AdvertiseMentEventHandler
 * and also hide the view. Pause and resume set a static state that every
 * AdvertiseMentDurationHandler timer task reads, so pausing affects all instances.
 */
package com.baidu.music.advertisement;

import android.content.Context;
import android.view.View;

import com.baidu.utils.TextUtil;
import com.baidu.music.model.AdData;
import com.baidu.music.model.AdMaterial;
import com.baidu.music.onlinedata.AdvertiseMentManager;

public class AdvertiseMentMaterialHandler {

    private Context mContext;

    /**
     * Display-type codes compared with AdData.mDisplayType. Type 0 entries are skipped when
     * choosing what to show.
     */
    public final static String ADVERTISEMENT_SHOW_TYPE_AUDIO = "0";
    public final static String ADVERTISEMENT_SHOW_TYPE_WEBVIEW = "2";
    public final static String ADVERTISEMENT_SHOW_TYPE_PHONE = "4";
    public final static String ADVERTISEMENT_SHOW_TYPE_MESSAGE = "5";

    /**
     * Forwards each remaining-seconds value to the material listener and hides the display view
     * when the countdown ends.
     */
    private AdvertiseMentDurationHandler.OnAdvertiseMentDurationListener mOnAdvertiseMentDurationListener = new AdvertiseMentDurationHandler.OnAdvertiseMentDurationListener() {

        @Override
        public void onUpdate(int duration) {

            if (mOnGetAdvertisMentMaterial != null) {
                mOnGetAdvertisMentMaterial.onUpdateAdvertisMentDuration(duration);
            }

        }

        @Override
        public void onFinish() {

            if (mAdvertiseMentDisplayView != null)
                mAdvertiseMentDisplayView.setVisibility(View.GONE);
        }
    };

    private AdvertiseMentDurationHandler mAdvertiseMentDurationHandler;
    private AdvertiseMentEventHandler mAdvertiseMentEventHandler;

    View mAdvertiseMentDisplayView;
    AdvertiseMentManager.OnGetAdvertisMentMaterialListener mOnGetAdvertisMentMaterial;

    public static final int STATUS_PAUSE = 0;
    public static final int STATUS_RESUME = 1;
    /**
     * Static, so one pause or resume applies to every instance and is read from the Timer thread.
     */
    public static int mAdvertiseMentState = STATUS_RESUME;

    public AdvertiseMentMaterialHandler(Context context) {
        mContext = context;
        mAdvertiseMentEventHandler = new AdvertiseMentEventHandler(mContext);

        mAdvertiseMentDurationHandler = new AdvertiseMentDurationHandler();
        mAdvertiseMentDurationHandler.setOnAdvertiseMentDurationListener(mOnAdvertiseMentDurationListener);
    }

    public void setAdvertiseMentDisplayerView(View view) {
        mAdvertiseMentDisplayView = view;
    }

    public void setOnGetAdvertisMentMaterialListener(AdvertiseMentManager.OnGetAdvertisMentMaterialListener onGetAdvertisMentMaterialListener) {
        mOnGetAdvertisMentMaterial = onGetAdvertisMentMaterialListener;
    }

    /**
     * Acts only when the last entry's mId equals the given id. It then scans from the end for the
     * first entry that is not type 0 and has both durations set, and shows that entry.
     */
    public void handerAdMaterial(int id) {
        AdMaterial adMaterial = AdvertiseMentManager.getInstance(mContext).getCurrentAdMaterial();
        if (adMaterial != null && (adMaterial.mAdDataList != null && adMaterial.mAdDataList.size() > 0)) {
            AdData adData = adMaterial.mAdDataList.get(adMaterial.mAdDataList.size() - 1);

            if (adData != null && adData.mId.equals(String.valueOf(id))) {

                for (int i = adMaterial.mAdDataList.size() - 1; i >= 0; i--) {

                    adData = adMaterial.mAdDataList.get(i);

                    if (adData != null && !TextUtil.isEmpty(adData.mDisplayType)
                            && !adData.mDisplayType.equals(AdvertiseMentMaterialHandler.ADVERTISEMENT_SHOW_TYPE_AUDIO)
                            && !TextUtil.isEmpty(adData.mAudioDuration) && !TextUtil.isEmpty(adData.mDuration)) {
                        // mAudioDuration is divided by 1000 and mDuration is used as is. For
                        // example, "15000" and "5" give 15 + 5 = 20, and start(20) counts down
                        // from 20. Non-numeric text throws NumberFormatException.
                        int Audio = Integer.parseInt(adData.mAudioDuration) / 1000; //转成秒
                        int Duration = Integer.parseInt(adData.mDuration);
                        int totalDuration = Audio + Duration;
                        mAdvertiseMentDurationHandler.start(totalDuration);
                        showAdvertiseMentDisplayView();

                        if (mOnGetAdvertisMentMaterial != null) {
                            mOnGetAdvertisMentMaterial.onDisplayAdvertisMent(adData);
                        }
                        // Only the first matching entry from the end is displayed.
                        break;
                    }
                }
            }
        }
    }

    public void onAdvertisMentClick(AdData adData) {

        if (mAdvertiseMentEventHandler != null) {
            mAdvertiseMentEventHandler.onAdvertisMentClick(adData);

            // The view is hidden after the click action is dispatched. The countdown keeps
            // running, and its onFinish hides the view again.
            hideAdvertiseMentDisplayView();
        }


    }

    public void onAdvertisMentClose() {
        hideAdvertiseMentDisplayView();
    }

    private void hideAdvertiseMentDisplayView() {
        if (mAdvertiseMentDisplayView != null) {

            mAdvertiseMentDisplayView.setVisibility(View.GONE);
        }
    }

    private void showAdvertiseMentDisplayView() {
        if (mAdvertiseMentDisplayView != null) {

            mAdvertiseMentDisplayView.setVisibility(View.VISIBLE);
        }
    }

    public void pauseAdvertisMent() {
        // Takes effect on the timer's next tick, which then stops decrementing.
        mAdvertiseMentState = STATUS_PAUSE;
    }

    public void resumeAdvertisMent() {
        mAdvertiseMentState = STATUS_RESUME;
    }

}
