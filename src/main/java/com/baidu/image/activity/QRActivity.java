/*
 * QR scan screen built on a capture activity. It supplies the layout id and views the scanner asks
 * for, handles decoded text, and can decode a QR code from a picked image. A decoded http link
 * with a uid opens a user page, and any other text goes to TransitionActivity with an http flag.
 * It also shows a blocking dialog when b receives false, records scan timing and events, and
 * switches to ShowQRActivity or back.
 */
package com.baidu.image.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.image.config.stat.NameTagNine;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.QrCodeUtils;
import com.baidu.image.view.QRTitleBarLayout;
import com.google.zxing.Result;
import com.zbar.lib.activity.CaptureScreenActivity;

import java.util.ArrayList;

/**
 * 二维码扫描页面.
 */
public class QRActivity extends CaptureScreenActivity implements DialogInterface.OnDismissListener,
        View.OnClickListener, QRTitleBarLayout.ChoiceImageListener {

    RelativeLayout qrScanLayout, captureContainer;
    SurfaceView capturePreview;
    ImageView captureScanLine;
    private final static Integer selectImageRequestCode = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.qr_btn).setOnClickListener(this);
        ((QRTitleBarLayout) findViewById(R.id.qr_title_bar)).setChioceImageLisenter(this);
    }

    @Override
    protected void b(boolean needinvokeList) {
        // Only false shows the dialog; true does nothing here.
        if (!needinvokeList) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View exitView = getLayoutInflater().inflate(R.layout.dialog_permission_layout, null);
            exitView.findViewById(R.id.btn_close).setOnClickListener(new QRCloseClickListener(this));
            builder.setView(exitView);
            // Not cancelable, so the back key does not close it; its close button is handled by
            // QRCloseClickListener.
            builder.setCancelable(false);
            builder.setOnDismissListener(this);
            AlertDialog copDialog = builder.create();
            copDialog.show();
        }
    }

    @Override
    public RelativeLayout h() {
        // Each view getter looks its view up again on every call and stores it in the matching
        // field.
        qrScanLayout = (RelativeLayout) findViewById(R.id.qr_scan_layout);
        return qrScanLayout;
    }

    @Override
    public RelativeLayout i() {
        captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
        return captureContainer;
    }

    @Override
    public ImageView j() {
        captureScanLine = (ImageView) findViewById(R.id.capture_scan_line);
        return captureScanLine;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Timing starts here and ends in onPause, so each visible period is measured separately.
        StatisticsManager.getInstance().startTiming("scan", "activetime");
        StatUtil.onEventStart(this, NameTagNine.simpleName,"camera");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().endTiming("scan", "activetime");
        StatUtil.onEventStartTimed(this, NameTagNine.simpleName,"camera");
    }

    @Override
    public SurfaceView k() {
        capturePreview = (SurfaceView) findViewById(R.id.capture_preview);
        return capturePreview;
    }

    @Override
    public int l() {
        return R.id.qr_scan_layout;
    }

    /**
     * 解析成功.
     */
    @Override
    public void b(String result) {

        // Http text with a uid query opens the user page; http text without one goes to
        // TransitionActivity with http true, and non-http text goes there with false.
        if (QrCodeUtils.isHttpUrl(result)) {
            // http url
            String uid = QrCodeUtils.getQrcodeQuery(result);
            if (uid != null) {
                // The id set on userInfo comes from getQrcodeAppValue, not from the uid value
                // checked above.
                String qrCodeController = QrCodeUtils.getQrcodeAppValue(result);
                UserInfoProtocol userInfo = new UserInfoProtocol();
                userInfo.setUid(qrCodeController);
                Intent toUserIntent = new Intent(this, UserInfoActivity.class);
                toUserIntent.putExtra("user", userInfo);
                startActivity(toUserIntent);
            } else {
                openTransition(result, true);
            }
        } else {
            openTransition(result, false);
        }

    }

    /**
     * 打开中转页面.
     */
    private void openTransition(String result, boolean http) {
        Intent transitionIntent = new Intent(this, TransitionActivity.class);
        transitionIntent.putExtra("intent.schema.http.url", result);
        transitionIntent.putExtra("intent.schema.http", http);
        startActivity(transitionIntent);
    }

    @Override
    public int m() {
        return R.layout.activity_qr_layout;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().recordEvent("scan", "myqrcodeclick");
        // When this screen was opened with qr.intent.extra.tag, the button only finishes it;
        // otherwise it opens ShowQRActivity marked with self.intent.extra.tag.
        if (getIntent().hasExtra("qr.intent.extra.tag")) {
            finish();
        } else {
            StatUtil.onEvent(this, NameTagTwo.simpleName,"showCamera");
            Intent showQRIntent = new Intent(this, ShowQRActivity.class);
            showQRIntent.putExtra("self.intent.extra.tag", "flag");
            startActivity(showQRIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatUtil.onEvent(this, NameTagTwo.simpleName,"returnCamera");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onChoiceImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 单选模式
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, selectImageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            // Only the first selected path is decoded. An unreadable code shows the qr_error toast
            // and keeps the scanner open.
            if (data.hasExtra("image_select_result")) {
                ArrayList<String> strs = data.getStringArrayListExtra("image_select_result");
                if (strs != null && strs.size() > 0) {
                    String path = strs.get(0);
                    Result result = QrCodeUtils.decodeQrCode(path);
                    if (result == null) {
                        BIToast.createResToast(this, R.string.qr_error, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // The decoded text takes the same path as a live scan, and then this
                        // screen closes.
                        b(QrCodeUtils.decodeChineseText(result.getText()));
                        finish();
                    }
                }
            }
        }

    }
}
