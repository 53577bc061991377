/*
 * Shows one bound bank card's details in a JavaScript-enabled WebView and supports unbinding it.
 * On first creation the card and its index come from the BondCardHolder singleton; after
 * recreation they come from the saved state, and the index picks the card shown by the loaded
 * page. While its view exists, the fragment is WalletPlugin's activity callback, so back presses
 * and dialog 3843 reach it. unbindCard runs an UnbindCardBean whose outcome arrives as task 514,
 * and results are reported by posting ev_personal_bankcardfragment_for_result.
 */
package com.baidu.wallet.personal.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.BdMenu;
import com.baidu.wallet.base.widget.DialogFragment;
import com.baidu.wallet.base.widget.PromptDialog;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.PhoneUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.storage.PayDataCache;
import com.baidu.wallet.personal.WalletPlugin;
import com.baidu.wallet.personal.beans.PersonalBeanFactory;
import com.baidu.wallet.personal.beans.UnbindCardBean;
import com.baidu.wallet.personal.model.BondCardHolder;
import com.baidu.wallet.personal.ui.widget.CardDetailMenu;

import java.io.Serializable;

public class BankCardDetailFragment extends DialogFragment implements View.OnClickListener, WalletPlugin.ActivityCallback {
    private View rightZoneView;
    BdMenu menu;
    CardData.BondCard bondCard;
    /**
     * Appended after card_detail/ in the page URL, so index 2 opens the page at #!/card_detail/2.
     */
    private int bondCardIndex;
    WebView webView;
    /**
     * Read from PayDataCache on first creation and carried across recreation through the saved
     * state.
     */
    boolean hasMobilePwd;
    private UnbindCardBean unbindBean;
    /**
     * 0 means the card detail page is showing; onBackPressed treats any other value as a deeper
     * page.
     */
    int webViewState = 0;

    /**
     * Shows dialog 0 and reuses one UnbindCardBean per fragment, created on the first call. It
     * fills in the card number, the phone and the given payment password, then starts the bean.
     * The outcome returns to this fragment's handleResponse or handleFailure.
     */
    final void unbindCard(String paymentPass) {
        GlobalUtils.safeShowDialog(this.mAct, 0, "");
        if (this.unbindBean == null) {
            this.unbindBean = (UnbindCardBean) PersonalBeanFactory.getInstance().getBean(this.mAct, PersonalBeanFactory.BEAN_ID_UNBIND_CARD, "BankCardDetailFragment");
        }
        this.unbindBean.setResponseCallback(this);
        this.unbindBean.setCardNo(this.bondCard.account_no);
        this.unbindBean.setPhoneNo(this.bondCard.mobile);
        this.unbindBean.setUsePass(true);
        this.unbindBean.setValue(paymentPass);
        this.unbindBean.execBean();
    }

    /**
     * Posts the result event with a null payload, the same payload a failed unbind posts, then
     * closes the fragment.
     */
    private void finishWithResult() {
        postEvent("ev_personal_bankcardfragment_for_result", null);
        finish();
    }

    @Override
    public void handleFailure(int taskId, int errCode, String errStr) {
        // 514 is PersonalBeanFactory.BEAN_ID_UNBIND_CARD. On failure the error text is shown and
        // the fragment stays open.
        if (taskId == 514) {
            GlobalUtils.safeDismissDialog(this.mAct, 0);
            GlobalUtils.toast(this.mAct, errStr);
            postEvent("ev_personal_bankcardfragment_for_result", null);
        }
    }

    @Override
    public void handleResponse(int taskId, Object response, String errStr) {
        if (taskId == 514) {
            GlobalUtils.safeDismissDialog(this.mAct, 0);
            GlobalUtils.toast(this.mAct, ResUtils.getString(this.mAct, "bd_wallet_unbind_card_success"));
            // A non-null empty Bundle is what sets a successful unbind apart from the null payload
            // of a failure or a plain exit.
            postEvent("ev_personal_bankcardfragment_for_result", new Bundle());
            finish();
        }
    }

