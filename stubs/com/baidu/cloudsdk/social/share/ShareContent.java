// Stand-in for the vendor's cloud share SDK, which no registry serves.
// No share target is installed here: a share reports an error to its listener.
package com.baidu.cloudsdk.social.share;

import android.graphics.Bitmap;
import android.net.Uri;

public class ShareContent {
    private final String title;
    private final String content;
    private final String linkUrl;
    private final Uri imageUri;
    private Bitmap thumbImage;
    private byte[] thumbData;
    private int qqRequestType;
    private int wxMediaObjectType;

    public ShareContent(String title, String content, String linkUrl, Uri imageUri) {
        this.title = title;
        this.content = content;
        this.linkUrl = linkUrl;
        this.imageUri = imageUri;
    }

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setThumbImage(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public void setQQRequestType(int type) {
        qqRequestType = type;
    }

    public void setWXMediaObjectType(int type) {
        wxMediaObjectType = type;
    }
}
