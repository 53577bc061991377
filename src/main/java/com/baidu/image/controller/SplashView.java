package com.baidu.image.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.protocol.SplashConfigs;
import com.baidu.image.utils.UiUtils;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.util.List;

/**
 * 启动页动画界面
 *
 */
public class SplashView {

    /**
     * True from construction until release; callers read it through isActive.
     */
    private boolean active = false;

    private Context context;

    private ImageView logoView, backgroundView;

    private TextView copyrightView;

    /**
     * Kept so that release can recycle it; it stays null when no custom splash was decoded.
     */
    private Bitmap bitmap;

    /**
     * Package-visible so that SplashAnimatorListener can call it; it must be set before
     * startLogoAnimation.
     */
    SplashAnimationListener listener;

    public SplashView(Context context, View view) {
        this.context = context;
        active = true;
        logoView = (ImageView) view.findViewById(R.id.iv_bottom_logo);
        backgroundView = (ImageView) view.findViewById(R.id.bg_iv);
        copyrightView = (TextView) view.findViewById(R.id.tv_bg_copyright);
        loadSplash();
    }

    /**
     * Any exception from the manager, the number parsing or the decoding is caught here, so the
     * splash falls back to the layout's own images. An invalid colour keeps the default colour.
     */
    private void loadSplash() {
        try {
            List<SplashConfigs> splashlist = BaiduImageApplication
                    .getInstance().getDbManager().getSplashConfigDb()
                    .getSplashConfigs();
            SplashConfigs configs = null;
            // check validity of splash
            long curDate = System.currentTimeMillis() / 1000;
            // Times are in seconds, and the window excludes both ends. A match with isDefault 0
            // wins at once; otherwise the last match is kept. For a valid default A followed by a
            // valid non-default B, the result is B, and when only defaults match, the later one
            // wins.
            for (SplashConfigs config : splashlist) {
                long begindate = Long.valueOf(config.getBeginTime());
                long enddate = Long.valueOf(config.getEndTime());
                if (curDate > begindate && curDate < enddate) {
                    configs = config;
                    if (configs.getIsDefault() == 0) {
                        break;
                    }
                }
            }
            if (configs != null) {
                // The cached file name is the MD5 hash of the image URL plus the .jpgbdi suffix;
                // when that file is absent, the layout keeps its defaults.
                File splashPic = new File(FileDirUtils.getImageCacheDirPathRoot(),
                        HashUtil.md5(configs.getUrl()) + ".jpgbdi");
                if (splashPic.exists()) {
                    copyrightView.setText(configs.getText());

                    if (!TextUtils.isEmpty(configs.getTextColor())) {
                        // An invalid colour string is ignored so the bitmap decode below still runs.
                        try {
                            copyrightView.setTextColor(Color.parseColor(configs.getTextColor()));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                    bitmap = BitmapFactoryInstrumentation
                            .decodeFile(splashPic.getAbsolutePath());

                    // A failed decode leaves the default background in place.
                    if (bitmap != null) {
                        backgroundView.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始Logo动画
     */
    public void startLogoAnimation() {
        // 50 dp is converted to pixels, and the logo rises by that distance over 1.5 seconds.
        int dPx = UiUtils.dipToPx(context, 50.0F);

        ObjectAnimator logoAnim = ObjectAnimator
                .ofFloat(logoView, "translationY", 0, -dPx)
                .setDuration(1500);

        // 动画集合
        AnimatorSet anim = new AnimatorSet();

        anim.addListener(new SplashAnimatorListener(this));

        anim.play(logoAnim);

        anim.start();
    }

    public boolean isActive() {
        return active;
    }

    public void release() {
        // Setting the field to null keeps a second release from recycling the same bitmap again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        active = false;
    }

    /**
     * 启动动画开始和结束回调
     *
     */
    public interface SplashAnimationListener {
        void onSplashStart();
        void onSplashEnd();
    }

    public void setListener(SplashAnimationListener splashAnimationListener) {
        this.listener = splashAnimationListener;
    }

}
