/*
 * Passes the context to UploadCompletePresenter and adds nothing else.
 */
package com.baidu.image.presenter;

import android.content.Context;

public class ActiveUploadPresenter extends UploadCompletePresenter {
    public ActiveUploadPresenter(Context context) {
        super(context);
    }
}
