/*
 * Hosts the personal wallet pages inside a BaseWalletProxyActivity. onCreate reads a function name
 * from the launching intent, falls back to the bank card list when there is none, and adds the
 * matching fragment to the android.R.id.primary container. Back presses, dialog creation and
 * dialog preparation go to one static ActivityCallback when one is set, so the fragment that last
 * called setCurrentActivityCallback controls them. With no callback set, back uses the Plugin
 * default and onCreateDialog returns null. Key events pass straight to the Plugin base.
 */
package com.baidu.wallet.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.wallet.core.plugins.pluginfake.Plugin;
import com.baidu.wallet.core.plugins.pluginproxy.BaseWalletProxyActivity;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.personal.ui.CouponListFragment;
import com.baidu.wallet.personal.ui.MyBankCardFragment;
import com.baidu.wallet.personal.ui.MyTransRecordsFragment;

public final class WalletPlugin extends Plugin {
    public static final String FRAGMENT_TAG_CARD_DETAIL = "fragment_tag_card_detail";
    public static final String FRAGMENT_TAG_COUPON_DETAIL = "fragment_tag_coupon_detail";
    public static final String FRAGMENT_TAG_COUPON_DETAIL_MORE = "fragment_tag_coupon_detail_more";
    public static final String FRAGMENT_TAG_MY_COUPON = "fragment_tag_my_coupon";
    public static final String FRAGMENT_TAG_TRANS_DETAIL = "fragment_tag_trans_detail";
    public static final String FRAGMENT_TAG_TRANS_PROCESS = "fragment_tag_trans_process";
    public static final String FRAGMENT_TAG_UNBIND_SMS = "fragment_tag_unbind_sms";
    /**
     * Static, so every WalletPlugin instance shares it. It holds at most one callback, and the
     * last setter wins.
     */
    private static ActivityCallback activityCallback = null;

    /**
     * Contract for the fragment currently in front: onBackPressed returns whether it consumed the
     * press, and the dialog methods mirror the activity dialog hooks, keyed by dialog id.
     */
    public interface ActivityCallback {
        boolean onBackPressed();

        Dialog onCreateDialog(int i);

        void onPrepareDialog(int i, Dialog dialog);
    }

    /**
     * Passing null detaches the current fragment. After that, back presses use the Plugin default
     * and no dialogs are created.
     */
    public static void setCurrentActivityCallback(ActivityCallback callback) {
        LogUtil.d("WalletPersonalPlugin", "setCurrentActivityCallback. callback = " + callback);
        activityCallback = callback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onBackPressed() {
        return activityCallback != null ? activityCallback.onBackPressed() : super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity is taken before super.onCreate and then supplies the layout, the
        // intent and the plugin fragment manager.
        BaseWalletProxyActivity parentActivity = getActivity();
        super.onCreate(savedInstanceState);
        parentActivity.setContentView(ResUtils.layout(parentActivity, "wallet_base_plugin"));
        String function = "";
        Intent intent = parentActivity.getIntent();
        FragmentManager fragmentManager = parentActivity.getPluginSupportFragmentManager();
        if (intent != null) {
            function = intent.getStringExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_FUNCTION");
        }
        // A missing intent, a missing extra or an empty string all select the bank card list.
        if (TextUtils.isEmpty(function)) {
            function = "accessMyBankInfo";
        }
        MyBankCardFragment bankCardFrag;
        FragmentTransaction ft;
        // Only these three function names add a fragment; any other value leaves the container
        // empty.
        if (function.equals("accessMyBankInfo")) {
            bankCardFrag = (MyBankCardFragment) fragmentManager.findFragmentByTag("fragment_tag_my_cards");
            // On a fresh start a fragment is always added. After recreation, the fragment found by
            // its tag is reused so the restored one is not added twice.
            if (savedInstanceState == null || bankCardFrag == null) {
                bankCardFrag = new MyBankCardFragment();
                bankCardFrag.setActivity(parentActivity);
                ft = fragmentManager.beginTransaction();
                ft.add(android.R.id.primary, bankCardFrag, "fragment_tag_my_cards");
                ft.commit();
            }
        } else if (function.equals("accessTransRecords")) {
            MyTransRecordsFragment transFrag = (MyTransRecordsFragment) fragmentManager.findFragmentByTag("fragment_tag_my_trans");
            if (savedInstanceState == null || transFrag == null) {
                transFrag = new MyTransRecordsFragment();
                transFrag.setActivity(parentActivity);
                ft = fragmentManager.beginTransaction();
                ft.add(android.R.id.primary, transFrag, "fragment_tag_my_trans");
                ft.commit();
            }
        } else if (function.equals("accessCoupon")) {
            CouponListFragment existingCouponFrag = (CouponListFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_MY_COUPON);
            if (savedInstanceState == null || existingCouponFrag == null) {
                CouponListFragment couponFrag = new CouponListFragment();
                couponFrag.setActivity(parentActivity);
                // Only the coupon page reads this extra, and an empty value leaves the fragment's
                // default location in place.
                String couponLocation = intent.getStringExtra("com.baidu.wallet.paysdk.core.plugins.PLUGIN_FUNCTION_EXTRA");
                if (!TextUtils.isEmpty(couponLocation)) {
                    couponFrag.setLocation(couponLocation);
                }
                ft = fragmentManager.beginTransaction();
                ft.add(android.R.id.primary, couponFrag, FRAGMENT_TAG_MY_COUPON);
                ft.commit();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        LogUtil.d("WalletPersonalPlugin", "onCreateDialog. id = " + id);
        return activityCallback != null ? activityCallback.onCreateDialog(id) : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        LogUtil.d("WalletPersonalPlugin", "onPrepareDialog. id = " + id + ", dialog = " + dialog + ", listener = " + activityCallback);
        if (activityCallback != null) {
            activityCallback.onPrepareDialog(id, dialog);
        }
    }
}
