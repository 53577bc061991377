/*
 * A CheckBox drawn from bitmaps: a background that reflects the checked state and a square thumb
 * that slides across it. It keeps its own checked flag, sizes itself to the scaled background, and
 * handles touches itself. A short tap animates to the opposite state, a drag animates on release
 * toward the half holding the thumb, and a cancel animates back. The animation moves the thumb
 * every 16 ms through Handler messages until it reaches an end, then posts SwitchCheckRunnable so
 * setChecked commits the state and notifies both listeners.
 */
package com.baidu.image.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

/**
 * 开关按钮
 * @file UISwitchButton.java
 * @package com.baidu.image.widget
 */
public class UISwitchButton extends CheckBox {
    private Paint paint;
    
    /**
     * Layer alpha for onDraw: 255 when enabled and 85 (255 / 3) when disabled.
     */
    private int backgroundAlpha = 255;
    
    private Bitmap checkedBgBitmap;
    private Bitmap uncheckedBgBitmap;
    private Bitmap thumbNormalBitmap;
    private Bitmap thumbPressedBitmap;

    private Bitmap thumbBitmap;

    private Bitmap backgroundBitmap;

    private float bgWidth, bgHeight, thumbWidth;

    private RectF thumbRect;

    /**
     * Thumb left-edge limits: 0 for unchecked and background width minus thumb width for checked.
     */
    private float uncheckedX;
    
    private float checkedX;
    
    private float thumbX, downThumbX;
    
    private float downX, downY;
    
    /**
     * Defaults to true unless the android:checked attribute says otherwise; the base CheckBox
     * state is not used.
     */
    private boolean checked = true;
    
    /**
     * While true, AnimationRunnable keeps rescheduling itself; stepAnimation clears it at either
     * end.
     */
    private boolean animating;

    private float animPosition;

    /**
     * Signed thumb speed in pixels per second: positive moves toward checked, negative toward
     * unchecked.
     */
    private float animStep;

    private float animationDistance;

    private int touchSlop;

    /**
     * Target state for the end of a drag; set from the thumb's half during moves.
     */
    private boolean checkPending;

    /**
     * Set while listeners run, so a setChecked call made from a listener updates the state without
     * notifying again.
     */
    private boolean broadcasting;

    /**
     * Longest press, in ms, that still counts as a tap.
     */
    private int pressTimeout;

    private ClickRunnable clickRunnable;

    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Second listener, settable only from this package; it is notified after the public one.
     */
    private OnCheckedChangeListener onCheckedChangeWidgetListener;
    
