package com.baidu.image.widget.video.danmu;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

import com.baidu.image.appwidget.R;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.imageloader.BitmapCallback;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.danmu.DanMuProtocol;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import master.flame.danmaku.a.l;

public class DanmakuAvatarLoader implements BitmapCallback {
    l danmakuView;
    float positionX;
    float positionY;
    private static Bitmap defaultAvatar;
    master.flame.danmaku.b.a.c danmaku;

    DanMuProtocol protocol;

    @Override
    public void onBitmap(@Nullable Bitmap bitmap) {
        danmakuView.a(danmaku, true);
    }

    @Override
    public void onError(Object object) {

    }

    /**
     * Types 1, 8 and 7 get no avatar and return null. Every other type always gets a drawable,
     * even before its portrait has been fetched.
     */
    public CircleAvatarDrawable createAvatarDrawable() {
        CircleAvatarDrawable avataDrawable = null;

        int type = protocol.getType();
        if (type != 1
                && type != 8
                && type != 7) {
            UserInfoProtocol userInfo = protocol.getUserInfo();
            Bitmap bitmap = ImageLoaderFacade.loadBitmap(userInfo.getPortrait());
            // A missing or recycled cached portrait falls back to the default avatar and starts a
            // download. Once it finishes, onBitmap hands this danmaku back to danmakuView. A
            // failed download leaves the default in place.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = getDefaultAvatar();
                ImageLoaderFacade.downloadFile(userInfo.getPortrait(), this);
            }

            //缩放到弹幕高度
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix = new Matrix();
                // Width and height scale on their own, so the aspect ratio is not kept. With
                // avatarHeight 40, a 100x50 bitmap scales by 0.4 and 0.8 and comes out 40x40.
                float scaleWidht = (float) GiftDanMuRenderer.avatarHeight / width;
                float scaleHeight = (float) GiftDanMuRenderer.avatarHeight / height;
                matrix.postScale(scaleWidht, scaleHeight);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
            avataDrawable = new CircleAvatarDrawable(bitmap);
        }

        return avataDrawable;
    }

    /**
     * Synchronized so that concurrent callers decode the shared default only once. It is decoded
     * again if the default has been recycled.
     */
    private static synchronized Bitmap getDefaultAvatar() {
        if (defaultAvatar == null || defaultAvatar.isRecycled()) {
            defaultAvatar = BitmapFactoryInstrumentation.decodeResource(FrameworkManager.getInstance().getContext().getResources(), R.drawable.ic_default_avatar);
        }
        return defaultAvatar;
    }
}
