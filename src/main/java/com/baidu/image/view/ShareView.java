/*
 * Clickable share bar that inflates share_layout into itself. A tap opens the share dialog for the
 * picture set through setPicProtocol, then reports a feedShare event when a feed source was given
 * with setFr. The dialog path checks the user state first: forbidden users get no dialog, and
 * logged-out users get the login dialog instead. The picture id reaches the share code through the
 * DataCache key share.data.vid, not as an argument.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.image.R;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.impl.ShareClentInstallListener;
import com.baidu.image.nav.UserManager;
import com.baidu.image.presenter.MediaSharePresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.UiUtils;

public class ShareView extends LinearLayout implements android.view.View.OnClickListener {
    
    private String feedSource;
    
    private Context context;
    MediaSharePresenter mediaSharePresenter;
    PicProtocol picProtocol;

    public ShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShareView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The view registers itself as its own click listener, so a tap anywhere on the inflated
     * layout reaches onClick.
     */
    private void initView(Context ctx) {
        this.context = ctx;
        inflate(context, R.layout.share_layout, this);
        setOnClickListener(this);
    }

    public void onClick(View v) {
        shareLink();
        
        // The event is reported even when shareLink returned early for a logged-out or forbidden
        // user.
        if (!CollectionUtils.isEmpty(feedSource)) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("feedShare", feedSource);
        }
    }

    public void shareLink() {
        if (!UserManager.getInstance().isForbidden()) {
            if (!UserManager.getInstance().isLoggedIn()) {
                UiUtils.createLoginDialog(context).show();
                return;
            }
            
            // picProtocol must be set before a tap; if it is null, getPicId throws, and the catch
            // below logs the failure without showing the dialog.
            try {
                if (new DataCache<String>().get("share.data.vid") != null) {
                    new DataCache<String>().remove("share.data.vid");
                }
                new DataCache<String>().put("share.data.vid", picProtocol.getPicId());            
                BIShareDialog shareDialog = new BIShareDialog(context);
                shareDialog.setShareChecker(new ShareClentInstallListener(context));
                if (mediaSharePresenter == null) {
                    mediaSharePresenter = new MediaSharePresenter(context);
                }
                shareDialog.setShareListener(new ShareDialogClickListener(this));
                shareDialog.show();
            } catch (Exception e) {
                Logger.errorToFile("ShareView", "shareLink failed: " + e);
            }
            
        }
    }
    
    public void setPicProtocol(PicProtocol picProtocol) {
        this.picProtocol = picProtocol;
    };
    
    public void setFr(String feedSource) {
        this.feedSource = feedSource;
    }

}
