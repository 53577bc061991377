/*
 * Opens a two-item popup menu on long press of a comment. The user's own comments (deletable) get
 * copy and delete; other comments get copy and complaint. CommentMenuItemListener acts on the
 * chosen index, so the item order here has to match its switch. The text to copy is read from the
 * content view when the menu opens.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.view.CommentTextView;
import com.baidu.image.widget.OptionPopupWindow;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentListAdapter commentAdapter;
    final boolean deletable;
    final CommentTextView contentView;
    final int position;
    final CommentProtocol comment;

    @Override
    public boolean onLongClick(View v) {
        String[] items = null;
        boolean isSelfComment = false;
        // Index 0 is always copy; index 1 is delete for the user's own comment and complaint for
        // anyone else's.
        if (deletable) {
            // comment of user himself
            items = new String[] { commentAdapter.context.getString(R.string.copy),
                    commentAdapter.context.getString(R.string.delete) };
            isSelfComment = true;
        } else {
            items = new String[] { commentAdapter.context.getString(R.string.copy),
                    commentAdapter.context.getString(R.string.str_complaint) };
        }
        final OptionPopupWindow commentMenuPopWin = new OptionPopupWindow(
                BaiduImageApplication.getInstance(), items);
        commentMenuPopWin.showAsDropDownCentered(v);
        // Read at the time of the press, so the menu copies exactly what the view showed when it
        // opened.
        final String content = contentView.getContent();
        commentMenuPopWin.setOnItemSelectedListener(
                new CommentMenuItemListener(this, content, isSelfComment, commentMenuPopWin));
        // Returning true consumes the long press, so the click listener on the same view does not
        // also fire.
        return true;
    }

    
    CommentLongClickListener(CommentListAdapter adapter,
            boolean isSelfComment,
            CommentTextView cv,
            CommentProtocol comment,
            int position) {
        this.commentAdapter = adapter;
        this.deletable = isSelfComment;
        this.contentView = cv;
        this.comment = comment;
        this.position = position;
    }
}
