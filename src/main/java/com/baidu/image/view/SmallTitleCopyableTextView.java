/*
 * Builds its text by appending rounded tag spans and one main text range, and returns only that
 * main text for copying. Every constructor installs a HighlightMovementMethod. It tracks the
 * NoLineLongClickSpan under the finger: a down selects and highlights the span's range, and
 * leaving it, lifting or cancelling clears the highlight. Events also go to a GestureDetector that
 * watches for long presses. onTouchEvent passes an event to that method only when
 * shouldHandleTouch allows it. When dispatchToParent is true, it then reports the event as
 * unconsumed.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * 支持复制等操作
 */

public class SmallTitleCopyableTextView extends CopyableTextView {

    public SmallTitleCopyableTextView(Context context) {
        super(context);
        createPopupWindow();
    }

    public SmallTitleCopyableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createPopupWindow();
    }

    public SmallTitleCopyableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createPopupWindow();
    }

    /**
     * Shared by all three constructors and run after the superclass constructor, so these settings
     * take effect last: the movement method, no long-click listener, no background, and
     * dispatchToParent on.
     */
    private void createPopupWindow() {
        copyMovement = new HighlightMovementMethod(getContext());
        setMovementMethod(copyMovement);
        setOnLongClickListener(null);
        setBackgroundResource(0);
        setDispatchToParent(true);
    }

    /**
     * 设置是否将触摸事件交由父级处理.
     * @param dispatchToParent 是否派发给父级处理. 默认为true
     */
    public void setDispatchToParent(boolean dispatchToParent) {
        // Read in onTouchEvent only after the movement method has handled an event that passed
        // shouldHandleTouch.
        this.dispatchToParent = dispatchToParent;
    }

    /**
     * Plain holder of pixel and colour values. appendStyledText copies each field into one
     * RoundedTagSpan, passing padding and verticalPadding together to setPadding.
     */
    public static class StyleConfig {
        public int textSize;
        public int textColor;
        public int cornerRadius;
        public int backgroundColor;
        public int padding;
        public int verticalPadding;
        public int horizontalPadding;
        public int extraWidth;
        public int height;
    }

    /**
     * Wraps the whole string in one RoundedTagSpan and appends it after the current text, so
     * successive calls lay tags out in call order. An empty string yields a zero-length span.
     */
    public void appendStyledText(String text, StyleConfig config) {
        SpannableString str = new SpannableString(text);
        int len = str.length();
        RoundedTagSpan roundSpan = new RoundedTagSpan();
        roundSpan.setTextSize(config.textSize);
        roundSpan.setTextColor(config.textColor);
        roundSpan.setCornerRadius(config.cornerRadius);
        roundSpan.setBackgroundColor(config.backgroundColor);
        roundSpan.setPadding(config.padding, config.verticalPadding);
        roundSpan.setPaddingHorizontal(config.horizontalPadding);
        roundSpan.setExtraWidth(config.extraWidth);
        roundSpan.setHeight(config.height);
        str.setSpan(roundSpan, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(str);
    }

    /**
     * Appends the text with one NoLineLongClickSpan over its full length, carrying a
     * HighlightLongClickListener built for this view and that text. text must be non-null, since
     * its length is read. Only the latest text is kept in mainText, which getTextForCopy returns.
     */
    public void setMainText(CharSequence text) {
        SpannableString str = new SpannableString(text);
        View.OnLongClickListener longClickListener = new HighlightLongClickListener(this, str);
        NoLineLongClickSpan span = new NoLineLongClickSpan(longClickListener);
        str.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(str);
        mainText = text;
    }

    @Override
    public CharSequence getTextForCopy() {
        return mainText != null ? mainText : null;
    }

    public void init() {
        setText(null);
    }

    /**
     * Down and up events that land on a NoLineLongClickSpan fail shouldHandleTouch and go straight
     * to the superclass. Other events go to the movement method first. With dispatchToParent true
     * the method then returns false, reporting the event as unconsumed; otherwise the superclass
     * handles it as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MovementMethod movementMethod = getMovementMethod();
        CharSequence text = getText();
        if (movementMethod != null && text instanceof Spannable) {
            if (shouldHandleTouch(event)) {
                movementMethod.onTouchEvent(this, (Spannable) text, event);
                if (dispatchToParent) {
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns false only for a down or up event whose text offset carries a NoLineLongClickSpan.
     * Moves, cancels and taps past the end of a line's text all return true.
     */
    private boolean shouldHandleTouch(MotionEvent event) {
        boolean shouldHandleTouch = true;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll, the same mapping findSpanAt uses.
            x -= this.getTotalPaddingLeft();
            y -= this.getTotalPaddingTop();

            x += this.getScrollX();
            y += this.getScrollY();

            Layout layout = this.getLayout();
            int line = layout.getLineForVertical(y);
            int pos = layout.getOffsetForHorizontal(line, x);

            if (x > layout.getLineWidth(line)) {
                return true;
            }
            if (!(this.getText() instanceof Spannable)) {
                shouldHandleTouch = true;
            } else {
                Spannable buffer = (Spannable) this.getText();

                // getSpans over the single offset pos finds the main-text span if the touch lies
                // on it.
                NoLineLongClickSpan[] link = buffer.getSpans(pos, pos, NoLineLongClickSpan.class);
                if (link != null && link.length != 0) {
                    shouldHandleTouch = false;
                } else {
                    NoLineLongClickSpan[] link1 = buffer.getSpans(pos, pos, NoLineLongClickSpan.class);
                    if (link1 != null && link1.length != 0) {
                        shouldHandleTouch = false;
                    } else {
                        shouldHandleTouch = true;
                    }
                }
            }
        }

        return shouldHandleTouch;
    }

    /**
     * LinkMovementMethod that highlights the NoLineLongClickSpan under the finger and feeds touch
     * events to a GestureDetector whose LongPressGestureListener receives this method. pressedSpan
     * and highlightSpan carry state from a down event to the move, up or cancel that follows.
     */
    static class HighlightMovementMethod extends LinkMovementMethod {

        /**
         * Last widget passed to onTouchEvent, updated on each call.
         */
        TextView lastView;

        /**
         * Span selected on the latest down. It is null when the touch started off a span or has
         * since left it.
         */
        NoLineLongClickSpan pressedSpan;

        /**
         * Background span added on press; removed and nulled on release.
         */
        BackgroundColorSpan highlightSpan;

        private final GestureDetector gestureDetector;

        private HighlightMovementMethod(Context context) {
            gestureDetector = new GestureDetector(context, new LongPressGestureListener(this));
        }

        /**
         * On a down over a span it selects and highlights the span's range. A move onto another
         * span, or off it, clears the selection and highlight. Any other action, such as up or
         * cancel, clears the highlight. Only in these cases does the event reach the gesture
         * detector and LinkMovementMethod; otherwise the selection is removed and true is
         * returned.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean callSuperOnTouchEvent = false;
            boolean result = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedSpan = findSpanAt(widget, buffer, event);
                if (pressedSpan != null) {
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan),
                            buffer.getSpanEnd(pressedSpan));
                    updateHighlight(widget.getResources(), buffer, pressedSpan, true);
                    callSuperOnTouchEvent = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // to cancel highlight if different span is selected
                NoLineLongClickSpan touchedSpan = findSpanAt(widget, buffer, event);
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    Selection.removeSelection(buffer);
                    updateHighlight(widget.getResources(), buffer, pressedSpan, false);
                    pressedSpan = null;
                    callSuperOnTouchEvent = true;
                }
            } else {
                // Runs even when pressedSpan is null; updateHighlight then does nothing because it
                // checks the span first.
                updateHighlight(widget.getResources(), buffer, pressedSpan, false);
                pressedSpan = null;
                callSuperOnTouchEvent = true;
            }

            if (callSuperOnTouchEvent) {
                gestureDetector.onTouchEvent(event);
                result = super.onTouchEvent(widget, buffer, event);
            } else {
                Selection.removeSelection(buffer);
            }

            lastView = widget;

            return result;
        }

        /**
         * Maps the touch into layout coordinates and returns the first NoLineLongClickSpan at that
         * text offset, or null. The layout must already exist, since getLayout's result is
         * dereferenced.
         */
        private NoLineLongClickSpan findSpanAt(TextView textView, Spannable text, MotionEvent ev) {
            int touchX = (int) ev.getX();
            int touchY = (int) ev.getY();

            // Ignore padding
            touchX -= textView.getTotalPaddingLeft();
            touchY -= textView.getTotalPaddingTop();

            // Account for scrolling
            touchX += textView.getScrollX();
            touchY += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(touchY);
            int off = layout.getOffsetForHorizontal(line, touchX);

            NoLineLongClickSpan[] spans = text.getSpans(off, off, NoLineLongClickSpan.class);

            return spans.length > 0 ? spans[0] : null;
        }

        /**
         * Reads its range from the pressedSpan field, not from the span argument. Callers must
         * therefore run it before clearing pressedSpan, and press=true needs pressedSpan to be
         * non-null. Unpressing removes the coloured span added on press.
         */
        private void updateHighlight(Resources resources, Spannable buffer,
                NoLineLongClickSpan span, boolean press) {
            if (press) {
                // The colour is read from resources on each press, and a new BackgroundColorSpan
                // is made every time.
                int color = resources.getColor(R.color.selected_color);
                highlightSpan = new BackgroundColorSpan(color);
                buffer.setSpan(highlightSpan, buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (span != null && isSpanAttached(buffer, span)) {
                // Guarded so that a second release, after the highlight is already gone, does
                // nothing.
                if (highlightSpan != null) {
                    buffer.removeSpan(highlightSpan);
                    highlightSpan = null;
                }
            }
        }

        /**
         * Spanned reports -1 as the start of a span not in the buffer, so this returns false for
         * detached spans and for empty ones whose end equals their start.
         */
        private boolean isSpanAttached(Spannable buffer, NoLineLongClickSpan span) {
            int start = buffer.getSpanStart(span);
            int end = buffer.getSpanEnd(span);
            return start >= 0 && end > start;
        }

    }

    /**
     * Background span painted with colour 0, which in ARGB is fully transparent. It marks the main
     * text range and carries that range's long-click listener. As an inner class it holds a
     * reference to its enclosing view.
     */
    class NoLineLongClickSpan extends BackgroundColorSpan {

        private final View.OnLongClickListener longClickListener;

        public NoLineLongClickSpan(View.OnLongClickListener longClickListener) {
            super(0);
            this.longClickListener = longClickListener;
        }

        /**
         * Passes the widget on to the listener; the listener's return value is dropped.
         */
        public void dispatchLongClick(View widget) {
            longClickListener.onLongClick(widget);
        }
    }

    /**
     * Callback for LinkSpan clicks, given the clicked view and the span's word.
     */
    public interface OnSpanClickListener {
        void onSpanClick(View v, String text);
    }

    /**
     * Clickable word, such as a tag, drawn in the clickable text colour with no underline. A click
     * hands the word to its listener.
     */
    public static class LinkSpan extends ClickableSpan {

        /**
         * Used only to resolve the colour resource on each draw.
         */
        private final Context context;
        private final String text;
        private OnSpanClickListener spanClickListener;

        public LinkSpan(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        public void setSpanClickListener(OnSpanClickListener spanClickListener) {
            this.spanClickListener = spanClickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.normal_clickable_text_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (spanClickListener != null) {
                spanClickListener.onSpanClick(widget, text);
            }
        }
    }

    /**
     * Last text passed to setMainText; null until then.
     */
    private CharSequence mainText;
    private HighlightMovementMethod copyMovement;
    /**
     * Set true by createPopupWindow in every constructor.
     */
    private boolean dispatchToParent;

}
