/*
 * Shows or hides a promotional banner based on a server response. The constructor hides the view
 * and binds an operation; loadActive starts that operation, and its result arrives in onEvent.
 * When the response says the activity is open, onEvent fills the banner's cover image and three
 * text lines, shows it, and starts a countdown that hides it again when it finishes. Clicking the
 * banner opens the web page activity. The single timer field is cancelled before it is replaced,
 * so only one countdown can hide the banner at a time.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.BurnWebActivity;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.operation.BurnAfterReadOperation;
import com.baidu.image.protocol.ActiveBrunResponse;
import com.baidu.image.widget.BIImageView;

/**
 * 阅后即焚页面presenter
 *
 */
public class BurnAfterReadingPresenter extends EventSubscriber<ActiveBrunResponse> implements View.OnClickListener {

    private BurnAfterReadOperation activeOperation;
    private View bannerView;
    private BIImageView bgImage;
    private Context context;
    private BannerCountDownTimer countDownTimer;

    public BurnAfterReadingPresenter(View view, Context context){
        bannerView = view;
        this.context = context;

        // The banner stays hidden until a qualifying response arrives, so nothing shows if the
        // request fails or never returns.
        bannerView.setVisibility(View.GONE);
        activeOperation = new BurnAfterReadOperation();
        // Binding routes the operation's response into this presenter's onEvent.
        activeOperation.bindRequester(this);
    }

    public void loadActive(){
        activeOperation.execute();
    }

    @Override
    protected void onEvent(ActiveBrunResponse activeBrunResponse) {
        if (activeBrunResponse != null){
            try {
                if (activeBrunResponse.getData() != null && activeBrunResponse.getData().getIsOpenToUser() == 1){
                    // Gap in milliseconds between the end time and the server time. The end time
                    // arrives as a string, which is why the NumberFormatException catch exists.
                    // Math.abs makes the gap positive whichever time is earlier.
                    long timeMiss = Math.abs(Long.parseLong(activeBrunResponse.getData().getDailyEndTime()) - activeBrunResponse.getData().getServerTimeNow());

                    long days = timeMiss / (60 * 60 * 24 * 1000);
                    long hours = (timeMiss - days * (60 * 60 * 24 * 1000)) / (60 * 60 * 1000);
                    long minutes = (timeMiss - days * (60 * 60 * 24 * 1000) - hours * (60 * 60 * 1000)) / (60 * 1000);
                    // Despite its name, seconds holds the leftover milliseconds below one minute,
                    // not a count of seconds. Example: timeMiss 90,072,000 gives days 1, hours 1,
                    // minutes 1 and seconds 12,000.
                    long seconds = (timeMiss - days * (60 * 60 * 24 * 1000) - hours * (60 * 60 * 1000) - minutes * (60 * 1000));

                    // The banner is shown only when that leftover is at least 10,000 ms. In the
                    // example, 12,000 / 1000 = 12 passes, while a leftover of 9,999 ms gives 9 and
                    // hides the banner.
                    if (seconds / 1000 >= 10) {
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.setOnClickListener(this);


                        bgImage = (BIImageView) bannerView.findViewById(R.id.burn_after_reading_bg);

                        ImageLoader.display(activeBrunResponse.getData().getCoverUrl(), bgImage);


                        TextView tvActiveTop = (TextView) bannerView.findViewById(R.id.active_top);
                        TextView tvActiveMiddle = (TextView) bannerView.findViewById(R.id.active_middle);
                        TextView tvGoH5 = (TextView) bannerView.findViewById(R.id.burn_go_h5);


                        // Texts are replaced only when at least three entries exist; with fewer,
                        // the layout's existing texts stay.
                        if (activeBrunResponse.getData().getDescList() != null && activeBrunResponse.getData().getDescList().size() >= 3){
                            tvActiveTop.setText(String.valueOf(activeBrunResponse.getData().getDescList().get(0)));
                            tvActiveMiddle.setText(String.valueOf(activeBrunResponse.getData().getDescList().get(1)));
                            tvGoH5.setText(String.valueOf(activeBrunResponse.getData().getDescList().get(2)));
                        }

                        // Cancelling the earlier timer keeps a stale countdown from hiding the
                        // newly shown banner too early.
                        if (countDownTimer != null){
                            countDownTimer.cancel();
                        }
                        // The countdown runs for the millisecond leftover, so 12,000 hides the
                        // banner about 12 seconds later. The one-second ticks do nothing.
                        countDownTimer = new BannerCountDownTimer(seconds, 1000);
                        countDownTimer.setTarget(bannerView);
                        countDownTimer.start();

                    }else {
                        bannerView.setVisibility(View.GONE);
                    }
                }else {
                    bannerView.setVisibility(View.GONE);
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
                bannerView.setVisibility(View.GONE);
            }


        }
    }

    /**
     * A timer whose only effect is hiding its target view when it finishes; with no target set,
     * finishing does nothing.
     */
    private class BannerCountDownTimer extends CountDownTimer{

        private View target;

        public void setTarget(View v){
            this.target = v;
        }
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public BannerCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (target != null){
                target.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the banner view itself open the web activity.
        if (v == bannerView){
            Intent intent = new Intent(context, BurnWebActivity.class);
            context.startActivity(intent);
        }
    }
}
