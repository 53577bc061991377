// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.core.plugins.pluginfake;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.ResUtils;

/** A wallet screen that sends beans and hears their answers. */
public class PluginBeanActivity extends Activity implements IBeanResponseCallback {
    protected Activity mAct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = this;
    }

    public Activity getActivity() {
        return this;
    }

    /** Sets the title bar's title from the string resource of that name. */
    protected void initActionBar(String titleName) {
        View bar = findViewById(ResUtils.id(this, "bdactionbar"));
        if (bar instanceof BdActionBar) {
            ((BdActionBar) bar).setTitle(ResUtils.getString(this, titleName));
        }
    }

    @Override
    public void handleResponse(int beanId, Object response, String message) {
    }

    @Override
    public void handleFailure(int beanId, int errorCode, String message) {
    }
}
