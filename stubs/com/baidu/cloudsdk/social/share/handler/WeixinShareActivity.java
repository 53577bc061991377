// Stand-in for the vendor's cloud share SDK, which no registry serves.
// No share target is installed here: a share reports an error to its listener.
package com.baidu.cloudsdk.social.share.handler;

import android.app.Activity;
import android.os.Bundle;

/** Takes WeChat's answer to a share; none comes here, so it closes at once. */
public class WeixinShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        finish();
    }

    protected boolean handleIntent() {
        return false;
    }
}
