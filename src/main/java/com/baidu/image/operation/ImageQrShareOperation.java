/*
 * Builds a QR-code share image for a user and saves it, optionally with a 0.4-scale thumbnail. If
 * no QR URL is given, it first requests one from the server for the user's uid. The URL is encoded
 * into a 200 dp bitmap, framed with the user's info by ShareImageUtils, saved, and posted as a
 * ShareModel. An empty URL or any thrown error posts ShareModel(null).
 */
package com.baidu.image.operation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.model.ShareModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.qr.QRCodeProtocolResponse;
import com.baidu.image.protocol.qr.QRCodeRequest;
import com.baidu.image.utils.QrCodeEncoder;
import com.baidu.image.utils.ShareImageUtils;
import com.baidu.image.utils.UiUtils;

/**
 * 获取二维码分享图片
 */
public class ImageQrShareOperation extends NormalOperation {

    boolean withThumbnail = false;
    UserInfoProtocol userInfo;
    String qrUrl;

    public ImageQrShareOperation(UserInfoProtocol userInfo, String qrUrl) {
        this.userInfo = userInfo;
        this.qrUrl = qrUrl;
    }

    public void setWithThumbnail(boolean withThumbnail) {
        this.withThumbnail = withThumbnail;
    }

    @Override
    protected boolean doWork() {
        try {
            // A URL passed to the constructor skips the network request entirely. A fetched URL is
            // stored in the field, so running again reuses it.
            if (TextUtils.isEmpty(qrUrl)) {
                QRCodeRequest qRReq = new QRCodeRequest();
                qRReq.setGuid(userInfo.getUid());
                qRReq.setGeturl(1);
                ProtocolWrapper<QRCodeProtocolResponse> wrapper = new ProtocolWrapper<QRCodeProtocolResponse>();
                QRCodeProtocolResponse qrRes = wrapper.send(qRReq);
                // A null response or null data throws here, and the catch below turns that into a
                // failure event.
                qrUrl = qrRes.getData().getQrurl();
                if (TextUtils.isEmpty(qrUrl)) {
                    postTaggedEvent(new ShareModel(null));
                    return true;
                }
            }

            // The size is given as 200 dp and converted to pixels for the current screen density.
            Bitmap qRBitmap = QrCodeEncoder.encode(qrUrl, UiUtils.dipToPx(BaiduImageApplication.getInstance(), 200.0f));

            Bitmap qRBitmapWithAtlas = ShareImageUtils
                    .createQrShareImage(BaiduImageApplication.getInstance(), qRBitmap, userInfo);
            String path = FileUtils.saveBitmap(qRBitmapWithAtlas);
            // The raw QR bitmap is only needed to compose the framed image, so it is recycled once
            // that image is saved.
            qRBitmap.recycle();
            String thumbPath = null;
            if (withThumbnail) {
                Matrix matrix = new Matrix();
                // For example, a 600×900 framed image becomes a 240×360 thumbnail.
                matrix.postScale(0.4f, 0.4f);
                Bitmap target = Bitmap.createBitmap(qRBitmapWithAtlas, 0, 0, qRBitmapWithAtlas.getWidth(),
                        qRBitmapWithAtlas.getHeight(), matrix, true);
                thumbPath = FileUtils.saveThumbnail(target);

                if (target != null) {
                    target.recycle();
                }
            }
            // The framed bitmap is recycled only after the thumbnail has been made from it.
            if (qRBitmapWithAtlas != null) {
                qRBitmapWithAtlas.recycle();
            }
            // thumbPath stays null when no thumbnail was requested.
            ShareModel share = new ShareModel(path, thumbPath);
            postTaggedEvent(share);

        } catch (Throwable e) {
            postTaggedEvent(new ShareModel(null));
        }

        return true;
    }

    @Override
    public String getTag() {
        return "ImageQrShareOpration";
    }
}
