/*
 * Opens the picture's source page with an ACTION_VIEW intent. The stored source URL is URL-decoded
 * as UTF-8 before it is parsed, and nothing happens when the URL is empty.
 */
package com.baidu.image.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.image.framework.utils.Logger;

import java.net.URLDecoder;

class OpenSourceUrlClickListener implements View.OnClickListener {
    final ImageDetailPagePresenter presenter;
    
    OpenSourceUrlClickListener(ImageDetailPagePresenter p) {
        this.presenter = p;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(presenter.pic.getFromUrl())) {
            try {
                Intent intent;
                // Decoding turns escapes back into characters; for example, %2F becomes a slash
                // before Uri.parse sees the string.
                Uri uri = Uri.parse(URLDecoder.decode(presenter.pic
                        .getFromUrl(), "utf-8"));
                intent = new Intent(Intent.ACTION_VIEW, uri);
                presenter.context.startActivity(intent);
            } catch (Throwable e) {
                Logger.errorToFile("ImageDetailPresenter",
                        "start browser failed, reason:" + e.toString());
            }
        }        
    }
}
