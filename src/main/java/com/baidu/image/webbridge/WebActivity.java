/*
 * Hosts a web page in a layout that must supply the views listed below. Each setContentView
 * triggers onContentChanged, which binds those views, installs the image-picker chrome client and
 * a bridge-based WebView client, and posts a focus request. Messages from the page reach
 * BDImgJavaHandler, which passes them to BdImgJsInteration. The load methods call ensureWeb first,
 * so a default layout is inflated if none was set. onActivityResult sends picker results to the
 * chrome client, photo cancellations to the interaction object, and every result to an
 * H5ShareManager.
 */
package com.baidu.image.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.AppBaseActivity;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.view.UploadPicProgressBar;
import com.baidu.image.view.VideoUploadProgressView;
import com.baidu.image.webbridge.imghandler.BdImgJsInteration;
import com.baidu.image.webbridge.imghandler.H5ShareManager;

import java.util.Map;

/**
 * 
 * 页面布局必须要包含的元素<br>
 *  <br>
 * <pre>
 * 1. webview <br>
 * 2. emptyWarnView <br>
 * 3. uploadPicProgressBar <br>
 * 4. videoUploadProgressView <br>
 * </pre>
 * 
 */
public class WebActivity extends AppBaseActivity implements UploadPicProgressBar.OnProgressStateChangeListener, VideoUploadProgressView.ProgressStateListener {

    protected View titleBar;

    protected TextView titleTextView;

    protected TextView rbtn;

    protected View backBtn;

    protected EmptyWarnView emptyWarnView;

    protected WebView webView;

    protected BDImgWebViewClient webViewClient;

    protected BdWebChromeClient bdWebChromeClient;

    protected UploadPicProgressBar uploadPicProgressBar;
    
    protected VideoUploadProgressView videoUploadProgressView ;
    
    /**
     * Shared by BdImgJsInteration and the focus post; pending focus posts are removed in
     * onDestroy.
     */
    private Handler mHandler = new Handler();
    private Runnable mRequestFocus = new RequestFocusRunnable(this) ;

