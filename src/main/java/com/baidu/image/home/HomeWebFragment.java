/*
 * Hosts one home tab as a WebView that loads a URL built from the tab's TagIndicatorProtocol and
 * exchanges messages with page script through a bridge client. The protocol goes from newInstance
 * to onCreate through the fragment arguments. The view is inflated in onCreateView, but the
 * WebView, the empty view and both clients are only set up in onFirstUserVisible, so webView stays
 * null until then and the lifecycle hooks check for that. Script requests reach JsRequestHandler,
 * which forwards non-empty data to the shared BdImgJsInteration. Load errors reveal the empty
 * view, and each finished page has the local bridge script injected.
 */
package com.baidu.image.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.image.R;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.webbridge.BdWebChromeClient;
import com.baidu.image.webbridge.WVJBHandler;
import com.baidu.image.webbridge.WVJBResponseCallback;
import com.baidu.image.webbridge.WVJBWebViewClient;
import com.baidu.image.webbridge.imghandler.BdImgJsInteration;

/**
 * Home主页面的网页控件
 */
public class HomeWebFragment extends BaseLazyFragment {

    /*package*/ NormalEmptyWarnView emptyView;
    /*package*/ WebView webView;
    /**
     * Read back from the arguments in onCreate; when it is null or its path is empty, no URL is
     * loaded.
     */
    protected TagIndicatorProtocol protocol;

    /**
     * Handler on the thread that creates the fragment; it runs loadTask, is shared with
     * jsInteraction, and onDestroy removes loadTask from it.
     */
    private Handler handler = new Handler();
    private BdWebChromeClient chromeClient;
    private BridgeWebViewClient webViewClient;
    private BdImgJsInteration jsInteraction;
    /**
     * Posted in onFirstUserVisible; it holds this fragment, which is why onDestroy removes it.
     */
    private Runnable loadTask = new HomeWebFocusRunnable(this);

    private View rootView;

    /**
     * 创建实例
     *
     * @param protocol 用于构造Fragment的内容数据实体。
     * @return HomeWebFragment对象。
     */
    public static HomeWebFragment newInstance(TagIndicatorProtocol protocol) {
        HomeWebFragment homeFragment = new HomeWebFragment();
        Bundle bundle = new Bundle();
        // This key must match the one onCreate reads; HotFragment and TagFragment use the same
        // key.
        bundle.putParcelable("fragment.tab.name", protocol);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsInteraction = new BdImgJsInteration(getActivity(), handler);
        // Depends on the arguments set by newInstance.
        protocol = (TagIndicatorProtocol) getArguments().getParcelable("fragment.tab.name");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PerfTracer.record();
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the layout's root layout params are not taken from
        // container; rootView is kept so onFirstUserVisible can look up the WebView later.
        rootView = inflater.inflate(R.layout.fragment_home_web, null);
        return rootView;
    }

    /**
     * 加载Url
     *
     * @param url Url
     */
    public synchronized final void loadUrl(String url) {
        // webView is only assigned in onFirstUserVisible, so this must not be called before the
        // tab has first been shown.
        webView.loadUrl(url);
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        webView = (WebView) rootView.findViewById(R.id.webview);
        if (webView == null) {
            // Fails at once when the layout lacks the WebView, rather than failing later on a null
            // webView.
            throw new RuntimeException("Your content must have a WebView whose id attribute is 'R.id.webview'");
        }
        emptyView = (NormalEmptyWarnView)rootView.findViewById(R.id.empty_view);
        // The error view starts cleared and hidden; BridgeWebViewClient.onReceivedError reveals
        // it, and the retry listener is attached here once.
        emptyView.hideAll();
        emptyView.setClickListener(new HomeWebRetryListener(this));
        emptyView.setVisibility(View.GONE);
        // Clients are installed before anything is loaded, so the first page already goes through
        // the bridge client.
        initWebView();
        handler.post(loadTask);
        // The full URL is the current host's URL followed by the tab's path, passed through
        // replaceUrl.
        if (null != protocol && !CollectionUtils.isEmpty(protocol.getUrl())) {
            loadUrl(EServerApi.replaceUrl(EServerApi.getHost().getUrl() + this.protocol.getUrl()));
        }
    }

    private void initWebView() {
        chromeClient = new BdWebChromeClient(getActivity());
        webView.setWebChromeClient(chromeClient);
        webViewClient = new BridgeWebViewClient(webView, new JsRequestHandler());
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips resumes before the first visible call, when webView is still null; on each later
        // resume the page script is told the page will appear again.
        if (webView != null) {
            webView.onResume();
            webViewClient
                    .executeJavascript("window.BdImgJs.appnative.page.willAppear()");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the pending task first keeps it from running against a destroyed WebView.
        handler.removeCallbacks(loadTask);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    class JsRequestHandler implements WVJBHandler {
        @Override
        public void request(String data, Object object, WVJBResponseCallback callback) {
            // Empty requests are answered directly with "300" and never reach jsInteraction.
            if (TextUtils.isEmpty(data)) {
                callback.callback("300");
                return;
            }
            jsInteraction.sendMessage(data, object, callback);
        }

    }

    class BridgeWebViewClient extends WVJBWebViewClient {

        public BridgeWebViewClient(WebView webView, WVJBHandler handler) {
            super(webView, handler);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Advances the empty view's error state and shows it over the page; nothing in this
            // client hides it again.
            emptyView.showNextErrorState();
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The local bridge script is injected before the base client's own page-finished
            // handling runs.
            loadLocalJs("js/BdImgJsBridge.js.txt");
            super.onPageFinished(view, url);
        }

    }


}
