package com.baidu.image.presenter;

import android.content.Context;

/**
 * Adds nothing; all behaviour comes from UploadCompletePresenter.
 */
public class HomeUploadPresenter extends UploadCompletePresenter {

    public HomeUploadPresenter(Context context) {
        super(context);
    }

}
