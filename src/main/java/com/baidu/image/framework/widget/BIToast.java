/*
 * Builds toasts from a custom layout with a text field and an optional icon, placed at the bottom
 * of the screen with a margin taken from resources. All the static helpers go through buildToast,
 * and makeToast can also show the toast at once. A single network-error toast is built lazily with
 * the application context and reused on every later call. Because the view is custom, setText is
 * overridden to write into the layout's text field.
 */
package com.baidu.image.framework.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.framework.R;
import com.baidu.image.framework.app.AppManager;

public class BIToast extends Toast {

    public BIToast(Context context) {
        super(context);
    }

    /**
     * 构建toast
     */
    public static Toast createToast(Context context, CharSequence text, int duration) {
        // Passes -1 as the icon id, so the icon's visibility stays as the layout defines it; text
        // must be non-null because of toString.
        Toast result = buildToast(context, text.toString(), duration, -1);
        return result;
    }

    /**
     * 显示toast
     */
    public static void showToast(Context context, String str) {
        makeToast(context, str, -1, Toast.LENGTH_SHORT, true);
    }

    /**
     * 显示toast
     */
    public static void showResToast(final int str) {
        // Takes the application context from AppManager, so callers need no Activity.
        Context context = AppManager.getInstance().getContext();
        String res = AppManager.getInstance().getContext().getResources().getString(str);
        makeToast(context, res, -1, Toast.LENGTH_SHORT, true);
    }

    /**
     * 构建toast
     *
     * @throws android.content.res.Resources.NotFoundException if the
     *                                                         <var>resId</var> can not be found.
     */
    public static Toast createResToast(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        return createToast(context, context.getResources().getText(resId), duration);
    }


    /**
     * Shared across calls and never cleared, so its text and icon come from the resources read on
     * the first call.
     */
    private static BIToast netErrorToast;

    public static void showNetErrorToast(Context context) {
        if (netErrorToast == null) {
            String str = context.getResources().getString(R.string.framwork_toast_net_error);
            // Passing false builds the toast without showing it; the show below runs on every
            // call, the first one included.
            netErrorToast = makeToast(context.getApplicationContext(), str, R.drawable.main_tost_inter, Toast.LENGTH_SHORT, false);
        }


        netErrorToast.show();
    }

    /**
     * Root view inflated by buildToast; setText does nothing while it is null.
     */
    View contentView;

    /**
     * 构建toast
     *
     * @param context 上下文
     * @param text    消息内容
     * @param resId   图标资源ID
     * @param visible 是否立即显示
     */
    public static BIToast makeToast(Context context, String text, int resId, int duration, boolean visible) {
        BIToast toast = buildToast(context, text, duration, resId);
        if (visible) {
            toast.show();
        }
        return toast;
    }

    @Override
    public void setText(CharSequence str) {
        if (contentView != null) {
            TextView view = (TextView) contentView.findViewById(R.id.toast_content);
            view.setText(str);
        }
    }

    public static BIToast buildToast(Context context, String text, int duration, int resId) {
        BIToast result = new BIToast(context);
        LayoutInflater inflate =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.framwork_toast_main, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_content);
        ImageView image = (ImageView) v.findViewById(R.id.toast_icon);
        // The icon is made visible only for a non-negative id; the -1 passed by the other helpers
        // skips this.
        if (resId >= 0) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(resId);
        }
        tv.setText(text);
        result.setView(v);
        // Anchored at the bottom with a vertical offset from a dimension resource; getDimension
        // returns pixels, which are truncated to int here.
        result.setGravity(
                Gravity.BOTTOM, 0, (int) context.getResources().getDimension(
                        R.dimen.framwork_toast_margin_bottom));
        result.setDuration(duration);
        result.contentView = v;
        return result;
    }

}