    @Override
    protected void initActionBar(View v, String title) {
        super.initActionBar(v, title);
        BdActionBar actionbar = (BdActionBar) v.findViewById(ResUtils.id(this.mAct, "bdactionbar"));
        // Kept for CardDetailMenu, which onCreateView builds only after this method has run.
        this.rightZoneView = actionbar.getRightZoneView();
        actionbar.setRightImgZone2Visibility(View.VISIBLE);
        actionbar.setRightImgZone2Enable(true);
        actionbar.setRightImgZone2Src(ResUtils.drawable(this.mAct, "wallet_light_app_overflow"));
        actionbar.setRightImgZone2OnClickListener(new RightMenuClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There is nothing to show when neither the holder nor the saved state supplied a card, so
        // the fragment closes at once.
        if (this.bondCard == null) {
            finishWithResult();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Both branches return true, so WalletPlugin never falls back to the default back
        // handling.
        if (this.webViewState == 0) {
            finishWithResult();
            return true;
        }
        // Return the web view to the card detail page instead of leaving
        this.webViewState = 0;
        this.webView.loadUrl("https://wallet.example/wap/0/wallet/0/cardlist/0?ua=" + Uri.encode(PhoneUtils.getUA(this.mAct)) + "&titlebar=0&unbindbtn=0#!/card_detail/" + this.bondCardIndex);
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public Dialog onCreateDialog(int id) {
        LogUtil.d("BankCardDetailFragment", "onCreateDialog. id = " + id);
        return super.onCreateDialog(id);
    }

    @Override
    @SuppressLint({"NewApi"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered before any dialog or back press can arrive; onDestroyView clears it again.
        WalletPlugin.setCurrentActivityCallback(this);
        if (savedInstanceState == null) {
            this.bondCard = BondCardHolder.getInstance().getBondCard();
            this.bondCardIndex = BondCardHolder.getInstance().getBondCardIndex();
            PayDataCache payDataCache = PayDataCache.getInstance();
            this.hasMobilePwd = payDataCache.hasMobilePwd();
        } else {
            Serializable bond = savedInstanceState.getSerializable("mBondCard");
            // A missing or wrongly typed entry leaves bondCard null, which onActivityCreated turns
            // into an immediate close.
            if (bond != null && bond instanceof CardData.BondCard) {
                this.bondCard = (CardData.BondCard) bond;
            }
            this.hasMobilePwd = savedInstanceState.getBoolean("hasMobilePwd");
            this.bondCardIndex = savedInstanceState.getInt("mBondCardIndex");
        }
        View v = LayoutInflater.from(this.mAct).inflate(ResUtils.layout(this.mAct, "wallet_personal_bank_card_detail"), null);
        GlobalUtils.safeShowDialog(this.mAct, -1, "");
        this.webView = (WebView) v.findViewById(ResUtils.id(this.mAct, "wallet_personal_bank_detail_webview"));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(0);
        this.webView.clearCache(true);
        String uaString = this.webView.getSettings().getUserAgentString();
        // The page receives the wallet UA twice: appended to the WebView user agent and
        // URL-encoded in the ua query parameter.
        this.webView.getSettings().setUserAgentString(uaString + " " + PhoneUtils.getUA(this.mAct));
        final String url = "https://wallet.example/wap/0/wallet/0/cardlist/0?ua=" + Uri.encode(PhoneUtils.getUA(this.mAct)) + "&titlebar=0&unbindbtn=0#!/card_detail/" + this.bondCardIndex;
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new CardDetailWebViewClient(this));
        // removeJavascriptInterface exists only from API 11, hence the version check; it removes
        // these named bridges from the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.webView.removeJavascriptInterface("accessibility");
            this.webView.removeJavascriptInterface("accessibilityTraversal");
        }
        this.webView.loadUrl(url);
        // Must run before the menu is built, because it sets rightZoneView, which CardDetailMenu
        // receives.
        initActionBar(v, "wallet_personal_my_bank_card");
        this.menu = new CardDetailMenu(this.rightZoneView);
        this.menu.setMenuItemClickListener(new CardMenuItemClickListener(this));
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The factory registered the bean with BeanManager, so it is removed here; it exists only
        // if unbindCard ran.
        if (this.unbindBean != null) {
            BeanManager.getInstance().removeBean(this.unbindBean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WalletPlugin.setCurrentActivityCallback(null);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        LogUtil.d("BankCardDetailFragment", "onPrepareDialog. id = " + id);
        // The message starts with the unbind tip. If unbund_card_enabled is 0 and a description
        // exists, the description goes on a new line, so tip T and description D give "T\nD". The
        // positive button is wired to UnbindConfirmListener before the base class prepares the
        // dialog.
        if (id == 3843) {
            String message = ResUtils.getString(this.mAct, "bd_wallet_cancel_bind_tip");
            if (this.bondCard.unbund_card_enabled == 0 && !TextUtils.isEmpty(this.bondCard.unbund_card_desc)) {
                message = message + "\n" + this.bondCard.unbund_card_desc;
            }
            ((PromptDialog) dialog).setMessage(message);
            ((PromptDialog) dialog).setPositiveBtn(ResUtils.getString(this.mAct, "bd_wallet_cancel_bind"), new UnbindConfirmListener(this));
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the card, the password flag and the index under the keys that onCreateView reads
        // back on recreation.
        outState.putSerializable("mBondCard", this.bondCard);
        outState.putSerializable("hasMobilePwd", Boolean.valueOf(this.hasMobilePwd));
        outState.putSerializable("mBondCardIndex", Integer.valueOf(this.bondCardIndex));
    }
}
