/*
 * Text view that writes why a user is being suggested, using the user source inside a
 * FriendProtocol. Source id 1 appends the first listed user's name to the reason. Source id 3
 * builds a friends-followed line fitted to the view's inner width, and any other id shows the
 * reason unchanged. Fitting needs the width, which onLayout stores in textWidth, so text that
 * depends on it is deferred with post while textWidth is still 0.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.List;

public class UserSourceTextView extends TextView {
    /**
     * Read from styleable index 0 at construction; when true, a WRAP_CONTENT width is widened to
     * MATCH_PARENT, so the width comes from the parent rather than from the text.
     */
    private boolean forceWidth = false;

    public UserSourceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OperationView,
                defStyle, 0);
        forceWidth = a.getBoolean(0, false);
        a.recycle();
    }

    public UserSourceTextView(Context context) {
        this(context, null);
    }

    public UserSourceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setForceWidth(boolean force) {
        this.forceWidth = force;
        // Reapplies the current params so the width rule in setLayoutParams takes effect on a view
        // that already has params.
        if (this.getLayoutParams() != null) {
            setLayoutParams(this.getLayoutParams());
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (forceWidth) {
            if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        super.setLayoutParams(params);
    }

    private int textWidth = 0;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Inner width after padding; for left 20, right 500 and padding 10 on each side this is
        // 460.
        this.textWidth = right - left - this.getPaddingLeft() - this.getPaddingRight();
    }

    public void setUserSourceText(FriendProtocol friendProtocol) {
        if (friendProtocol.getUserSource() == null) {
            this.setText(null);
            return;
        }
        String reason = friendProtocol.getUserSource().getReason();
        final List<UserInfoProtocol> list = friendProtocol.getUserSource().getUserInfoList();
        int sid = friendProtocol.getUserSource().getSourceId();
        switch (sid) {
            case 1:
                if (list != null && list.size() > 0) {
                    String name = list.get(0).getUserName();
                    if (!TextUtils.isEmpty(name)) {
                        // For example, reason R and first name N give the text R: N.
                        reason = reason + ": " + name;
                    }
                }
                setReasonText(reason);
                break;
            case 3:
                if (!forceWidth) {
                    setForceWidth(true);
                }
                // the width is only known after layout
                if (textWidth == 0) {
                    // The posted runnable uses whatever textWidth holds when it runs; if it is
                    // still 0, no non-empty name fits and the line shows only the friend and
                    // followed strings.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setTwoDegreeText(list);
                        }
                    });
                } else {
                    setTwoDegreeText(list);
                }
                break;
            default:
                setReasonText(reason);
                break;
        }
    }

    private void setReasonText(final String reason) {
        if (forceWidth && textWidth == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    UserSourceTextView.this.setText(reason);
                }
            });
        } else {
            this.setText(reason);
        }
    }

    final void setTwoDegreeText(List<UserInfoProtocol> list) {
        String text = "", current = "";
        String friend = getContext().getString(R.string.str_friend);
        String operate = getContext().getString(R.string.str_followed_it);
        String split = getContext().getString(R.string.caesura_sign);
        if (list != null && list.size() > 0) {
            // add names while the whole text still fits into the view
            for (UserInfoProtocol info : list) {
                current += info.getUserName();
                int w = measureTextWidth(friend + current + operate);
                if (w > textWidth) {
                    break;
                } else {
                    text = current;
                    current += split;
                }
            }
        }
        text = friend + text + operate;
        this.setText(text);
    }

    private int measureTextWidth(CharSequence str) {
        TextPaint paint = this.getPaint();
        return (int) paint.measureText(str, 0, str.length());
    }
}
