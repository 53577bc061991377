/*
 * Compound view showing a comment count for a picture or album, with click handling that depends
 * on that count and on login state. bindPic and bindAlbum record the count, the picture id and the
 * uploader's user info, which onClick then reads. With comments, a click tells the listener and
 * disables further clicks until the view is rebound or regains window focus. Without comments, a
 * click asks for login or opens a CommentInputDialog.
 */
package com.baidu.image.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.CountFormatUtil;
import com.baidu.image.utils.UiUtils;

public class CommentView extends LinearLayout implements View.OnClickListener {
    private ImageView icon;
    private TextView commentNumView;
    PicProtocol picProtocol;
    AlbumProtocol albumProtocol;
    private UserInfoProtocol userInfo;
    CommentClickListener clickListener;
    private String statisticsKey;
    Dialog loginDialog;
    private String from;
    int commentType = 1;
    private int commentNum;
    private String currentPicId;

    public interface CommentClickListener {
        void onCommentClick(String currentPicId, boolean statist);
    }

    public CommentView(Context context) {
        super(context);
        initView(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setCommentType(int type) {
        this.commentType = type;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.comment_layout, this);
        icon = (ImageView) findViewById(R.id.icon);
        commentNumView = (TextView) findViewById(R.id.album_comment_num);
        setOnClickListener(this);
    }

    public void setStatisticsKey(String key) {
        this.statisticsKey = key;
    }

    public void setGotoImageDetailListener(CommentClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A null album or one with an empty object list leaves the previous count, id and user
     * unchanged. Otherwise the first picture's id stands for the album.
     */
    public void bindAlbum(AlbumProtocol album) {
        this.albumProtocol = album;
        if (albumProtocol != null
                && !CollectionUtils.isEmpty(albumProtocol.getObjList())) {
            userInfo = albumProtocol.getUserInfo();
            updateCommentNum(albumProtocol.getSetCommentNum(), albumProtocol
                    .getObjList().get(0).getPicId());
        }

    }

    public void bindPic(PicProtocol pic) {
        this.picProtocol = pic;
        if (picProtocol != null) {
            userInfo = pic.getUserInfo();
            updateCommentNum(picProtocol.getSetCommentNum(), pic.getPicId());
        }
    }

    private void updateCommentNum(int commentNum, String picId) {
        // Zero shows the generic comment label; any other count is shown formatted, for example
        // 1500 passed through CountFormatUtil.
        if (commentNum == 0) {
            commentNumView.setText(R.string.str_comment);
        } else {
            commentNumView.setText(CountFormatUtil.formatCount(getContext(),
                    commentNum));
        }
        setCommtNum(commentNum);
        setCurrentPicId(picId);
        // Setting the listener again makes the view clickable once more after onClick disabled it;
        // focusability stays as onClick left it.
        setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining window focus restores the click listener that onClick removed when it reported
        // existing comments.
        if (hasWindowFocus) {
            setOnClickListener(this);
        }
    }

    public void setCommtNum(int num) {
        this.commentNum = num;
    }

    public void setCurrentPicId(String picId) {
        this.currentPicId = picId;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(statisticsKey)) {
            ImageStatisticsManager.getInstance().reportPageEventSimple(statisticsKey, "commonclick");
        }
        // With existing comments, the listener is told and the view then stops taking clicks until
        // it is rebound or its window regains focus.
        if (commentNum > 0) {
            if (clickListener != null) {
                clickListener.onCommentClick(currentPicId, true);
            }

            setOnClickListener(null);
            setFocusable(false);
            setClickable(false);

        } else if (!UserManager.getInstance().isLoggedIn()) {
            if (loginDialog == null) {
                loginDialog = UiUtils.createLoginDialog(getContext());
            }
            loginDialog.show();
        } else if (!UserManager.getInstance().isForbidden()) {
            if (userInfo == null) {
                return;
            }
            CommentInputDialog dialog = new CommentInputDialog(getContext(),
                    currentPicId, userInfo.getUid(), from);
            // CommentViewCallback gets this view so the dialog's result can reach it.
            dialog.setListener(new CommentViewCallback(this));
            dialog.show();
        }
    }

    public void setFr(String fr) {
        this.from = fr;
    }
}
