/*
 * Compound view that inflates social_authentication_layout and turns the checked state of its
 * Sina, Moments and QZone boxes into a list of platform keys. The boxes are looked up once at
 * construction, so getSocialList needs all three ids to be present in the layout.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.baidu.image.R;

import java.util.ArrayList;

public class SocialAuthenticationView extends LinearLayout {

    public static String SINA_PLATFORM = "sina.weibop";
    public static String WEIXIN_TIMELINE_PLATFORM = "weixin.timeline";
    public static String QZONE_PLATFORM = "qq.zone";
    public static String QQ_PLATFORM = "qq";
    public static String WEIXIN_PLATFORM = "weixin";

    private Context context;
    private LayoutInflater inflater;

    private CheckBox sinaCheckBox;
    private CheckBox qzoneCheckBox;
    private CheckBox pyqCheckBox;

    /**
     * One list instance is reused: every getSocialList call clears and refills it, so a previously
     * returned reference changes too.
     */
    private ArrayList<String> socialList = new ArrayList<>();

    public SocialAuthenticationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SocialAuthenticationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SocialAuthenticationView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.social_authentication_layout, this, true);

        bindCheckBoxes();
    }

    private void bindCheckBoxes() {
        sinaCheckBox = (CheckBox) findViewById(R.id.socialSina);
        pyqCheckBox = (CheckBox) findViewById(R.id.socialPYQ);
        qzoneCheckBox = (CheckBox) findViewById(R.id.socialQZone);
    }

    /**
     * Entries are added in a fixed order: Moments, QZone, Sina. For example, with Moments and Sina
     * checked the result is weixin.timeline then sina.weibop, and with none checked it is empty.
     */
    public ArrayList<String> getSocialList() {
        socialList.clear();
        if (pyqCheckBox.isChecked()) {
            socialList.add(WEIXIN_TIMELINE_PLATFORM);
        }
        if (qzoneCheckBox.isChecked()) {
            socialList.add(QZONE_PLATFORM);
        }
        if (sinaCheckBox.isChecked()) {
            socialList.add(SINA_PLATFORM);
        }
        return socialList;
    }
}
