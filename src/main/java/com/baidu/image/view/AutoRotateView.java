/*
 * Draws four ring bitmaps stacked at the view's center, each rotated by its own angle. A handler
 * bound to this view is driven by message 1. start clears paused and posts that message. stop sets
 * paused and drops any queued copy. While paused, onDraw draws nothing, so a stopped view is blank
 * rather than frozen.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.image.R;

/**
 * 自动旋转的View
 */
public class AutoRotateView extends View {

    //四个圆环
    BitmapDrawable cycleOne;
    BitmapDrawable cycleTwo;
    BitmapDrawable cycleThree;
    BitmapDrawable cycleFour;

    //四个圆环的角度
    float angle1 = 0;
    float angle2 = 0;
    float angle3 = 0;
    float angle4 = 0;
    //是否暂停
    boolean paused = true;
    //旋转的Handler
    Handler rotateHandler = new AutoRotateHandler(this);


    /**
     * Each constructor loads the four ring drawables, so they are set before any draw.
     */
    public AutoRotateView(Context context) {
        super(context);
        loadDrawables(context);
    }

    public AutoRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawables(context);
    }

    public AutoRotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables(context);
    }

    /**
     * 加载圆环的drawable
     * @param context
     */
    private void loadDrawables(Context context) {
        // The cast requires each ring resource to be a bitmap, or it throws ClassCastException.
        cycleOne = (BitmapDrawable)context.getResources().getDrawable(R.drawable.cycle_one);
        cycleTwo = (BitmapDrawable)context.getResources().getDrawable(R.drawable.cycle_two);
        cycleThree = (BitmapDrawable)context.getResources().getDrawable(R.drawable.cycle_three);
        cycleFour = (BitmapDrawable)context.getResources().getDrawable(R.drawable.cycle_four);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // paused starts true, so nothing is drawn until start is called.
        if (!paused) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // Moving the origin to the center makes each rotation turn around the view's center.
            canvas.translate(width / 2, height / 2);
            drawRotated(canvas, cycleOne, angle1, 0, 0);
            drawRotated(canvas, cycleTwo, angle2, 0, 0);
            drawRotated(canvas, cycleThree, angle3, 0, 0);
            drawRotated(canvas, cycleFour, angle4, 0, 0);
        }
    }


    void drawRotated(Canvas canvas, Drawable drawable, float degrees, float px, float py) {
        // save/restore undoes this ring's rotation, so the rotations don't accumulate across
        // rings.
        canvas.save();
        canvas.rotate(degrees);
        float sx = drawable.getIntrinsicWidth();
        float sy = drawable.getIntrinsicHeight();
        // Bounds are centered on (px, py): a 200x100 drawable at (0, 0) gets (-100, -50, 100, 50).
        drawable.setBounds((int) (px - sx / 2), (int)(py - sy / 2), (int)(sx / 2 + px), (int)(sy / 2 + py));
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 开始旋转
     */
    public void start() {
        // The guard stops a second call from posting a second message while the rotation is
        // already running.
        if(paused) {
            paused = false;
            rotateHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 停止旋转
     */
    public void stop() {
        paused = true;
        // Any queued message 1 is removed from the handler's queue.
        if(rotateHandler.hasMessages(1)) {
            rotateHandler.removeMessages(1);
        }
    }

}
