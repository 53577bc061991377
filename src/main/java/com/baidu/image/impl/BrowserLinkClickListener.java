/*
 * Opens the picture's source page outside the app when the bottom link is tapped. The URL-encoded
 * source address from the picture data is decoded as UTF-8, parsed to a Uri and sent as an
 * ACTION_VIEW intent.
 */
package com.baidu.image.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.framework.utils.Logger;

import java.net.URLDecoder;

/**
 * 图集&单图底部浏览器跳转入口点击效果
 * 
 */
public class BrowserLinkClickListener implements View.OnClickListener {

    private Context context;

    private PicProtocol picProtocol;

    public BrowserLinkClickListener(Context context, PicProtocol picProtocol) {
        this.context = context;
        this.picProtocol = picProtocol;
    }

    @Override
    public void onClick(View v) {

        // A null or empty source address makes the click do nothing.
        if (!TextUtils.isEmpty(picProtocol.getFromUrl())) {
            try {
                String url = URLDecoder.decode(picProtocol.getFromUrl(), "utf-8");
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            } catch (Throwable e) {
                // Catching Throwable keeps a failed decode or a missing handler activity from
                // crashing the click; the failure only goes to the file log.
                Logger.errorToFile("ACImageClickListener", "start browser failed, reason:" + e.toString());
            }
        }
    }

}
