/*
 * Sells a lossless song through a mobile payment flow held in one shared instance. payLosslessSong
 * checks the OAuth token, the login and the payment service, then queues a PaymentJob, which
 * fetches order info through buyLosslessSong and hands it to MobileSecurePayer with this object as
 * callback. The payer's result returns via onFinish to handleResult, which maps the status to a
 * listener code or, on success, reports the raw result to the server in the background. The
 * listener is one shared slot that register and unregister replace.
 */
package com.baidu.music.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.i.g;
import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.login.LoginManager;
import com.baidu.music.model.VirtualObject;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.oauth.OAuthToken;
import com.baidu.music.payment.alipay.MobileSecurePayHelper;
import com.baidu.music.payment.alipay.MobileSecurePayer;
import com.baidu.music.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class LosslessPaymentManager implements MobileSecurePayer.PayCallback {
    public static final String server_url = "https://msp.alipay.com/x.htm";// 支付宝服务器放提供的接口地址上线

    // 支付结果状态
    private static final String PAYMENT_SUCCESS = "9000";// 支付成功状态
    private static final String USER_CANCEL = "6001";// 取消状态
    private static final String NETWORK_ERROR = "6002";// 网络错误
    private static final String UNKNOW_ERROR = "4000";// 订单支付失败

    private static final String TAG = "LosslessPaymentManager";
    LosslessPaymentListener listener;

    /**
     * Volatile for the double-checked locking in getInstance; the context of the first call is
     * kept for every later caller.
     */
    private static volatile LosslessPaymentManager manager;

    private Context context;
    
    private LosslessPaymentManager(Context context) {
        this.context = context;
    }

    public void registerPaymentListener(LosslessPaymentListener l) {
        listener = l;
    }

    public void unregisterPaymentListener() {
        listener = null;
    }

    public static LosslessPaymentManager getInstance(Context context) {
        if (manager != null) {
            return manager;
        }
        synchronized (LosslessPaymentManager.class) {
            if (manager == null) {
                manager = new LosslessPaymentManager(context);
            }
        }
        return manager;

    }

    /**
     * Blocks on a network request, so PaymentJob runs it on a pool thread. The device model is
     * URL-encoded, appid is null when no token exists, and the orderInfo that acquire leaves in
     * result is returned.
     */
    final String buyLosslessSong(String songid) {
        VirtualObject result = new VirtualObject();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("song_id", songid);
        param.put("partner_type", "sdk");
        param.put("appid", getClientId());
        try {
            param.put("partner_model", URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        DataAcquirer<VirtualObject> acquirer = new DataAcquirer<VirtualObject>();
        acquirer.acquire(this.context, "https://openapi.baidu.com/rest/2.0/music/lossless/buysong?",
                param, result, 0L, 3);
        return result.orderInfo;
    }

    /**
     * Posts the payer's full result string back to the server; returns true only when the response
     * error code is 50000.
     */
    final boolean payCallBackSync(String payresult) {
        VirtualObject result = new VirtualObject();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("content", payresult);
        param.put("appid", getClientId());
        param.put("partner_type", "sdk");
        try {
            param.put("partner_model",
                    URLEncoder.encode(Build.MODEL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        DataAcquirer<VirtualObject> acquirer = new DataAcquirer<VirtualObject>();
        acquirer.acquire(this.context,
                "https://openapi.baidu.com/rest/2.0/music/lossless/paycallback?",
                param, result, 0L, 3);
        return result.getErrorCode() == 50000;

    }

    private boolean payCallBack(final String payresult) {
        // Runs the server report off the caller's thread and always returns true; a failed report
        // is only logged.
        DataRequestThreadPool.submit(new Job() {
            @Override
            protected void run() {
                if (!payCallBackSync(payresult))
                {
                    LogUtil.w(TAG, "支付回调接口动作失败-没有更新我们自己的服务器数据");
                }

            }
        });
        return true;
    }

    /**
     * 
     * @param music_id 歌曲id
     * @param activity 不能为null
     */
    public void payLosslessSong(String music_id, Activity activity) {
        // With an invalid token, isValid tells the SDK interface and the call returns without
        // notifying the listener or throwing.
        if (!isValid(context))
            return;
        if (activity == null)
            throw new IllegalArgumentException("param: activity is null");

        long loginStatus = LoginManager.getInstance(activity.getApplicationContext()).validate();
        // A negative login status reports -6 to the listener, when one is registered.
        if (loginStatus < 0L) {
            if (listener != null)
            {
                // 未登录
                listener.onGetResult(-6);
            }
            return;
        }
        
        MobileSecurePayHelper localMobileSecurePayHelper = new MobileSecurePayHelper(context);
        boolean bool = localMobileSecurePayHelper.detectMobile_sp();
        // When the payment service is missing the call only logs and returns; the listener gets no
        // code.
        if (!bool) {
            LogUtil.d(TAG, "service is not install");
            return;
        }


        DataRequestThreadPool.submit(new PaymentJob(this, music_id, activity));
    }

    private void handleResult(String resultc) {
        LogUtil.d(TAG, "handleResult result = " + resultc);
        // Without a listener the result is dropped, including the success report to the server.
        if (listener == null) {
            LogUtil.d(TAG, "handleResult the listener is null");
            return;
        }
        if (g.a(resultc)) {
            listener.onGetResult(-8);
            return;
        }

        // Takes the text between one character past resultStatus= and };memo=, so
        // resultStatus={9000};memo= gives start 0+13+1=14 and end 18, yielding 9000; both markers
        // must be present.
        String str = "resultStatus=";
        String prex = "};memo=";
        int index = resultc.indexOf(str);
        String status = resultc.substring(index + str.length() + 1,
                resultc.indexOf(prex));
        if (status.equals(PAYMENT_SUCCESS)) {
            payCallBack(resultc);
            return;
        }
        if (status.equals(USER_CANCEL)) {
            // 用户取消
            listener.onGetResult(-9);
            return;
        }
        if (status.equals(NETWORK_ERROR)) {
            // 网络错误
            listener.onGetResult(-7);
            return;
        }
        // Any other status, like an empty result above, reports -8.
        listener.onGetResult(-8);
    }

    public interface LosslessPaymentListener {
        void onGetResult(int result);
    }

    @Override
    public void onFinish(String result) {
        handleResult(result);
    }
    
    private String getClientId() {
        OAuthToken oauthToken = OAuthHelper.getToken(this.context, "user_implicit_grant_token");
        if (oauthToken != null) {
            return oauthToken.getClientId();
        }
        return null;
    }

    private boolean isValid(Context context) {
        boolean succ = false;

        // A validate result of zero or less counts as an expired token.
        if (OAuthHelper.validate(context, "user_implicit_grant_token") <= 0) {
            // token失效，通知调用方重新授权
            SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
        } else {
            succ = true;
        }
        return succ;
    }
}
