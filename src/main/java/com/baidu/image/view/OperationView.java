/*
 * A clickable row with an optional icon and text that triggers an operation: the constructor reads
 * both from styled attributes and inflates the layout. Each accepted click runs a
 * RequestDialogExecutor whose request comes from provideRequest, that is from the
 * OperationProducer set by the caller. Clicks are throttled to one per 500 ms and ignored for a
 * forbidden user; accepted ones also animate the icon, forward to any external click listener and
 * may log a stat event.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.nav.UserManager;

public class OperationView extends LinearLayout implements View.OnClickListener, RequestDialogExecutor.RequestProvider {

    public interface OperationProducer {
        public BaseOperation produce();
    }

    RequestDialogExecutor operationHelper;
    TextView textView;
    ImageView iconView;
    private ScaleSpringAnimator iconAnimator;

    private String text;
    private Drawable icon;

    private long lastClickTime = 0;
    private String eventName;
    private String eventValue;

    private View.OnClickListener clickListener;

    private OperationProducer producer;

    public OperationView(Context context) {
        this(context, null);
    }

    public OperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OperationView, defStyleAttr, 0);
        // Read by index from the R.styleable.OperationView array, text at 1 and icon at 0; only
        // the read values are used after the array is recycled.
        text = attributes.getString(1);
        icon = attributes.getDrawable(0);
        attributes.recycle();
        initViews();
    }

    private void initViews() {
        // inflate layout
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_operation_textview, this, true);
        textView = (TextView) view.findViewById(R.id.tv_text);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        // Called after inflation because setText and setIcon write to textView and iconView; a
        // null or empty value hides the matching view with GONE.
        setText(text);
        setIcon(icon);
        operationHelper = new RequestDialogExecutor<>(getContext(), this);
        iconAnimator = new ScaleSpringAnimator(iconView);
        // Registered through super because this class's own setOnClickListener only stores the
        // caller's listener, which onClick calls after running the operation.
        super.setOnClickListener(this);
    }

    /**
     * @param text 控件文本
     */
    public void setText(String text) {
        this.text = text;
        if (TextUtils.isEmpty(this.text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(this.text);
        }
    }

    public void setText(@StringRes int resId) {
        setText(getResources().getString(resId));
    }


    /**
     * @param icon 控件图标
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (this.icon == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(this.icon);
        }
    }

    public void setIcon(@DrawableRes int iconResId) {
        setIcon(getResources().getDrawable(iconResId));
    }

    /**
     * @param operationProducer set operation producer for creating operation
     */
    public void setOperationProducer(OperationProducer operationProducer) {
        this.producer = operationProducer;
    }

    @Override
    public BaseOperation provideRequest() {
        // Returns null until setOperationProducer has been given a producer.
        return producer != null ? producer.produce() : null;
    }

    /**
     * @param handler 操作监听
     */
    public void setOperationListener(RequestDialogExecutor.ResponseCallback handler) {
        operationHelper.setEventHandler(handler);
    }


    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Example: clicks at 1000 ms and 1300 ms run once; a third at 1600 ms runs again.
        // lastClickTime is stamped before the forbidden check, so a blocked tap also starts a new
        // 500 ms window.
        if (System.currentTimeMillis() - lastClickTime >= 500) {
            lastClickTime = System.currentTimeMillis();
            if (!UserManager.getInstance().isForbidden()) {
                operationHelper.execute();
                iconAnimator.animateScale();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // The stat event is logged only when both eventName and eventValue are non-empty.
                if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventValue)) {
                    StatUtil.onEvent(getContext(), eventName, eventValue);
                }
            }
        }
    }

    public void onDestroy() {
        // Dismisses the executor's dialog; listeners and the producer stay set.
        operationHelper.dismissDialog();
    }

    /**
     * 设置操作上下文
     *
     * @param context 上下文
     */
    public void setActivityContext(Context context) {
        // Changes only the context the executor uses; the view keeps the context it was created
        // with.
        operationHelper.setContext(context);
    }
}
