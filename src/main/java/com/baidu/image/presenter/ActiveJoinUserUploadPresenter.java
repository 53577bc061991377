/*
 * Adds no behaviour of its own and only forwards the context to UploadCompletePresenter.
 */
package com.baidu.image.presenter;

import android.content.Context;

public class ActiveJoinUserUploadPresenter extends UploadCompletePresenter {

    public ActiveJoinUserUploadPresenter(Context context) {
        super(context);
    }

}
