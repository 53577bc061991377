/*
 * Shows a dialog with an ad image, animates it in with springs, and either dismisses it or sends
 * the user to a face camera entry. onCreate inflates the layout, makes the window full width,
 * wires click and touch handling, and builds two rebound springs from one spring system. onShow
 * drives the scale spring to 1 at once and, 450 ms later through ShowDelayRunnable, the translate
 * spring. The helper classes read the package-visible fields background, adImage and
 * translateSpring directly, so those fields are only usable after onCreate has run.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.activity.MultiImageSelectorActivity;
import com.baidu.image.config.stat.NameTagOne;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.widget.BIDialog;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class FaceuPopupDialog extends BIDialog implements
        DialogInterface.OnShowListener, View.OnClickListener, View.OnTouchListener {

    private Drawable adDrawable;
    private View closeButton;
    private View cameraButton;
    ImageView adImage;
    private View rootView;
    View background;
    private Spring scaleSpring;
    Spring translateSpring;
    /**
     * One spring system drives both springs, so their animations advance on the same frame loop.
     */
    private final BaseSpringSystem springSystem = SpringSystem.create();
    /**
     * Field initializers run after the super constructor, so getContext() already works here;
     * TranslateSpringListener relies on that to read its height resource.
     */
    private SimpleSpringListener scaleListener = new ScaleSpringListener(this);
    private SimpleSpringListener translateListener = new TranslateSpringListener(this);
    private String targetUrl;

    public FaceuPopupDialog(Context context, Drawable adDrawable, int theme, String targetUrl) {
        super(context, theme);
        this.adDrawable = adDrawable;
        this.targetUrl = targetUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_faceu_popup, null);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        // Window animations are turned off so the only visible entrance is the spring animation
        // started in onShow.
        window.setWindowAnimations(0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = window.getWindowManager().getDefaultDisplay().getHeight();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Editing the attributes object alone does not apply it; this call pushes the new position
        // and size to the window.
        onWindowAttributesChanged(attributes);
        closeButton = rootView.findViewById(R.id.iv_close);
        cameraButton = rootView.findViewById(R.id.iv_bottom_camera);
        closeButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        adImage = (ImageView) rootView.findViewById(R.id.iv_ad_image);
        background = rootView.findViewById(R.id.fl_background);
        adImage.setImageDrawable(adDrawable);
        background.setOnClickListener(this);
        rootView.setOnTouchListener(this);
        setCanceledOnTouchOutside(true);
        setOnShowListener(this);
        // A rebound spring starts at 0, so setting its end value to 1 in onShow animates from zero
        // scale up to full size.
        scaleSpring = springSystem.createSpring().setSpringConfig(SpringConfig.fromBouncinessAndSpeed(10.0D, 10.0D));
        translateSpring = springSystem.createSpring().setSpringConfig(SpringConfig.fromBouncinessAndSpeed(10.0D, 10.0D));
        translateSpring.addListener(translateListener);
        scaleSpring.addListener(scaleListener);
    }

    @Override
    public void onClick(View v) {
        // Close only dismisses; the camera button and the background both log the banner stat,
        // open the face entry with targetUrl, and then dismiss.
        if (v == closeButton) {
            dismiss();
        } else if (v == cameraButton || v == background) {
            StatUtil.onEvent(this.getContext(), NameTagOne.simpleName, "faceuBanner");
            MultiImageSelectorActivity.launchFaceEntry(getContext(), targetUrl);
            dismiss();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        scaleSpring.setEndValue(1.f);
        background.postDelayed(new ShowDelayRunnable(this), 450);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == rootView) {
            dismiss();
        }
        // Only rootView has this listener, and touches that a clickable child consumes never reach
        // it; any other touch dismisses, and returning true consumes it.
        return true;
    }
}
