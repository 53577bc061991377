/*
 * Shows one comment as the action text, a clickable user name, a colon string and the comment
 * body, and sorts taps on the name from taps elsewhere. bindContent builds the text from the
 * values stored by the setters, so those setters must run first. Every instance shares one
 * SelectableLinkMovement, which highlights the pressed name span while the finger stays on it.
 * onTouchEvent passes touches that miss a span to that movement method and, when dispatchToParent
 * is set, returns false so the parent handles them. Touches on a span go to the TextView's own
 * handling.
 */
package com.baidu.image.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;

public class CommentTextView extends TextView  {

    private String content;
    UserInfoProtocol targetUser;

    private String actionText;
    private boolean dispatchToParent;
    int commentType;

    public CommentTextView(Context context) {
        super(context);
        init();
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The movement method is a single shared instance, so its pressedSpan and pressedHighlight
        // fields track one press across all comment views.
        setMovementMethod(SelectableLinkMovement.getInstance());

        setFocusable(false);
        setDispatchToParent(true);
        // Long-click is disabled here, and performLongClick below also reports every long press as
        // already handled.
        setLongClickable(false);
    }

    public void setActionText(final String actionText) {
        this.actionText = actionText;
    }

    // The context and gift values are accepted for callers but not used by this view.
    public void setActivityContext(Context activityContext) {
    }

    public void setGiftNum(int giftNum) {
    }

    public void setGiftName(String giftName) {
    }

    public void setGiftType(int giftType) {
    }

    public void setComentType(int commentType) {
        this.commentType = commentType;
    }

    public void setTargetUser(UserInfoProtocol user) {
        targetUser = user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Rebuilds the whole text each time: setText replaces the old text with actionText as a
     * spannable buffer, then the name span and colon are appended only when the name is non-empty,
     * and the content last. For example, actionText A, user name N and content C produce A, N, the
     * colon string, C; with no target user this becomes A, C.
     */
    public void bindContent() {
        setClickable(true);
        setText(actionText, BufferType.SPANNABLE);

        SpannableString spanString = getUsernameSpannableString();
        if (!TextUtils.isEmpty(spanString)) {
            append(spanString, 0, spanString.length());
            append(getContext().getString(R.string.str_colon));
        }

        if (content != null) {
            append(content);
        }
    }

    private SpannableString getUsernameSpannableString() {
        SpannableString spanString;
        if (targetUser == null) {
            spanString = new SpannableString("");
        } else {
            CommentUserClickListener clickListener = new CommentUserClickListener(this);

            // A null user name is replaced with "" on the shared user object itself, not only in
            // this view.
            if (targetUser.getUserName() == null) {
                targetUser.setUserName("");
            }
            spanString = new SpannableString(targetUser.getUserName());
            int length = spanString.length();
            // The click span covers the whole name, from 0 to its length, so any tap on the name
            // reaches CommentUserClickListener.
            spanString.setSpan(new CallbackClickableSpan(clickListener), 0, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    public void setDispatchToParent(boolean dispatchToParent) {
        this.dispatchToParent = dispatchToParent;
    }

    @Override
    public boolean performLongClick() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MovementMethod method = getMovementMethod();
        CharSequence text = getText();
        // Only touches that miss every clickable span reach the movement method here; a touch on a
        // span fails isPlainTouch and goes to super.onTouchEvent.
        if ((method != null) && (text instanceof Spannable) && (isPlainTouch(event))) {
            method.onTouchEvent(this, (Spannable) text, event);

            if (dispatchToParent) {
                return false;
            }
        }

        return super.onTouchEvent(event);
    }

    private static class SelectableLinkMovement extends LinkMovementMethod {

        private static SelectableLinkMovement instance;

        /**
         * Created lazily on first use and reused after that.
         */
        public static SelectableLinkMovement getInstance() {
            if (instance == null) {
                instance = new SelectableLinkMovement();
            }
            return instance;
        }

        private CallbackClickableSpan pressedSpan;

        private BackgroundColorSpan pressedHighlight;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean result = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedSpan = findSpanAt(widget, buffer, event);
                if (pressedSpan != null) {
                    result = true;

                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan),
                            buffer.getSpanEnd(pressedSpan));

                    highlightSpan(widget.getResources(), buffer, pressedSpan, true);
                } else {
                    result = false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                CallbackClickableSpan span = findSpanAt(widget, buffer, event);
                if ((pressedSpan != null) && (span != pressedSpan)) {
                    highlightSpan(widget.getResources(), buffer, pressedSpan, false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);

                    result = true;
                } else {
                    result = false;
                }
            } else {
                highlightSpan(widget.getResources(), buffer, pressedSpan, false);
                pressedSpan = null;
            }

            if (result) {
                result = super.onTouchEvent(widget, buffer, event);
            } else {
                Selection.removeSelection(buffer);
                // the touch is still reported as consumed
                result = true;
            }

            return result;
        }

        /**
         * Turns touch coordinates into a character offset by subtracting the padding and adding
         * the scroll. For example, x 50 with left padding 10 and scrollX 0 gives 40, which is then
         * looked up on the line under y. Returns the first CallbackClickableSpan covering that
         * offset, or null.
         */
        private CallbackClickableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            CallbackClickableSpan[] links = buffer.getSpans(off, off, CallbackClickableSpan.class);
            CallbackClickableSpan link = links.length > 0 ? links[0] : null;
            return link;
        }

        /**
         * Highlighting adds a BackgroundColorSpan; un-highlighting removes it. The range comes from
         * the pressedSpan field, and the parameter is only checked for still being attached.
         */
        private void highlightSpan(Resources resource, Spannable span, ClickableSpan pressedSpan, boolean highlight) {
            if (highlight) {
                pressedHighlight = new BackgroundColorSpan(resource.getColor(R.color.selected_color));
                span.setSpan(pressedHighlight,
                        span.getSpanStart(this.pressedSpan), span.getSpanEnd(this.pressedSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if ((pressedSpan != null) && (isSpanAttached(span, pressedSpan))) {
                    span.removeSpan(pressedHighlight);
                }
            }
        }

        /**
         * getSpanStart returns -1 for a span that is not in the buffer, so only a span that is
         * present and has a positive length counts as attached.
         */
        private boolean isSpanAttached(Spannable spannable, ClickableSpan span) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            return ((start >= 0) && (end > start));
        }
    }

    /**
     * Returns false when a DOWN or UP lands on a clickable span, and true otherwise; all other
     * actions count as plain.
     */
    private boolean isPlainTouch(MotionEvent event) {
        boolean result;
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_DOWN)) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A touch to the right of a line's text would otherwise map to that line's last
            // character; an offset of -1 keeps such touches from hitting a name span that ends the
            // line.
            if (x > layout.getLineWidth(line)) {
                off = -1;
            }

            if (getText() instanceof Spannable) {
                Spannable spanText = (Spannable) this.getText();
                ClickableSpan[] link = spanText.getSpans(off, off, ClickableSpan.class);
                boolean isLinkClick = (link != null) && (link.length != 0);
                if (isLinkClick) {
                    result = false;
                } else {
                    CallbackClickableSpan[] callbackLink = spanText.getSpans(off, off,
                            CallbackClickableSpan.class);
                    result = (callbackLink == null) || (callbackLink.length == 0);
                }
            } else {
                result = true;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Draws the name in normal_clickable_text_color without an underline and forwards clicks to
     * the given listener. It is an inner class because it uses the enclosing view's resources.
     */
    class CallbackClickableSpan extends ClickableSpan {

        private final OnClickListener clickListener;

        public CallbackClickableSpan(OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.normal_clickable_text_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }
    }
}
