/*
 * Share-target check box that remembers its checked state in the application preferences, under a
 * key built from its content description, and does not stay checked when the matching app is not
 * installed. Construction restores a saved true state only if the app for this box's id is
 * present, then attaches the box as its own listener. After that, each check reports a statistics
 * event, shows a toast and saves true, while an uncheck or a missing app saves false.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.share.SocialShareManager;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIToast;

public class SocialAuthCacheCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created in restoreAuthState and used for the install checks both when restoring and when the
     * box is checked.
     */
    private SocialShareManager shareManager;

    public SocialAuthCacheCheckBox(Context context, AttributeSet set, int i) {
        super(context, set, i);

        restoreAuthState(context);
    }

    public SocialAuthCacheCheckBox(Context context, AttributeSet set) {
        super(context, set);

        restoreAuthState(context);
    }

    private void restoreAuthState(Context context) {
        shareManager = SocialShareManager.create(context);
        // The key is the prefix plus the content description, so each box needs a distinct
        // description; with none set, Java string concatenation yields a key ending in null.
        boolean state = BaiduImageApplication.getInstance().getPreferences()
                .getBoolean("shared_prefs_social_auth_" + this.getContentDescription(), false);
        if (state) {
            if (getId() == R.id.socialSina) {
                if (shareManager.isWeiboInstalled()) {
                    setChecked(true);
                }
            } else if (getId() == R.id.socialPYQ) {
                if (shareManager.isWxAppInstalled()) {
                    setChecked(true);
                }
            } else if (getId() == R.id.socialQZone) {
                if (shareManager.isQqInstalled()) {
                    setChecked(true);
                }
            } else if (getId() == R.id.socialSesson) {
                if (shareManager.isWxAppInstalled()) {
                    setChecked(true);
                }
            }
        }
        // The listener is attached only after the restore, so setChecked(true) above triggers no
        // toast, statistics report or save.
        setOnCheckedChangeListener(this);
    }

    private void saveAuthState(boolean state) {
        BaiduImageApplication.getInstance().getPreferences()
                .putBoolean("shared_prefs_social_auth_" + this.getContentDescription(), state);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            if (button.getId() == R.id.socialSina) {
                if (shareManager.isWeiboInstalled()) {
                    ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "shareclick", "weibo");
                    UiUtils.showToast(getContext(), getContext().getString(R.string.social_weibo_txt));
                    saveAuthState(true);
                } else {
                    BIToast.showToast(getContext(),
                            getContext().getString(R.string.social_weibo_uninstall_txt));
                    // Unchecking here calls onCheckedChanged again with checked false, which also
                    // saves false, so the saved state ends up false either way.
                    button.setChecked(false);
                    saveAuthState(false);
                }
            } else if (button.getId() == R.id.socialPYQ || button.getId() == R.id.socialSesson) {
                if (shareManager.isWxAppInstalled()) {
                    ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "shareclick", "weixin");
                    if (button.getId() == R.id.socialPYQ) {
                        BIToast.showToast(getContext(), getContext().getString(R.string.social_weixin_txt));
                    } else {
                        BIToast.showToast(getContext(), getContext().getString(R.string.social_weixin_f_txt));
                    }
                    saveAuthState(true);
                } else {
                    BIToast.showToast(getContext(), getContext()
                            .getString(R.string.social_weixin_uninstall_txt));
                    button.setChecked(false);
                    saveAuthState(false);
                }
            } else if (button.getId() == R.id.socialQZone) {
                if (shareManager.isQqInstalled()) {
                    ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "shareclick", "qq");
                    BIToast.showToast(getContext(), getContext().getString(R.string.social_qz_txt));
                    saveAuthState(true);
                } else {
                    BIToast.showToast(getContext(),
                            getContext().getString(R.string.social_qq_uninstall_txt));
                    button.setChecked(false);
                    saveAuthState(false);
                }
            }
        } else {
            // Any uncheck, whether by the user or by the reverts above, clears the saved state.
            saveAuthState(false);
        }
    }

}