    BdImgJsInteration mBdImgJsInteration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BDImgJavaHandler, onActivityResult and onProgressChanged all use this object, so it is
        // created as soon as the activity is.
        mBdImgJsInteration = new BdImgJsInteration(this, mHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // Calls the page's willAppear hook on every resume, the first one included;
            // webViewClient is set in the same onContentChanged pass that sets webView.
            webViewClient.executeJavascript("window.BdImgJs.appnative.page.willAppear()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after every setContentView, so a layout without R.id.webview fails at once instead
        // of failing later at load time.
        webView = (WebView) findViewById(R.id.webview);
        if (webView == null) {
            throw new RuntimeException("Your content must have a WebView whose"
                    + " id attribute is 'R.id.webview'");
        }
        titleBar = findViewById(R.id.web_title_bar);
        backBtn = findViewById(R.id.web_title_back);
        // The warning view and both progress views are used without null checks, so the layout
        // must contain them; the title bar, back button, title text and right button are optional.
        emptyWarnView = (EmptyWarnView) findViewById(R.id.empty_view);
        emptyWarnView.setMessage(R.string.warn_load_error_message);
        emptyWarnView.setIcon(R.drawable.warn_empty_load_error);
        emptyWarnView.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry clears the old page, reloads it and hides the warning; onReceivedError
                // shows the warning again if the reload fails.
                webView.clearView();
                webView.reload();
                emptyWarnView.setVisibility(View.GONE);
            }
        });
        emptyWarnView.setVisibility(View.GONE);
        uploadPicProgressBar = (UploadPicProgressBar) findViewById(R.id.upload_progress_bar);
        videoUploadProgressView = (VideoUploadProgressView) findViewById(R.id.video_upload_progress_bar);
        videoUploadProgressView.setOnProgressStateChangeListener(this);
        uploadPicProgressBar.setOnProgressStateChangeListener(this);
        titleTextView = (TextView) findViewById(R.id.web_title_text);
        rbtn = (TextView) findViewById(R.id.web_title_rbtn);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    WebActivity.this.finish();
                }
            });
        }
        initWebView();
        // Posted rather than run directly, so the focus request runs after the current message,
        // once the layout is in place.
        mHandler.post(mRequestFocus);
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        
    }

    public CharSequence getWebTitle() {
        // Gives an empty string when there is no title view; onPageFinished reads that as "no
        // title shown yet".
        return titleTextView != null ? titleTextView.getText() : "";
    }

    public void hideTitle(boolean hide) {
        if (titleBar != null) {
            titleBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void setRbtn(String str, View.OnClickListener listener) {
        // The button is shown only when the text is non-empty, the listener is non-null and the
        // view exists; otherwise it is left as it is.
        if (!TextUtils.isEmpty(str) &&
                listener != null && rbtn != null) {
            rbtn.setVisibility(View.VISIBLE);
            rbtn.setText(str);
            rbtn.setOnClickListener(listener);
        }
    }

    private void initWebView() {
        bdWebChromeClient = new BdWebChromeClient(this);
        webView.setWebChromeClient(bdWebChromeClient);

        webViewClient = new BDImgWebViewClient(webView, new BDImgJavaHandler());
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Makes sure the content and WebView exist before the base class restores view state into
        // them.
        ensureWeb();
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Image-picker results go back to the chrome client, which answers the page's pending
            // file callback.
            case BdWebChromeClient.QUEST_CODE_CHOOSE_PIC:
                bdWebChromeClient.callBack(resultCode, data);
                break;

            case 1001:
                // For request 1001, only a non-OK result is reported here, as a failure; success
                // is reported from onProgressChanged when the upload finishes.
                if (resultCode != Activity.RESULT_OK) {
                    mBdImgJsInteration.takePhotoCallBack(false);
                }
                break;
            default:

                break;
        }
        // Runs for every request code, including picker results, and uses a new share manager each
        // time so that QQ share results are handled.
        new H5ShareManager(this).onTencentRecive(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops a focus post that has not run yet, so it cannot touch the WebView after it is
        // destroyed.
        mHandler.removeCallbacks(mRequestFocus);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Synchronized on the activity, like the other load methods, so concurrent callers do not
     * interleave ensureWeb and the load.
     */
    public final synchronized void loadUrl(String url) {
        ensureWeb();
        webView.loadUrl(url);
    }

    public final synchronized void loadUrl(String url, Map<String, String> header) {
        ensureWeb();
        webView.loadUrl(url, header);
    }

    public final synchronized void loadData(String url) {
        ensureWeb();
        // The argument is loaded as HTML markup with UTF-8 encoding, not fetched as an address.
        webView.loadData(url, "text/html", "UTF-8");
    }

    private void ensureWeb() {
        if (webView == null) {
            // setContentView triggers onContentChanged, which assigns webView or throws if the
            // default layout has no WebView.
            setContentView(R.layout.web_content_simple);
        }
    }

    public WebView getWebView() {
        ensureWeb();
        return webView;
    }

    class BDImgWebViewClient extends WVJBWebViewClient {
       
        public BDImgWebViewClient(WebView webView, WVJBHandler handler) {
            super(webView, handler);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // Any load error shows the retry view; only the retry click hides it again.
            emptyWarnView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injects the bundled bridge script on every finished page before the base class
            // handles the event.
            loadLocalJs("js/BdImgJsBridge.js.txt");
            super.onPageFinished(view, url);

            String title = view.getTitle();
            // The page title is used only when the header is empty: if the header is blank and the
            // page title is "Gallery", the header becomes "Gallery", and later pages do not
            // overwrite it.
            if (!TextUtils.isEmpty(title) &&
                    TextUtils.isEmpty(getWebTitle())) {
                setTitle(title);
            }
        }
    }

    class BDImgJavaHandler implements WVJBHandler {
        @Override
        public void request(String data, Object params, WVJBResponseCallback callback) {

            if (TextUtils.isEmpty(data)) {
                // An empty message is answered at once with "300" and never reaches the
                // interaction object.
                callback.callback("300");
            } else {
                mBdImgJsInteration.sendMessage(data, params, callback);
            }
        }
    }
    
 
    
    @Override
    public void onProgressChanged(int totalProgress, int currentProgress) {
        // Fires the success callback whenever the two counts are equal, for example a total of 5
        // with a current value of 5; it fires again on each later report where they match.
        if(totalProgress == currentProgress){
            mBdImgJsInteration.takePhotoCallBack(true);
        }
    }
    
    
    @Override
    public void onProgressStart() {
    }
}
