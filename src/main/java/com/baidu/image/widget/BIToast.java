/*
 * Builds toasts from a custom layout with a text view and an optional icon, placed at the bottom
 * with a margin taken from a dimension resource. Every factory ends in createToast, and the
 * showToast variants can build a toast without showing it. The inflated view is kept in
 * contentView so that the overridden setText can change the text later. One static toast is kept
 * for the network-error message and shown again on each later call.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class BIToast extends Toast {
    /**
     * Set by createToast; it is null on a toast made only through the constructor, where setText
     * then does nothing.
     */
    public View contentView;

    /**
     * Built lazily by showNetError and kept in a static field from then on; it holds the
     * application context rather than the caller's.
     */
    private static BIToast cachedToast;

    public BIToast(Context context) {
        super(context);
    }

    public static Toast makeToast(Context context, CharSequence s, int duration) {
        // s must be non-null because toString is called on it; -1 means no icon.
        return createToast(context, s.toString(), duration, -1);
    }

    public static void showToast(Context context, String s) {
        showToast(context, s, -1, Toast.LENGTH_SHORT, true);
    }

    public static void showToast(Context context, int resId) {
        Resources r = context.getResources();
        showToast(context, r.getString(resId), -1, Toast.LENGTH_SHORT, true);
    }

    /**
     * getText throws Resources.NotFoundException for an unknown id; the styled text is then
     * flattened to a String by the delegate.
     */
    public static Toast makeToast(Context context, int resId, int duration) throws Resources.NotFoundException {
        return makeToast(context, context.getResources().getText(resId), duration);
    }

    /**
     * One shared toast is built on the first call, from the application context, and reused
     * afterwards. Repeated network errors therefore show the same toast instead of creating new
     * ones.
     */
    public static void showNetError(Context context) {
        if (cachedToast == null) {
            String content = context.getResources().getString(R.string.toast_net_error);
            // show is false so building does not display the toast; the show call below covers
            // both the first call and every later one.
            cachedToast = showToast(context.getApplicationContext(), content, R.drawable.main_tost_inter, Toast.LENGTH_SHORT, false);
        }
        cachedToast.show();
    }

    public static BIToast showToast(Context context, String s, int imgId, int duration, boolean show) {
        BIToast toast = createToast(context, s, duration, imgId);
        if (show) {
            toast.show();
        }

        return toast;
    }

    @Override
    public void setText(CharSequence s) {
        // Writes into the custom layout's text view rather than the default toast text; it is a
        // no-op until contentView is set.
        if (contentView != null) {
            TextView textView = (TextView) contentView.findViewById(R.id.toast_content);
            textView.setText(s);
        }
    }

    public static BIToast createToast(Context context, String s, int duration, int imgId) {
        BIToast toast = new BIToast(context);

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.toast_main, null);
        TextView content = (TextView) view.findViewById(R.id.toast_content);
        ImageView icon = (ImageView) view.findViewById(R.id.toast_icon);
        // Only a non-negative imgId makes the icon visible and sets it; -1 from the convenience
        // methods leaves the icon as the layout declares it.
        if (imgId >= 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(imgId);
        }

        content.setText(s);

        toast.setView(view);

        // The dimension is converted to pixels and used as the offset up from the bottom edge.
        int margin = (int) context.getResources().getDimension(R.dimen.toast_margin_bottom);
        toast.setGravity(Gravity.BOTTOM, 0, margin);
        toast.setDuration(duration);

        toast.contentView = view;

        return toast;
    }
}