    /**
     * Messages with what 1000 carry a Runnable in obj, which is run on the looper of the thread
     * that created the view.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1000:
                Runnable r = (Runnable) msg.obj;
                r.run();
                break;

            default:
                break;
            }
        };
    };

    public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public UISwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public UISwitchButton(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        paint=new Paint();
        paint.setColor(Color.WHITE);

        Resources resources = context.getResources();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        int bmWidth = array.getDimensionPixelSize(R.styleable.SwitchButton_bmWidth, 0);
        int bmHeight = array.getDimensionPixelSize(R.styleable.SwitchButton_bmHeight, 0);
        array.recycle();
        TypedArray checkedArray = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.checked });
        // The checked attribute is read before the bitmaps are chosen so the initial background
        // and thumb position match it.
        checked = checkedArray.getBoolean(0, checked);
        checkedArray.recycle();
        // Sizes are forced to a 1.64 width-to-height ratio. Example: 100x50 shrinks to width 82,
        // and 80x60 shrinks to height 48. When either size is missing or not positive, 82x50 is
        // used.
        if (bmWidth > 0 && bmHeight > 0) {
	        if ((float) bmWidth / bmHeight > 1.64f) {
	        	bmWidth = (int) (bmHeight * 1.64f);
	        } else if ((float) bmWidth / bmHeight < 1.64f) {
	        	bmHeight = (int) (bmWidth / 1.64f);
	        }
        } else {
        	bmWidth = 82;
        	bmHeight = 50;
        }

        pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        checkedBgBitmap = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.switch_btn_bg_red);
        uncheckedBgBitmap = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.switch_btn_bg_white);
        thumbNormalBitmap = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.switch_btn_normal);
        thumbPressedBitmap = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.switch_btn_pressed);
        checkedBgBitmap = Bitmap.createScaledBitmap(checkedBgBitmap, bmWidth, bmHeight, true);
        uncheckedBgBitmap = Bitmap.createScaledBitmap(uncheckedBgBitmap, bmWidth, bmHeight, true);
        // The thumb is scaled to a square of the background height, so thumbWidth equals bgHeight.
        thumbNormalBitmap = Bitmap.createScaledBitmap(thumbNormalBitmap, bmHeight, bmHeight, true);
        thumbPressedBitmap = Bitmap.createScaledBitmap(thumbPressedBitmap, bmHeight, bmHeight, true);

        thumbBitmap = thumbNormalBitmap;
        backgroundBitmap = checked ? checkedBgBitmap : uncheckedBgBitmap;
        bgWidth = checkedBgBitmap.getWidth();
        bgHeight = checkedBgBitmap.getHeight();
        thumbWidth = thumbNormalBitmap.getWidth();

        uncheckedX = 0;
        // Example: an 82x50 background with a 50 px thumb gives checkedX 32.
        checkedX = bgWidth - thumbWidth;
        thumbX = checked ? checkedX : uncheckedX;

        final float density = resources.getDisplayMetrics().density;
        // 350 dp per second converted to pixels. At density 2 this is 700, or 11.2 px per 16 ms
        // step, so 32 px takes about 3 steps.
        animationDistance = (int) (350 * density + 0.5f);
        
        // Covers the whole background and is used as the alpha layer bounds in onDraw.
        thumbRect = new RectF(0, 0, bgWidth, bgHeight);
    }

    @Override
    public void setEnabled(boolean enabled) {
        backgroundAlpha = enabled ? 255 : 255 / 3;
        super.setEnabled(enabled);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
    
    /**
     * The 10 ms delay runs setChecked on a later message, after the current animation step.
     */
    private void setCheckedDelayed(final boolean checked) {
        postDelayed(new SwitchCheckRunnable(this,checked), 10L);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again is a no-op with no notification.
        if (this.checked != checked) {
            this.checked = checked;
            thumbX = this.checked ? checkedX : uncheckedX;
            backgroundBitmap = this.checked ? checkedBgBitmap : uncheckedBgBitmap;
            invalidate();
            if (!broadcasting) {
                broadcasting = true;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(this, this.checked);
                }
                if (onCheckedChangeWidgetListener != null) {
                    onCheckedChangeWidgetListener.onCheckedChanged(this, this.checked);
                }
                broadcasting = false;
            }
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        onCheckedChangeWidgetListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        float deltaX = Math.abs(x - downX);
        float deltaY = Math.abs(y - downY);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps a scrolling parent from taking over the drag.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            downX = x;
            downY = y;
            thumbBitmap = thumbPressedBitmap;
            // The drag is measured from the resting position of the current state, not from
            // wherever the thumb is drawn.
            downThumbX = checked ? checkedX : uncheckedX;
            checkPending = checked;
            break;
        case MotionEvent.ACTION_MOVE:
            float time = event.getEventTime() - event.getDownTime();
            // The thumb follows the finger's horizontal travel, clamped to the range 0 to
            // checkedX.
            thumbX = downThumbX + event.getX() - downX;
            if (thumbX >= checkedX) {
                thumbX = checkedX;
            }
            if (thumbX <= uncheckedX) {
                thumbX = uncheckedX;
            }
            // Past the midpoint means checked. Example: background 82 and thumb 50 give a
            // threshold of 16 inside the range 0 to 32.
            checkPending = thumbX > bgWidth / 2 - thumbWidth / 2;
            break;
        case MotionEvent.ACTION_UP:
            thumbBitmap = thumbNormalBitmap;
            time = event.getEventTime() - event.getDownTime();
            // A tap stays within touchSlop on both axes and lasts less than pressTimeout; anything
            // else animates toward checkPending.
            if (deltaY < touchSlop && deltaX < touchSlop && time < pressTimeout) {
                if (clickRunnable == null) {
                    clickRunnable = new ClickRunnable();
                }
                // If posting fails, the click is performed immediately instead.
                if (!post(clickRunnable)) {
                    performClick();
                }
            } else {
                animateTo(checkPending);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            thumbBitmap = thumbNormalBitmap;
            animateTo(checked);
            break;
        default:
            break;
        }
        invalidate();
        // Returning false when disabled means the view receives no further events of the gesture
        // after the down.
        return isEnabled();
    }

    /**
     * The base performClick is not called, so no OnClickListener runs; the state changes only when
     * the animation reaches its end.
     */
    @Override
    public boolean performClick() {
        animateTo(!checked);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both bitmaps are drawn into one layer with backgroundAlpha, so the whole switch dims
        // when disabled.
        canvas.saveLayerAlpha(thumbRect, backgroundAlpha, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        canvas.drawBitmap(thumbBitmap, thumbX, 0, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view is always exactly the scaled background size.
        setMeasuredDimension((int) bgWidth, (int) bgHeight);
    }
    
    /**
     * Starts from the current thumb position and runs the first step at once. Example: from 32
     * going unchecked at 700 px/s, the steps give 20.8, 9.6, then below 0, which clamps to 0 and
     * commits unchecked.
     */
    private void animateTo(boolean checked) {
        animating = true;
        animStep = checked ? animationDistance : (-animationDistance);
        animPosition = thumbX;
        AnimationRunnable runnable=new AnimationRunnable();
        runnable.run();
    }

    private void stopAnimation() {
        animating = false;
    }

    private void stepAnimation() {
        float time = 16;
        // Each step assumes 16 ms have passed, matching the delay in postDelayedRunnable rather
        // than the real elapsed time.
        animPosition += animStep * time / 1000;
        if (animPosition <= uncheckedX) {
            stopAnimation();
            animPosition = uncheckedX;
            // The thumb stops here, and the state is committed through a delayed setChecked, which
            // also places the thumb and background.
            setCheckedDelayed(false);
        } else if (animPosition >= checkedX) {
            stopAnimation();
            animPosition = checkedX;
            setCheckedDelayed(true);
        }
        thumbX = animPosition;
        invalidate();
    }

    private final class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            if (animating) {
                stepAnimation();
                // Reschedules the same runnable through the handler until animating is cleared.
                postDelayedRunnable(this);
            }
        }
    }


    private class ClickRunnable implements Runnable {

        @Override
        public void run() {
            performClick();
        }
    }

    /**
     * Wraps the runnable in a what-1000 message delivered after 16 ms by the internal handler.
     */
    public void postDelayedRunnable(Runnable r){
        Message msg=new Message();
        msg.what=1000;
        msg.obj=r;
        handler.sendMessageDelayed(msg, 16);
    }
}
