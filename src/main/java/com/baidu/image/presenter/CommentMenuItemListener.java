/*
 * Acts on the choice made in the comment popup built by CommentLongClickListener, using positions
 * 0 and 1 of its items. Copy puts the captured content on the clipboard and shows a toast.
 * Position 1 calls the presenter's reportComment for the user's own comment, or opens the
 * complaint menu for anyone else's. The popup is dismissed after any selection.
 */
package com.baidu.image.presenter;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.CopyableTextView;
import com.baidu.image.widget.OptionPopupWindow;

class CommentMenuItemListener implements OptionPopupWindow.OnItemSelectedListener {
    final CommentLongClickListener longPressListener;
    final String content;
    final boolean deletable;
    final OptionPopupWindow dialog;
    
    CommentMenuItemListener(CommentLongClickListener listener,
            String content, boolean deletable, OptionPopupWindow dialog) {
        longPressListener = listener;
        this.content = content;
        this.deletable = deletable;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int pos) {
        // pos follows the array order in CommentLongClickListener: 0 is copy, 1 is delete or
        // complaint.
        switch (pos) {
        case 0:
            // fill clip board first.
            CopyableTextView
                    .copyToClipboard(longPressListener.commentAdapter.context, content);
            // copy toast
            UiUtils.makeToast(
                    BaiduImageApplication.getInstance(),
                    longPressListener.commentAdapter.context
                            .getString(R.string.copy_success), true);
            break;
        case 1:
            if (deletable) {
                // A comment id stays null until PutCommentCallback copies it from the server's
                // reply. Until then, a not-ready toast is shown and no request is made.
                if (longPressListener.comment.getCommentId() == null) {
                    UiUtils.showToast(longPressListener.commentAdapter.context,
                            R.string.toast_comment_not_ready);
                } else {
                    longPressListener.commentAdapter.presenter.reportComment(longPressListener.position);
                }
            } else {
                longPressListener.commentAdapter.presenter.showComplaintMenu(longPressListener.position);
            }
            break;
        default:
            break;
        }
        
        // Runs for every pos, including unknown ones, so the popup always closes.
        dialog.dismiss();
    }

}
