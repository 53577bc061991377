package com.baidu.image.presenter;

import android.content.Context;

/**
 * Adds nothing; all behaviour comes from UploadCompletePresenter.
 */
public class HotPersonalUploadPresenter extends UploadCompletePresenter {

    public HotPersonalUploadPresenter(Context context) {
        super(context);
    }

}
