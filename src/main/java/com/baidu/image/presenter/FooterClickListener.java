/*
 * Opens the uploader's user info when the footer is tapped, by delegating to the presenter's
 * uploaderHead view.
 */
package com.baidu.image.presenter;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final ImageDetailPagePresenter presenter;
    
    FooterClickListener(ImageDetailPagePresenter p) {
        this.presenter = p;
    }

    @Override
    public void onClick(View v) {
        presenter.uploaderHead.openUserInfo();        
    }

}
