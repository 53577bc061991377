/*
 * A follow-style button for one tag that toggles between not subscribed (state 0) and subscribed
 * (state 1). updateViewState sets the text, colours, background, icon visibility and text margin
 * for the current state. cancelable decides whether the subscribed state looks and acts like a
 * button. A click, unless the account is forbidden, records statistics and runs a dialog-less
 * RequestDialogExecutor whose request comes from provideRequest. It then calls any listener given
 * to setOnClickListener. The response goes to a SubscribeStateCallback unless setOperationListener
 * replaces it.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.operation.SubscribeOperation2;
import com.baidu.image.protocol.SubscribeTagProtocol;
import com.baidu.image.protocol.putfollow.PutFollowResponse;
import com.baidu.image.utils.UiUtils;

/**
 * 用于管理Tag订阅和取消订阅的按钮
 */
public class SubscribeTextView extends LinearLayout implements View.OnClickListener,
        RequestDialogExecutor.RequestProvider {
    /**
     * Used for statistics only. onClick records events only when this is non-empty; it is set
     * through setStatParams.
     */
    private String tagName;
    // 订阅统计ID
    private String subscribeStatName;
    // 退订统计ID
    private String unsubscribeStatName;

    private TextView textView;
    private ImageView iconView;

    private Drawable subscribedBackground;
    private Drawable subscribeBackground;
    private Drawable addIcon;
    private int defaultTextColor;
    private int subscribedTextColor;
    private int subscribeTextColor;

    /**
     * 0 is not subscribed and 1 is subscribed; setState accepts no other value.
     */
    int state = 0;

    /**
     * Edge length in pixels for the add icon's bounds; 0 means the icon's minimum size is used.
     */
    private int paddingSize = 0;
    private int marginLeft = 0;
    private boolean cancelable = false;

    /**
     * Needed by provideRequest; set by setData.
     */
    SubscribeTagProtocol tagProtocol;

    /**
     * External listener, called after the internal click handling.
     */
    private OnClickListener clickListener;

    RequestDialogExecutor<PutFollowResponse> subscribePresenter;

    public SubscribeTextView(Context context) {
        this(context, null);
    }

    public SubscribeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index in the styleable array: 0 state, 1 icon size, 2 left text
        // margin, 3 cancelable, 4 and 5 the subscribed and subscribe backgrounds, 6 and 7 their
        // text colours, 8 the add icon. Missing drawables fall back to resources.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SubscibeTextView, defStyle, 0);
        state = a.getInteger(0, 0);
        paddingSize = a.getDimensionPixelSize(1, 0);
        marginLeft = a.getDimensionPixelSize(2, 0);
        // Defaults to true when the attribute is absent, unlike the field initializer.
        cancelable = a.getBoolean(3, true);

        subscribedBackground = a.getDrawable(4);
        if (subscribedBackground == null) {
            subscribedBackground = getResources().getDrawable(R.drawable.follow_radius_selector);
        }

        subscribeBackground = a.getDrawable(5);
        if (subscribeBackground == null) {
            subscribeBackground = getResources().getDrawable(R.drawable.follow_radius_red_selector);
        }

        addIcon = a.getDrawable(8);
        if (addIcon == null) {
            addIcon = getResources().getDrawable(R.drawable.icon_follow_add);
        }

        // Also used as the subscribed text colour when the button is not cancelable.
        defaultTextColor = getResources().getColor(R.color.common_gray_text);
        subscribedTextColor = a.getColor(6, defaultTextColor);
        subscribeTextColor =
                a.getColor(7, getResources()
                        .getColor(R.color.not_follow_text));
        a.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_follow_layout, this, true);
        textView = (TextView) view.findViewById(R.id.tv_follow_text);
        iconView = (ImageView) view.findViewById(R.id.iv_add_follow);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // init default button state
        updateViewState();

        // Registers this view through the superclass, because the override below only stores the
        // caller's listener.
        super.setOnClickListener(this);

        // Initial the operation and operationListener.
        subscribePresenter = new RequestDialogExecutor<PutFollowResponse>(getContext(), this);
        // Runs without a dialog; the callback decides how the outcome is shown.
        subscribePresenter.setDialogEnabled(false);
        subscribePresenter.setEventHandler(new SubscribeStateCallback(this));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Leaves the internal handler in place; onClick forwards to l after its own work.
        clickListener = l;
    }

    @Override
    public BaseOperation provideRequest() {
        // Returns null when no protocol is bound or no user id is available. Otherwise the flag is
        // "1" from state 0 and "0" from state 1, asking for the opposite of the current state.
        SubscribeOperation2 operation = null;
        if (tagProtocol != null) {
            String isSubscribe = state == 0 ? "1" : "0";
            String uid = BaiduImageApplication.getInstance().getAccountManager().getCurrentUid();
            if (uid != null) {
                String tag = tagProtocol.getTagName();
                operation = new SubscribeOperation2(uid, tag, isSubscribe);
            }
        }
        return operation;
    }

    public void setOperationListener(RequestDialogExecutor.ResponseCallback callback) {
        subscribePresenter.setEventHandler(callback);
    }

    /**
     * 设置状态
     * 
     * @param state 需要设置的状态
     */
    public void setState(int state) {
        // The same value, or any value other than 0 and 1, changes nothing and skips the redraw.
        if (this.state != state) {
            switch (state) {
                case 0:
                case 1:
                    this.state = state;
                    updateViewState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化订阅组件
     */
    public void setData(SubscribeTagProtocol data) {
        if (data != null) {
            // setState redraws only on a change, so updateViewState follows the protocol
            // assignment to refresh anyway. A null argument is ignored.
            this.setState(data.getIsSubscribed());
            this.tagProtocol = data;
            updateViewState();
        }
    }

    /**
     * 设置是否状态可变
     * 
     * @param flag true可变，false不可变
     */
    public void setCancelable(boolean flag) {
        if (this.cancelable != flag) {
            this.cancelable = flag;

            // Only the subscribed look depends on cancelable, so state 0 needs no redraw.
            if (state != 0) {
                updateViewState();
            }
        }
    }

    /**
     * 根据状态，更新界面元素
     */
    private void updateViewState() {
        // The margins are changed on the existing params object in place.
        LinearLayout.LayoutParams params = (LayoutParams) textView.getLayoutParams();
        switch (state) {
            case 0:
                textView.setTextColor(subscribeTextColor);
                setBackgroundDrawable(subscribeBackground);

                // Example: paddingSize 24 gives bounds 0,0,24,24, while 0 keeps the drawable's
                // minimum width and height.
                if (paddingSize > 0) {
                    addIcon.setBounds(0, 0, paddingSize, paddingSize);
                } else {
                    addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
                }
                iconView.setVisibility(View.VISIBLE);
                params.setMargins(marginLeft, 0, 0, 0);
                textView.setText(R.string.subscribe);
                break;
            case 1:
                // When not cancelable there is no background and the text uses the default grey,
                // so it reads as a label.
                if (!cancelable) {
                    setBackgroundResource(0);
                    textView.setTextColor(defaultTextColor);
                } else {
                    setBackgroundDrawable(subscribedBackground);
                    textView.setTextColor(subscribedTextColor);
                }
                iconView.setVisibility(View.GONE);
                textView.setText(getContext().getString(R.string.subscribed));
                params.setMargins(0, 0, 0, 0);
                break;
            default:
                break;
        }
    }

    public void setStatParams(String tagName, String subStatName, String unStatName) {
        this.tagName = tagName;
        this.subscribeStatName = subStatName;
        this.unsubscribeStatName = unStatName;
    }

    /**
     * Show toast for message.
     */
    final void showToast(String msg) {
        UiUtils.makeToast(getContext(), msg, true);
    }

    @Override
    public void onClick(View v) {
        // A forbidden account gets no statistics, no request and no forwarded click.
        if (!BaiduImageApplication.getInstance().getAccountManager().isForbidden()) {
            if (!TextUtils.isEmpty(tagName)) {
                // Statistics use the state from before the request: state 0 logs a subscribe,
                // anything else an unsubscribe.
                if (state == 0) {
                    StatUtil.onEvent(getContext(), tagName, subscribeStatName);
                    StatisticsManager.getInstance().recordEventAtPosition("subscribe", "subscribe",
                            "allsubcribe");
                } else {
                    StatUtil.onEvent(getContext(), tagName, unsubscribeStatName);
                    StatisticsManager.getInstance().recordEventAtPosition("subscribe",
                            "unsubscribe", "mysbuscribe");
                }
            }

            // Subscribing is always allowed and unsubscribing only when cancelable. The state
            // itself is not changed here.
            if (state == 0 || cancelable) {
                // set new state for button
                subscribePresenter.execute();
            }
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
}
