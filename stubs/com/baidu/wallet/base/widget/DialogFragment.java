// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No wallet server is
// reached: every request fails as if offline, so nothing is paid.
package com.baidu.wallet.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.ResUtils;

/** A wallet screen shown as a fragment, with its title bar and the activity's dialogs. */
public class DialogFragment extends Fragment implements IBeanResponseCallback {
    protected Activity mAct;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAct = activity;
    }

    /** Sets the title bar's title from the string resource of that name. */
    protected void initActionBar(View view, String titleName) {
        View bar = view.findViewById(ResUtils.id(mAct, "bdactionbar"));
        if (bar instanceof BdActionBar) {
            ((BdActionBar) bar).setTitle(ResUtils.getString(mAct, titleName));
        }
    }

    /** Tells the other wallet screens of an event. */
    protected void postEvent(String name, Bundle data) {
    }

    protected void finish() {
        if (mAct != null) {
            mAct.finish();
        }
    }

    public Dialog onCreateDialog(int id) {
        return null;
    }

    public void onPrepareDialog(int id, Dialog dialog) {
    }

    @Override
    public void handleResponse(int beanId, Object response, String message) {
    }

    @Override
    public void handleFailure(int beanId, int errorCode, String message) {
    }
}
