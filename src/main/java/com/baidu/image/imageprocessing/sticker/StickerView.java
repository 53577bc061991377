/*
 * Interactive overlay that draws a list of sticker items, each through its own matrix, and lets
 * the user move, rotate, scale, flip, delete and edit the text of the focused sticker. List order
 * is drawing order, and setFocusSticker moves the focused sticker to the end so it is drawn on
 * top; focusIndex then points at the last element. dispatchTouchEvent does all gesture handling: a
 * down hit-tests the focused sticker's corner icons and then the stickers, a move changes the
 * matrix, and an up completes an armed icon action or opens the text editor on a tap. The icon
 * hit-tests read the corner points that onDraw last mapped, so they match what is on screen. Text
 * stickers show dashed text borders for three seconds, timed by a HIDE_BORDERS message that
 * cancelAutoHide removes. setImage must be called before a sticker is added from the adapter,
 * because that path reads container.name.
 */
package com.baidu.image.imageprocessing.sticker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.imageprocessing.PopEdittextActivity;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private static final int HIDE_BORDERS = 1;

    private List<StickerItem> stickers;

    /**
     * Index of the focused sticker, or -1 when nothing is focused; dispatchTouchEvent ignores all
     * touches while it is negative.
     */
    private int focusIndex = -1;

    /**
     * Area the sticker pivot may be dragged within; it is built once from the measured size on the
     * first touch and never updated after that.
     */
    private RectF bounds;

    private Bitmap controlIcon;
    private Bitmap deleteIcon;
    private Bitmap horizontalIcon;
    private Bitmap verticalIcon;

    /**
     * Finger position of a down on a text slot of an already selected sticker, used on the up to
     * tell a tap from a drag.
     */
    private float downX, downY;

    /**
     * Set when such a down lands on a text slot; an up within 5 px of it then opens the text
     * editor.
     */
    private boolean clickPending;

    /**
     * True while a drag that began on the control icon rotates and scales the focused sticker.
     */
    private boolean rotating;

    /**
     * True while a drag that began inside a sticker moves it; cleared on up or cancel.
     */
    private boolean translating;

    /**
     * Finger-to-pivot distance minus corner-to-pivot distance at the down. Each move subtracts it,
     * so scaling starts from the sticker's current size instead of jumping to the finger's
     * distance.
     */
    private float distanceOffset;

    /**
     * Last finger position, used as the base for rotation angles and translation steps.
     */
    private float lastTouchX;

    private float lastTouchY;

    /**
     * Armed by a down on a flip icon; the flip runs only if the up lands on the same icon.
     */
    private boolean flipVerticalArmed = false;
    private boolean flipHorizontalArmed = false;

    /**
     * Armed by a down on the delete icon; deletion runs only if the up is also on it.
     */
    private boolean deleteArmed = false;

    /**
     * Text slot hit by the last down, or -1; it is passed to the editor and comes back through
     * updateStickerText.
     */
    private int textIndex;

    /**
     * setWaterMark posts its delayed HIDE_BORDERS message to this handler.
     */
    private Handler hideHandler = new InvalidateHandler(this);

    /**
     * Image being edited; its name decides whether stickers may be added to it.
     */
    ItemData container;

    /**
     * Whether the dashed borders around the text slots of a selected text sticker are drawn.
     */
    boolean showTextBorders = false;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        stickers = new ArrayList<StickerItem>();

        // The four icons are decoded once, and their sizes are cached for centring them on corners
        // and for hit-testing.
        controlIcon = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_sticker_control);
        controlIconWidth = controlIcon.getWidth();
        controlIconHeight = controlIcon.getHeight();

        deleteIcon = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_sticker_delete);
        deleteIconWidth = deleteIcon.getWidth();
        deleteIconHeight = deleteIcon.getHeight();

        horizontalIcon = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_sticker_horizontal);
        horizontalIconWidth = horizontalIcon.getWidth();
        horizontalIconHeight = horizontalIcon.getHeight();

        verticalIcon = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_sticker_vertical);
        verticalIconWidth = verticalIcon.getWidth();
        verticalIconHeight = verticalIcon.getHeight();
    }

    /**
     * Replaces the whole list with the given items, all deselected, and focuses the last one; a
     * null or empty list leaves the current stickers untouched.
     */
    public void setWaterMark(List<StickerItem> stickers) {
        if (stickers != null && !stickers.isEmpty()) {
            /* 停止自动隐藏 */
            cancelAutoHide();

            this.stickers.clear();
            for (StickerItem item : stickers) {
                item.setSelected(false);
                this.stickers.add(item);
            }

            focusIndex = this.stickers.size() - 1;
            invalidate();
        }
    }

    public void setWaterMark(com.baidu.image.imageprocessing.adapter.StickerItem wm) {
        // GIF images get no stickers; a toast is shown instead.
        if (FileUtils.isGifFile(container.name)) {
            BIToast.showToast(getContext(), getResources().getString(R.string.imageselector_gif_no_sticker));
        } else {
            // The new sticker is built against the view's current width and height, so the view
            // should already be measured.
            StickerItem item = new StickerItem(wm, getWidth(), getHeight());

            /* 停止自动隐藏 */
            cancelAutoHide();

            // Text stickers start with their borders visible, and the borders are hidden after
            // 3000 ms through HIDE_BORDERS.
            if (item.getTexts() != null) {
                showTextBorders = true;
                hideHandler.sendEmptyMessageDelayed(HIDE_BORDERS, 3000);
            }

            // Appending the sticker and then focusing the last index keeps the new sticker on top
            // and selected.
            stickers.add(item);
            focusIndex = stickers.size() - 1;
            setFocusSticker(focusIndex);

            postInvalidate();
        }
    }

    /**
     * Removes any pending hide message and hides the text borders at once; every handled touch
     * calls this.
     */
    private void cancelAutoHide() {
        if (hideHandler.hasMessages(HIDE_BORDERS)) {
            hideHandler.removeMessages(HIDE_BORDERS);
        }
        showTextBorders = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending hide message once the view is detached.
        cancelAutoHide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws in list order, so later stickers cover earlier ones; only selected stickers get a
        // border and icons.
        if (stickers.size() > 0) {
            for (int i = 0; i < stickers.size(); i++) {
                canvas.drawBitmap(stickers.get(i).getBitmap(), stickers.get(i).getMatrix(), null);
                if (stickers.get(i).isSelected()) {
                    drawSticker(stickers.get(i), canvas);
                }
            }
        }
    }

    /**
     * Maps the sticker's untransformed corners through its matrix into points, which the icon
     * hit-tests read later. The index pairs 0, 2, 4 and 6 are the corners holding the
     * flip-horizontal, delete, control and flip-vertical icons, and the border is drawn along them
     * in that order.
     */
    private void drawSticker(StickerItem sticker, Canvas canvas) {
        float[] points = sticker.getPoints();
        sticker.getMatrix().mapPoints(points, sticker.getCorners());

        canvas.drawLine(points[0], points[1], points[2], points[3], sticker.getBorderPaint());
        canvas.drawLine(points[2], points[3], points[4], points[5], sticker.getBorderPaint());
        canvas.drawLine(points[4], points[5], points[6], points[7], sticker.getBorderPaint());
        canvas.drawLine(points[6], points[7], points[0], points[1], sticker.getBorderPaint());

        TextDesc[] texts = sticker.getTexts();
        // Image stickers get flip icons on two corners. Text stickers get none and instead show
        // dashed borders around each text slot while showTextBorders is set.
        if (texts == null) {
            /* 画左右翻转、上下翻转图标 */
            canvas.drawBitmap(horizontalIcon, points[0] - horizontalIconWidth / 2.0f, points[1] - horizontalIconHeight
                    / 2.0f, null);

            canvas.drawBitmap(verticalIcon, points[6] - verticalIconWidth / 2.0f, points[7] - verticalIconHeight / 2.0f,
                    null);
        } else if (showTextBorders) {
            for (int i = 0; i < texts.length; i++) {
                TextDesc text = texts[i];
                /* 每个文字的边框 */
                float[] corners = text.getCorners();
                // Each slot's corners, stored unrotated by TextDesc.setBounds, are mapped through
                // the sticker matrix so the borders follow rotation and scale.
                float[] aPoints = new float[8];
                sticker.getMatrix().mapPoints(aPoints, corners);
                /* 画边框 */
                Path path = new Path();
                path.moveTo(aPoints[0], aPoints[1]);
                path.lineTo(aPoints[2], aPoints[3]);
                canvas.drawPath(path, sticker.getDashPaint());

                path.moveTo(aPoints[2], aPoints[3]);
                path.lineTo(aPoints[4], aPoints[5]);
                canvas.drawPath(path, sticker.getDashPaint());

                path.moveTo(aPoints[4], aPoints[5]);
                path.lineTo(aPoints[6], aPoints[7]);
                canvas.drawPath(path, sticker.getDashPaint());

                path.moveTo(aPoints[6], aPoints[7]);
                path.lineTo(aPoints[0], aPoints[1]);
                canvas.drawPath(path, sticker.getDashPaint());
            }
        }

        /* 画右下角旋转缩放图标 */
        canvas.drawBitmap(controlIcon, points[4] - controlIconWidth / 2.0f, points[5] - controlIconHeight / 2.0f, null);
        /* 画右上角删除图标 */
        canvas.drawBitmap(deleteIcon, points[2] - deleteIconWidth / 2.0f, points[3] - deleteIconHeight / 2.0f, null);
    }

    private float controlIconWidth;
    private float controlIconHeight;
    /**
     * Each icon hit-test is a box of the icon's size centred on the corner where drawSticker
     * placed that icon; for the control icon this is the pair at index 4 and 5.
     */
    private boolean isOnControlIcon(float x, float y) {
        float cx = stickers.get(focusIndex).getPoints()[4];
        float cy = stickers.get(focusIndex).getPoints()[5];

        RectF rectF = new RectF(cx - controlIconWidth / 2.0f, cy - controlIconHeight / 2.0f, cx + controlIconWidth
                / 2.0f, cy + controlIconHeight / 2.0f);

        return rectF.contains(x, y);
    }

    private float deleteIconWidth;
    private float deleteIconHeight;
    private boolean isOnDeleteIcon(float x, float y) {
        float cx = stickers.get(focusIndex).getPoints()[2];
        float cy = stickers.get(focusIndex).getPoints()[3];

        RectF rectF = new RectF(cx - deleteIconWidth / 2.0f, cy - deleteIconHeight / 2.0f, cx + deleteIconWidth
                / 2.0f, cy + deleteIconHeight / 2.0f);

        return rectF.contains(x, y);
    }

    private float horizontalIconWidth;
    private float horizontalIconHeight;
    private boolean isOnFlipHorizontal(float x, float y) {
        StickerItem item = stickers.get(focusIndex);
        // Text stickers have no flip icons, so the flip hit-tests always fail for them.
        if (item.getTexts() != null) {
            return false;
        }
        float cx = stickers.get(focusIndex).getPoints()[0];
        float cy = stickers.get(focusIndex).getPoints()[1];

        RectF rectF = new RectF(cx - horizontalIconWidth / 2.0f, cy - horizontalIconHeight / 2.0f, cx
                + horizontalIconWidth / 2.0f, cy + horizontalIconHeight / 2.0f);

        return rectF.contains(x, y);
    }

    private float verticalIconWidth;
    private float verticalIconHeight;
    private boolean isOnFlipVertical(float x, float y) {
        StickerItem item = stickers.get(focusIndex);
        if (item.getTexts() != null) {
            return false;
        }
        float cx = stickers.get(focusIndex).getPoints()[6];
        float cy = stickers.get(focusIndex).getPoints()[7];

        RectF rectF = new RectF(cx - verticalIconWidth / 2.0f, cy - verticalIconHeight / 2.0f, cx
                + verticalIconWidth / 2.0f, cy + verticalIconHeight / 2.0f);

        return rectF.contains(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Created lazily because the measured size is only known after layout.
        if (bounds == null) {
            bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }

        // With no stickers or no focus, the event is left unhandled and false is returned.
        if (stickers.size() <= 0 || focusIndex < 0) {
            return false;
        }

        /* 停止自动隐藏 */
        cancelAutoHide();

        float x = event.getX();
        float y = event.getY();
        // getAction is not masked, so multi-touch pointer events fall to the default branch and go
        // to the superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On a down the first match wins, in this order: control icon, delete, vertical
                // flip, horizontal flip, then the stickers themselves.
                if (isOnControlIcon(x, y)) {
                    /* 记录原始位置 */
                    lastTouchY = y;
                    lastTouchX = x;

                    rotating = true;

                    float[] points = stickers.get(focusIndex).getPoints();
                    float distance = distanceFromCenter(points[0], points[1]);
                    /* 计算缩放比例 */
                    float cd = distanceFromCenter(x, y);
                    // Example: with corner 0 at 100 px from the pivot and the finger at 120 px,
                    // the offset is 20, so the first move reads as scale 1.0.
                    distanceOffset = cd - distance;
                } else if (isOnDeleteIcon(x, y)) {
                    deleteArmed = true;
                } else if (isOnFlipVertical(x, y)) {
                    flipVerticalArmed = true;
                } else if (isOnFlipHorizontal(x, y)) {
                    flipHorizontalArmed = true;
                } else if (selectStickerAt(x, y)) {
                    /* 记录原始位置 */
                    lastTouchY = y;
                    lastTouchX = x;

                    // A hit on any sticker focuses it and starts a drag.
                    translating = true;
                    invalidate();
                } else {
                    // A miss deselects all stickers, yet focusIndex still points at the last one,
                    // so later touches are still handled.
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Icon actions need both the down and the up on the same icon. A tap on a text
                // slot that moves less than 5 px on each axis opens the editor for the top
                // sticker's slot, which requires the context to be an Activity.
                if (isOnDeleteIcon(x, y) && deleteArmed) {
                    deleteFocusedSticker();
                } else if (isOnFlipVertical(x, y) && flipVerticalArmed) {
                    flipVertical();
                } else if (isOnFlipHorizontal(x, y) && flipHorizontalArmed) {
                    flipHorizontal();
                } else if (clickPending && Math.abs(x - downX) < 5 && Math.abs(y - downY) < 5) {
                    StickerItem item = stickers.get(stickers.size() - 1);
                    TextDesc desc = item.getText(textIndex);
                    PopEdittextActivity.start((Activity)getContext(), desc.getText(), textIndex, desc.getMaxEms(),
                            desc.getLines());
                }
                // Every up and every cancel clears all gesture state, including textIndex.
                resetTouchState();
                break;

            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                break;

            case MotionEvent.ACTION_MOVE:
                // Rotation is the change in the finger's angle around the pivot since the last
                // move. Scaling compares the corrected finger distance cd with the distance from
                // corner 0 to the pivot.
                if (rotating) {
                    float[] points = stickers.get(focusIndex).getPoints();

                    /* 计算旋转角度 */
                    stickers.get(focusIndex).getMatrix()
                            .postRotate(getRotationAngle(event), points[8], points[9]);

                    float distance = distanceFromCenter(points[0], points[1]);
                    /* 计算缩放比例 */
                    float cd = distanceFromCenter(x, y) - distanceOffset;
                    // d is the absolute difference of the two distances, so scaling is skipped
                    // only when they are equal.
                    float d = (float)Math.sqrt((distance - cd) * (distance - cd));
                    if (d > 0) {
                        // Example: a distance of 100 and a cd of 120 give a scale of 1.2. With a
                        // current scale of 4.5, the new total of 5.4 exceeds 5, so that scale step
                        // is dropped while the rotation still applies.
                        float scale = cd / distance;
                        float viewScale = stickers.get(focusIndex).getScale() * scale;
                        /* 最大放大5倍，最小为0.5倍 */
                        if (viewScale < 0.5f || viewScale > 5.0f) {
                            /* nothing to do */
                        } else {
                            stickers.get(focusIndex).getMatrix()
                                    .postScale(scale, scale, points[8], points[9]);
                            /* 更新view缩放比例 */
                            stickers.get(focusIndex).setScale(viewScale);
                        }
                    }

                    invalidate();

                    lastTouchX = x;
                    lastTouchY = y;
                } else if (translating){
                    // lastTouch only advances after a step is applied, so moves of 2 px or less
                    // add up: three 1 px moves along x give one 3 px step on the third move.
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;

                    rotating = false;

                    float d = (float)Math.sqrt(dx * dx + dy * dy);
                    if (d > 2) {
                        // The step is refused if it would carry the pivot outside bounds.
                        if (isWithinBounds(dx, dy)) {
                            stickers.get(focusIndex).getMatrix().postTranslate(dx, dy);
                            postInvalidate();

                            lastTouchX = x;
                            lastTouchY = y;
                        }
                    }
                } else {
                    // A move with no gesture in progress is not consumed.
                    return false;
                }
                break;

            default:
                return super.dispatchTouchEvent(event);
        }

        // The event counts as handled only while a gesture is active; after an up the flags are
        // already reset, so an up returns false.
        return rotating || translating || deleteArmed || flipVerticalArmed || flipHorizontalArmed;
    }

    private void resetTouchState() {
        lastTouchX = 0;
        lastTouchY = 0;
        rotating = false;
        translating = false;
        deleteArmed = false;
        flipHorizontalArmed = false;
        flipVerticalArmed = false;
        clickPending = false;
        downX = 0;
        downY = 0;
        textIndex = -1;
    }

    /**
     * Mirrors the bitmap itself across x with a scale of -1 instead of changing the matrix, so
     * position, rotation and scale stay as they were; text stickers are left unchanged.
     */
    private void flipHorizontal() {
        StickerItem item = stickers.get(focusIndex);
        if (item.getTexts() == null) {
            Matrix matrix = new Matrix();
            matrix.setValues(new float[] {
                    -1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f
            });
            Bitmap aBitmap = item.getBitmap();
            Bitmap bitmap = Bitmap.createBitmap(aBitmap, 0, 0, aBitmap.getWidth(), aBitmap.getHeight(), matrix, true);
            item.setBitmap(bitmap);
            invalidate();
        }
    }

    /**
     * Like flipHorizontal, but mirrors the bitmap along y.
     */
    private void flipVertical() {
        StickerItem item = stickers.get(focusIndex);
        if (item.getTexts() == null) {
            Matrix matrix = new Matrix();
            matrix.setValues(new float[] {
                    1f, 0f, 0f, 0f, -1f, 0f, 0f, 0f, 1f
            });
            Bitmap aBitmap = item.getBitmap();
            Bitmap bitmap = Bitmap.createBitmap(aBitmap, 0, 0, aBitmap.getWidth(), aBitmap.getHeight(), matrix, true);
            item.setBitmap(bitmap);
            invalidate();
        }
    }

    /**
     * Removes and releases the focused sticker, then focuses the new last sticker, or sets -1 when
     * the list becomes empty. focusIndex must be a valid index, because List.remove throws
     * otherwise.
     */
    public void deleteFocusedSticker() {
        int index = focusIndex;
        StickerItem sticker = stickers.remove(index);
        if (sticker != null) {
            sticker.release();
        }
        focusIndex = stickers.size() - 1;

        invalidate();
    }

    /**
     * focusIndex is set to 0 on the now empty list; dispatchTouchEvent checks the list size first,
     * so that value is never used as an index.
     */
    public void clearStickers() {
        stickers.clear();
        focusIndex = 0;
        invalidate();
    }

    /**
     * Returns the live list, so changes made by a caller change what is drawn.
     */
    public List<StickerItem> getStickers() {
        return stickers;
    }

    /**
     * Tests the pivot shifted by the step against bounds, which dispatchTouchEvent has set before
     * any move gets here.
     */
    private boolean isWithinBounds(float dx, float dy) {
        float[] points = stickers.get(focusIndex).getPoints();

        float cx = points[8] + dx;
        float cy = points[9] + dy;

        return bounds.contains(cx, cy);
    }

    private float distanceFromCenter(float x, float y) {
        float[] points = stickers.get(focusIndex).getPoints();
        return (float)GeometryUtils.distance(x, y, points[8], points[9]);
    }

    /**
     * Degrees turned around the pivot from the last recorded touch to this event. Crossing ±180
     * gives a jump of about 360 degrees, which as a rotation equals a small turn.
     */
    private float getRotationAngle(MotionEvent event) {
        float a1 = angleFromCenter(lastTouchX, lastTouchY);
        float a2 = angleFromCenter(event.getX(), event.getY());
        return a2 - a1;
    }

    private float angleFromCenter(float x, float y) {
        double dx = x - stickers.get(focusIndex).getPoints()[8];
        double dy = y - stickers.get(focusIndex).getPoints()[9];
        return (float)Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Searches from the end of the list, so the topmost sticker under the point wins. A touch on
     * an already selected sticker also hit-tests its text slots to arm a tap.
     */
    private boolean selectStickerAt(double x, double y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerItem item = stickers.get(i);
            if (containsPoint(x, y, item)) {
                if (item.isSelected()) {
                    textIndex = item.hitTest(x, y);
                    if (textIndex != -1) {
                        /* 记录点击的位置 */
                        downX = (float)x;
                        downY = (float)y;
                        clickPending = true;
                    }
                }
                setFocusSticker(i);
                return true;
            }
        }
        setFocusSticker(-1);
        return false;
    }

    /**
     * Maps the touch point back through the inverted sticker matrix into bitmap coordinates, so a
     * rotated or scaled sticker is tested against its plain bitmap rectangle.
     */
    private boolean containsPoint(double x, double y, StickerItem sticker) {
        Matrix matrix = new Matrix();
        sticker.getMatrix().invert(matrix);

        float[] aPoint = new float[] {
                (float)x, (float)y
        };
        float[] bPoint = new float[2];

        matrix.mapPoints(bPoint, aPoint);

        RectF rectF = new RectF(0, 0, sticker.getBitmap().getWidth(), sticker.getBitmap().getHeight());

        return rectF.contains(bPoint[0], bPoint[1]);
    }

    /**
     * Selects only the sticker at index, moves it to the end so it draws on top, and makes it
     * focusIndex. Example: with three stickers and index 0, the order becomes 1, 2, 0 and
     * focusIndex becomes 2. An index that matches nothing, such as -1, deselects all stickers and
     * leaves the order unchanged.
     */
    private void setFocusSticker(int index) {
        int lastSelectedIndex = stickers.size() - 1;
        for (int i = 0; i < stickers.size(); i++) {
            StickerItem item = stickers.get(i);
            if (i == index) {
                lastSelectedIndex = i;
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }

        /* 保持最上层 */
        StickerItem item = stickers.remove(lastSelectedIndex);
        stickers.add(item);

        focusIndex = stickers.size() - 1;
    }

    /**
     * Deselects only the last sticker and sets focusIndex to -1. Touches are then ignored until
     * setWaterMark focuses a sticker again.
     */
    @Override
    public void clearFocus() {
        if (!stickers.isEmpty()) {
            stickers.get(stickers.size() - 1).setSelected(false);

            focusIndex = -1;

            invalidate();
        }
    }

    /**
     * Writes edited text back to the top sticker, which is the focused one while a text tap is
     * pending. An index of -1 or an empty value is ignored, and the view redraws only when setText
     * reports a change.
     */
    public void updateStickerText(int index, String value) {
        if (index == -1 || TextUtils.isEmpty(value)) {
            return;
        }

        if (!stickers.isEmpty()) {
            StickerItem item = stickers.get(stickers.size() - 1);
            if (item.setText(index, value)) {
                invalidate();
            }
        }
    }

    /**
     * Must be set before setWaterMark is called with an adapter item.
     */
    public void setImage(ItemData data) {
        container = data;
    }
}
