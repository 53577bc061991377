/*
 * Base for gift rows: it keeps the user, gift type and a stacking count, loads three shared pixel
 * dimensions, and create picks the subclass for a gift type. addGift bumps the count and pulses
 * the badge that subclasses find in their layouts.
 */
package com.baidu.image.widget.video.danmu;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.appwidget.R;
import com.baidu.image.protocol.UserInfoProtocol;

public class GiftView  extends RelativeLayout {
    UserInfoProtocol userInfo;
    int giftType;
    int count = 1;
    TextView countView;
    ObjectAnimator addAnimator;

    static int kissMarginLeft;
    static int avatarHeight;
    static int contentMarginRight;

    public GiftView(Context context, UserInfoProtocol userInfo, int giftType) {
        super(context);
        this.userInfo = userInfo;
        this.giftType = giftType;

        // The three dimensions are static and read once, by the first view built; avatarHeight 0
        // marks them as not yet loaded.
        if (avatarHeight == 0) {
            avatarHeight = context.getResources().getDimensionPixelSize(R.dimen.avata_height);
            kissMarginLeft = context.getResources().getDimensionPixelSize(R.dimen.kiss_magin_left);
            contentMarginRight = context.getResources().getDimensionPixelSize(R.dimen.contont_magin_right);
        }
    }

    public static GiftView create(Context context, UserInfoProtocol userInfo, int giftType) {
        GiftView result = null;

        // Types 1 and 8 get GiftMemedaView, types 2 to 6, 9 and 10 get GiftHeadView; any other
        // type, such as 7, returns null.
        switch (giftType) {
            case 1:
            case 8:
                result = new GiftMemedaView(context, userInfo, giftType);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
                result = new GiftHeadView(context, userInfo, giftType);
                break;
        }

        return result;
    }

    /**
     * 礼物叠加
     */
    public void addGift() {
        count++;
        // Without a countView only the count changes. The animator is built once and rewound to 0
        // each time, so repeated gifts restart the pulse.
        if (countView != null) {
            countView.setText("x" + count);
            if (addAnimator == null) {
                addAnimator = getGiftAddAnimator();
            }
            addAnimator.setCurrentPlayTime(0);
            addAnimator.start();
            if(countView.getVisibility() == GONE) {
                countView.setVisibility(VISIBLE);
            }
        }
    }

    private ObjectAnimator getGiftAddAnimator() {
        // The badge grows to twice its size and back over 400 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f, 1f);
        return ObjectAnimator.ofPropertyValuesHolder(countView, scaleX, scaleY).setDuration(400);
    }

    public int getGiftNum() {
        return count;
    }
    public int getInitTx() {
        return 0;
    }
}
