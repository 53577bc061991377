/*
 * Provides a lazily created, single popup menu with two entries, QR-code scanning and image
 * recognition, shown as a dropdown under an anchor view. getInstance keeps one instance built from
 * the first Context passed, and destroy clears it so the next call builds a fresh one. openWindow
 * toggles the popup, and tapping the menu background closes it. Choosing an entry closes the popup
 * and starts the matching activity from the stored Context. That Context is then cast to
 * SearchActivity to set the transition animation.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.activity.BCamera;
import com.baidu.image.viewimage.activity.SearchActivity;
import com.baidu.image.viewimage.capture.CaptureActivity;
import com.baidu.image.viewimage.fragment.SearchFragment;

/**
 * 二维码和识图窗口
 * */
public class QRWindow implements View.OnClickListener {
    private Context mContext;
    private PopupWindow mPopWindow;
    private View mView;
    private static QRWindow mQrWindow;

    private QRWindow(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.qr_menu, null);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
        
        View qrLayout = mView.findViewById(R.id.qr_code_layout);
        qrLayout.setOnClickListener(this);
        View st = mView.findViewById(R.id.qr_shitu_layout);
        st.setOnClickListener(this);
    }
    
    /**
     * Later calls ignore their context argument and return the instance bound to the first one.
     */
    public static QRWindow getInstance(Context context) {
        if(mQrWindow == null) {
            mQrWindow = new QRWindow(context);
        }
        return mQrWindow;
    }
    
    /**
     * Nulling the popup makes isShowing return false and makes the next openWindow build a new
     * PopupWindow.
     */
    public void closeWindow() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }
    
    public void destroy() {
        closeWindow();
        mContext = null;
        mView  = null;
        mQrWindow = null;
    }

    public boolean isShowing() {
        return (mPopWindow != null) ? mPopWindow.isShowing() : false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The QR entry adds a "type" extra of "2" and a "_tag" label to this intent. The
        // recognition entry sends no extras.
        Intent i = new Intent();
        switch (id) {
            case R.id.qr_code_layout:
                closeWindow();
                i.putExtra("_tag", "二维码识别");
                i.setClass(mContext, BCamera.class);
                i.putExtra("type", "2"); // 二维码
                break;
            case R.id.qr_shitu_layout:
                closeWindow();
                i.setClass(mContext, CaptureActivity.class);
                break;
            default:
                break;
        }
        // Both entries fall through to this single start, and the cast that follows requires
        // mContext to be a SearchActivity.
        mContext.startActivity(i);
        ((SearchActivity) mContext).overridePendingTransition(
                R.anim.in_from_bottom, R.anim.out_to_top);
    }

    /**
     * 扫二维码, 与菜单中的二维码一项相同.
     */
    public void onQRCodeScan() {
        // Reuses the menu's click path by passing the inflated QR item, so it needs mView, which
        // destroy clears.
        onClick(mView.findViewById(R.id.qr_code_layout));
    }

    /**
     * 识图: 从搜索页打开拍照识图.
     */
    public void onImageRecognize(SearchFragment fragment) {
        closeWindow();
        // Started from the fragment rather than mContext, so no SearchActivity cast or transition
        // override happens here.
        fragment.startActivity(new Intent(mContext, CaptureActivity.class));
    }

    public void openWindow(View view) {
        // A second call while the popup is open closes it, so the anchor button works as a toggle.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            closeWindow();
        } else {
            // Fixed 150 by 100 dp, converted to pixels for the current screen density.
            int width = PreferenceUtils.dp2px(mContext, 150.0F); 
            int height = PreferenceUtils.dp2px(mContext, 100.0F); 
            mPopWindow = new PopupWindow(mView, width, height);
            if (mPopWindow != null) {
                mPopWindow.showAsDropDown(view);
                // A background drawable together with outside-touchable lets a touch outside the
                // popup dismiss it.
                mPopWindow.setBackgroundDrawable(new BitmapDrawable());
                mPopWindow.setFocusable(true);
                mPopWindow.setOutsideTouchable(true);
            }
        }
    }
}
