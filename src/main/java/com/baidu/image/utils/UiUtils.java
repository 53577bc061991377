/*
 * Static UI helpers for dp/px conversion, toasts, a single shared progress dialog, the login
 * dialog, screen and status-bar sizes, and badge text. The toast methods ignore their Context
 * argument and always build the toast with BaiduImageApplication's instance. The postShowToast
 * variants defer the toast by posting a ShowResToastTask or ShowTextToastTask through the
 * application. progressDialog is shared with ClearProgressDialogListener, which sets it to null
 * when the dialog is dismissed. showProgressDialog replaces any dialog that is still showing.
 */
package com.baidu.image.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.widget.BIProgressDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UiUtils {

    /**
     * Built on the first showNetErrorToast call and shown again on every later call.
     */
    private static BIToast netErrorToast;

    /**
     * clearPicDeletedToast sets this to null, so the next showPicDeletedToast builds a new toast.
     */
    private static BIToast picDeletedToast;

    /**
     * Package-private so that ClearProgressDialogListener can set it to null.
     */
    static BIProgressDialog progressDialog;

    public static int dipToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer; for example,
        // 11 dp at density 1.5 gives 16.5 + 0.5, which becomes 17.
        return (int) (value * scale + 0.5f);
    }

    public static int pxToDip(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding in reverse; for example, 17 px at density 1.5 gives 11.33 + 0.5,
        // which becomes 11.
        return (int) (value / scale + 0.5f);
    }

    public static void showToast(Context context, int resId) {
        // Passes imageRes -1 and duration 1, which is the value of Toast.LENGTH_LONG.
        makeToast(BaiduImageApplication.getInstance(),
                BaiduImageApplication.getInstance().getResources().getString(resId),
                -1, 1, true);
    }

    public static void showToast(Context context, String text) {
        makeToast(BaiduImageApplication.getInstance(),
                text,
                -1, 1, true);
    }

    public static void postShowToast(int resId) {
        BaiduImageApplication.getInstance().post(new ShowResToastTask(resId));
    }

    public static void postShowToast(String text) {
        BaiduImageApplication.getInstance().post(new ShowTextToastTask(text));
    }

    public static BIToast makeToast(final Context context, final String text,
            final int imageRes, final int duration, final boolean autoShow) {
        BIToast toast = BIToast.buildToast(BaiduImageApplication.getInstance(), text, duration, imageRes);
        // Passing false lets callers keep the toast and show it later, as showNetErrorToast and
        // showPicDeletedToast do.
        if (autoShow) {
            toast.show();
        }
        return toast;
    }

    public static BIToast makeToast(Context context, String text, boolean autoShow) {
        // Uses Toast.LENGTH_SHORT, unlike showToast, which passes 1.
        return makeToast(BaiduImageApplication.getInstance(), text, -1, Toast.LENGTH_SHORT, autoShow);
    }

    /**
     * Show netError toast
     */
    public static void showNetErrorToast(Context context) {
        if (netErrorToast == null) {
            // The cached toast carries the tost_inter image and is built with autoShow false, so
            // the show call below is what displays it.
            netErrorToast = makeToast(BaiduImageApplication.getInstance(),
                    BaiduImageApplication.getInstance().getResources().getString(R.string.toast_net_error),
                    R.drawable.tost_inter, 1, false);
        }

        netErrorToast.show();
    }

    /**
     * Show pic deleted toast
     */
    public static void showPicDeletedToast() {
        if (picDeletedToast == null) {
            picDeletedToast = makeToast(BaiduImageApplication.getInstance(),
                    BaiduImageApplication.getInstance().getResources().getString(R.string.toast_pic_deleted),
                    false);
        }

        picDeletedToast.show();
    }

    /**
     * 清空已删除pic的Toast
     */
    public static void clearPicDeletedToast() {
        picDeletedToast = null;
    }

    /**
     * 显示loading视图
     *
     * @param context
     */
    public static void showProgressDialog(Context context) {
        // A dialog that is still showing is dismissed before the shared reference is replaced.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = new BIProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        // This listener sets the field to null however the dialog is dismissed, including by the
        // back key.
        progressDialog.setOnDismissListener(new ClearProgressDialogListener());
        progressDialog.show();
    }

    /**
     * 隐藏对话框
     */
    public static void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Because the field is set to null here, a second call does nothing.
            progressDialog = null;
        }
    }

    /**
     * 显示登录dialog
     *
     * @param context
     * @return
     */
    public static Dialog createLoginDialog(Context context) {
        // The layout is inflated with a null root, so the sizing comes from the MATCH_PARENT
        // params that setContentView applies below.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_dialog_login, null);
        Dialog dialog = new Dialog(context, R.style.transparentWindowStyle);

        // One listener serves all five buttons and chooses its action by the clicked view's id.
        LoginDialogClickListener listener = new LoginDialogClickListener(context, dialog);

        view.findViewById(R.id.iv_login_weibo).setOnClickListener(listener);
        view.findViewById(R.id.iv_login_weixin).setOnClickListener(listener);
        view.findViewById(R.id.iv_login_qq).setOnClickListener(listener);
        view.findViewById(R.id.iv_login_baidu).setOnClickListener(listener);
        view.findViewById(R.id.bt_cancel).setOnClickListener(listener);

        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // y is set to the default display's height, with x at 0, full width and wrapped height;
        // onWindowAttributesChanged then applies these values.
        wl.y = dialog.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        // Tapping outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 从任意界面打开登录页，登录页按类名启动
     */
    public static void gotoLogin() {
        Context context = BaiduImageApplication.getInstance();
        Intent intent = new Intent();
        intent.setClassName(context, "com.baidu.image.activity.login.LoginActivity");
        // The flag is needed because the application context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 返回屏幕大小（x,y）
     *
     * @param ctx
     * @return
     */
    public static int[] getScreenSize(final Context ctx) {
        // A null ctx falls back to the application instance.
        WindowManager wm =
                (WindowManager) (ctx == null ? BaiduImageApplication.getInstance() : ctx)
                    .getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point point = new Point();
        disp.getSize(point);
        return new int[] {point.x, point.y};
    }

    /**
     * 返回屏幕宽度
     *
     * @param ctx
     * @return
     */
    public static int getScreenWidth(final Context ctx) {
        int[] screenSize = getScreenSize(ctx);
        return screenSize[0];
    }

    /**
     * 返回状态条高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(final Context context) {
        int statusBarHeight = 0;
        // Looks up the platform dimen "status_bar_height"; the method returns 0 when the
        // identifier is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static float getRatio(int w, int h) {
        // Uses float division, so h = 0 gives Infinity, or NaN when w is also 0.
        return 1.0f * w / h;
    }

    private static boolean hasSmartBar() {
        try {
            // Calls a Build.hasSmartBar method through reflection. If the method is missing or
            // fails, the trace is printed and the result comes from the device-name checks below,
            // where only "mx2" gives true.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.DEVICE.equals("mx2")) {
            return true;
        } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
            return false;
        }

        return false;
    }

    public static int getStatusBarHeightInternal(Context context) {
        int result = 0;
        try {
            // Reads the internal R$dimen field through reflection; any failure is printed and the
            // method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public static int getSmartBarAwareStatusBarHeight(Context context) {
        // Returns 0 whenever hasSmartBar is false.
        if (hasSmartBar()) {
            return getStatusBarHeightInternal(context);
        }
        return 0;
    }

    /**
     * format count for badge view
     * @param count
     * @return
     */
    public static String formatBadgeCount(final int count) {
        // Negative counts show "0", counts from 0 to 98 show as they are, and 99 and above show
        // "99+", so exactly 99 already shows "99+".
        if (count < 0) {
            return "0";
        } else if (count < 99) {
            return String.valueOf(count);
        } else {
            return "99+";
        }
    }
}
