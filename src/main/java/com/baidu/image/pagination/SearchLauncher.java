/*
 * Starts the flow that opens the image detail screen from a browse list. It shows a progress
 * dialog, runs a browse page operation for the given ids, and makes a DetailPageCallback the
 * operation's owner; that callback closes the dialog and navigates.
 */
package com.baidu.image.pagination;

import android.content.Context;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.BrowseOperationPageOperation;
import com.baidu.image.widget.BIProgressDialog;

/**
 * 查看列表查看大图工具类
 */
public class SearchLauncher {
    /**
     * Holds the callback of the latest launch; each launch replaces it.
     */
    private static BasePresenter callback;

    public static void launch(Context context, String actId,
                              String currentPid, String guid,
                              String tn, String source) {
        // Short form of the launch, using page number 0 and no extra argument.
        SearchLauncher.launch(context, actId, currentPid, guid, tn, 0, source, null);
    }

    public static void launch(Context context, String actId,
                              String currentPid, String guid,
                              String tn, int pn,
                              String source, String extra) {
        final BIProgressDialog progress = new BIProgressDialog(context);
        progress.show();

        BrowseOperationPageOperation op = new BrowseOperationPageOperation(
                actId, currentPid, guid, pn, tn, extra
        );
        callback = new DetailPageCallback(
                actId, tn, context,
                progress, guid, currentPid, pn, source
        );
        // The callback is set as the operation's owner before execute is called.
        op.setOwner(callback);
        op.execute();
    }

}
