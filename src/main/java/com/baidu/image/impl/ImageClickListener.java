/*
 * Opens the picture's source page on click. The protocol's from-URL is URL-decoded as UTF-8,
 * parsed into a Uri and sent out as an ACTION_VIEW intent.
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
 * 点击后打开图片的来源页面
 */
public class ImageClickListener implements View.OnClickListener {

    private Context context;
    private PicProtocol picProtocol;

    public ImageClickListener(Context context, PicProtocol picProtocol) {
        this.context = context;
        this.picProtocol = picProtocol;
    }

    @Override
    public void onClick(View v) {
        // A null or empty from-URL makes the click do nothing. A bad encoding, or no activity able
        // to handle the intent, is caught and logged instead of thrown.
        if (!TextUtils.isEmpty(picProtocol.getFromUrl())) {
            try {
                Uri uri = Uri.parse(URLDecoder.decode(picProtocol.getFromUrl(), "utf-8"));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            } catch (Exception e) {
                Logger.errorWithStack("ACImageClickListener", e);
            }
        }
    }

}
