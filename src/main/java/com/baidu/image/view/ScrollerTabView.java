/*
 * A two-tab switch with a sliding indicator. Checking a radio button in the inflated layout
 * reports the choice to the registered listener and sets the spring's end value. As the spring
 * animates, the spring listener moves the indicator view's x in proportion to the spring's current
 * value. initView wires the radio group, the spring and the indicator together, and every
 * constructor runs it before any other method is used.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

/**
 * ScrollerTab的控制控件,控制Tab的切换,Scroller的移动
 * 
 */
public class ScrollerTabView extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {
    /** 管理RadioButton的点击 */
    private RadioGroup radioGroup;

    /** 推荐Button */
    private RadioButton recommendButton;

    /** 最新Button */
    private RadioButton newButton;

    /** scrollerView */
    private View scrollerView;

    /** spring 用于控制位移动画 */
    private Spring spring;

    /**
     * Its target view is assigned in initView and must be set before the spring moves, because
     * onSpringUpdate reads it.
     */
    private SpringListener springListener = new SpringListener();

    /** 生成spring */
    private final BaseSpringSystem springSystem = SpringSystem.create();

    /** 执行点击逻辑的Listener */
    private OnScrollTabCheckedChangeListener tabCheckedListener;

    private Context context;

    public interface OnScrollTabCheckedChangeListener {
        void onRecommendChecked();

        void onNewChecked();
    }

    public ScrollerTabView(Context context) {
        super(context);
        initView(context);
    }

    public ScrollerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScrollerTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 点击事件
     * @param listener
     */
    public void setScrollTabCheckedChangeListener(OnScrollTabCheckedChangeListener listener) {
        this.tabCheckedListener = listener;
    }

    /**
     *设置选中当前为推荐
     */
    public void selectRecommend() {
        // Checking the button fires onCheckedChanged through the radio group whenever the check
        // actually changes, and that drives both the callback and the slide.
        recommendButton.setChecked(true);
    }

    /**
     * 设置选中当前为最新
     */
    public void selectNew() {
        newButton.setChecked(true);
    }

    /**
     * 初始化数据以及控件
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.scroller_tab_layout, this);

        this.recommendButton = (RadioButton) this.findViewById(R.id.recomment_txt);
        this.newButton = (RadioButton) this.findViewById(R.id.new_txt);

        this.radioGroup = (RadioGroup) this.findViewById(R.id.switch_tab_layout);
        this.radioGroup.setOnCheckedChangeListener(this);

        this.scrollerView = this.findViewById(R.id.scroller_view);
        this.scrollerView.setVisibility(View.VISIBLE);

        this.spring = springSystem.createSpring();
        this.spring.addListener(springListener);

        this.springListener.setTargetView(scrollerView);


    }

    /**
     * 当前值小于0时重置
     */
    public void resetSpringValue() {

        // A spring can overshoot below its start, so a negative value is pulled back to the
        // recommend position, 0.02.
        if(this.spring.getCurrentValue() < 0) {
            this.spring.setCurrentValue(0.02f);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With no listener registered, a tab change neither calls back nor moves the indicator.
        if (null != tabCheckedListener) {
            if (R.id.recomment_txt == checkedId) {
                tabCheckedListener.onRecommendChecked();
                spring.setEndValue(0.02f);
            }
            else if (R.id.new_txt == checkedId) {
                tabCheckedListener.onNewChecked();
                
                // A spring still at its initial 0 is first placed at the recommend position, so
                // the slide toward the new tab's end value of 0.8 starts from there.
                if(this.spring.getCurrentValue()==0){
                    this.spring.setCurrentValue(0.02f);
                }
                
                spring.setEndValue(0.8f);
            }
        }
    }

    /**
     * spring的监听类,根据spring产生的位置改变底部线条
     */
    private class SpringListener extends SimpleSpringListener {

        private View targetView;


        public void setTargetView(View view){
            targetView = view;
        }

        @Override
        public void onSpringUpdate(Spring spring) {

            // Example: if UiUtils.dipToPx(getContext(), 160) returns 480, the end value 0.8 puts
            // the indicator at x 384 and 0.02 puts it at x 9.6.
            float mappedValue = (float) spring.getCurrentValue();
            float translate = mappedValue * UiUtils.dipToPx(getContext(), 160.0f);

            targetView.setX(translate);

        }


    }

}
