/*
 * A TextView that opens a small popup holding a single copy label below itself on a long press,
 * and tells an optional CopyListener that the popup was shown. Every constructor calls init, which
 * builds the popup once and hands this view to its click and dismiss handlers. A static helper
 * puts plain text on the system clipboard.
 */
package com.baidu.image.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.image.R;

/**
 * 长按弹出复制按钮的TextView
 * @package com.baidu.image.widget
 */
public class CopyableTextView extends TextView {
    /**
     * Optional, and set through setCopyListener; when it is null, showCopyPopup skips the onShown
     * call.
     */
    CopyListener copyListener;
    /**
     * Set once the text was copied, so that the dismiss listener skips its own notification.
     */
    boolean copyEnabled;
    /**
     * Built once in init and reused for every long press, so repeated presses never create a new
     * copy label.
     */
    PopupWindow popupWindow;

    public CopyableTextView(Context context) {
        super(context);
        init();
    }

    public CopyableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CopyableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs right after super in each constructor, so the popup exists before any long press can
     * reach showCopyPopup.
     */
    private void init() {
        TextView copyView = new TextView(getContext());
        copyView.setText(R.string.copy);
        copyView.setOnClickListener(new CopyTextClickListener(this));
        popupWindow = new PopupWindow(copyView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new CopyPopupDismissListener(this));
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopup();
                // Returning true marks the long press as consumed.
                return true;
            }
        });
    }

    /**
     * Shows the popup anchored below this view, then notifies the listener if one is set.
     */
    public void showCopyPopup() {
        popupWindow.showAsDropDown(this);
        if (copyListener != null) {
            copyListener.onShown();
        }
    }

    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    /**
     * Returns the displayed text; because the method is public and not final, a subclass can
     * return different text.
     */
    public CharSequence getTextForCopy() {
        return getText();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label and holds only the given text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public interface CopyListener {
        void onShown();

        void onDismissed();

        void onCopied();
    }

    public interface OnCopyListener {
        void onCopyStart();

        void onCopySuccess();

        void onCopyEnd();
    }
}
