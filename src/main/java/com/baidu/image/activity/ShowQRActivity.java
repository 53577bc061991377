/*
 * Shows a QR code for one user, along with that user's avatar and name, and offers a scan entry
 * and sharing. onCreate takes the user from the "qr_user" parcelable extra, or falls back to the
 * signed-in user, then fills the views and gives QrCodePresenter the qrImage view and the user's
 * uid. share() reads a URL from qrImage's tag. The share presenter is created lazily by share()
 * and receives forwarded activity results. The QR presenter is released in onDestroy, and
 * statistics timers run between onResume and onPause.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.config.stats.ResultEvents;
import com.baidu.image.impl.ShareClentInstallListener;
import com.baidu.image.presenter.ImageQrSharePresenter;
import com.baidu.image.presenter.QrCodePresenter;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.BackTitlebarLayout;

/**
 * 二维码页面
 */
public class ShowQRActivity extends AppBaseActivity implements
        View.OnClickListener {

    private BackTitlebarLayout titleBar;

    /**
     * Handed to QrCodePresenter; its tag is read as the share URL in share().
     */
    ImageView qrImage;

    /**
     * The user whose code is shown, chosen once in onCreate.
     */
    UserInfoProtocol user;

    QrCodePresenter qrPresenter;

    ImageQrSharePresenter sharePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_layout);
        titleBar = (BackTitlebarLayout) findViewById(R.id.title_bar);
        user = (UserInfoProtocol) getIntent().getParcelableExtra(
                "qr_user");

        // With no extra, the page shows the signed-in user's own code and keeps the scan entry and
        // the default title.
        if (user == null) {
            user = UserManager.getInstance().getUserInfo();
        } else {
            // Only a non-null uid that differs from the signed-in user's uid switches to the
            // visitor view. A null uid or the user's own uid leaves the self layout unchanged.
            if (user.getUid() != null
                    && !user.getUid().equals(UserManager.getInstance().getUserInfo().getUid())) {
                findViewById(R.id.scan_tv).setVisibility(View.GONE);
                String titleStr = getResources().getString(
                        R.string.qr_show_txt);
                // The qr_show_txt resource is used as a format string, with "Ta" as its single
                // argument.
                titleBar.setTitleText(String.format(titleStr, "Ta"));
            }
        }

        AvatarImageView personalAvatar = (AvatarImageView) findViewById(R.id.user_avatar);
        personalAvatar.setUser(user);
        ((TextView) findViewById(R.id.user_name)).setText(user.getUserName());
        qrImage = (ImageView) findViewById(R.id.qr_image);

        // The listener is attached even when scan_tv was hidden above; a GONE view receives no
        // clicks.
        findViewById(R.id.scan_tv).setOnClickListener(this);
        findViewById(R.id.share_tv).setOnClickListener(this);

        qrPresenter = new QrCodePresenter(qrImage);
        // Generation uses the uid of whichever user was chosen above.
        qrPresenter.generate(user.getUid());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here and ended in onPause under the same "qrcode"/"activetime" key, so only
        // visible time is counted.
        ImageStatisticsManager.getInstance().startEventTimer("qrcode", "activetime");
        StatUtil.onEventStart(this, PageNames.EVENT_ID, "QRcode");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageStatisticsManager.getInstance().endEventTimer("qrcode", "activetime");
        StatUtil.onEventEnd(this, PageNames.EVENT_ID, "QRcode");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the QR presenter and clears the field so nothing later reuses the destroyed
        // instance.
        if (qrPresenter != null) {
            qrPresenter.destroy();
            qrPresenter = null;
        }

        StatUtil.onEvent(this, ResultEvents.EVENT_ID,"returnQRcode");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_tv) {
            StatUtil.onEvent(this, ResultEvents.EVENT_ID,"cameraQRcode");
            ImageStatisticsManager.getInstance().reportPageEventSimple("qrcode", "qrcodeclick");
            // With the "self.intent.extra.tag" extra present, scanning just closes this page.
            // Otherwise it opens QRActivity with "qr.intent.extra.tag" set to "flag".
            if (getIntent().hasExtra(
                    "self.intent.extra.tag")) {
                finish();
            } else {
                Intent intent = new Intent(this, QRActivity.class);
                intent.putExtra(
                        "qr.intent.extra.tag",
                        "flag");
                startActivity(intent);
            }
        }

        if(v.getId() == R.id.share_tv) {
            share();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results reach the share presenter only after share() has created it. Before that, only
        // the superclass sees them.
        if (sharePresenter != null) {
            sharePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the share dialog for the QR URL, and does nothing at all when the user is forbidden.
     */
    public void share() {

        if (UserManager.getInstance().isForbidden()) {
            return;
        }

        // The URL is whatever String has been stored as the image's tag, and it is null if none
        // has been stored.
        String url = (String) qrImage.getTag();

        try {
            BIShareDialog shareDialog = new BIShareDialog(this, false);
            // Created once and reused by later shares, so onActivityResult keeps forwarding to the
            // same instance.
            if(sharePresenter == null) {
                sharePresenter = new ImageQrSharePresenter(this);
            }
            shareDialog.setShareChecker(new ShareClentInstallListener(this));
            shareDialog.setShareListener(new ShowQRShareListener(this, url));
            shareDialog.show();
        } catch (Exception e) {
            Logger.errorToFile("ShowQRActivity", "shareLink failed: " + e);
        }
    }
}
