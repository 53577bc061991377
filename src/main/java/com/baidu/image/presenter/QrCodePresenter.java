/*
 * Turns a target string into a QR code image on an ImageView. generate starts a QrOperation, and
 * the String result it delivers is encoded as a 200 dp bitmap and set on the view.
 */
package com.baidu.image.presenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.QrOperation;
import com.baidu.image.utils.QrCodeEncoder;
import com.baidu.image.utils.UiUtils;
import com.google.zxing.WriterException;

public class QrCodePresenter extends EventSubscriber {
    private ImageView imageView;
    private QrOperation task;

    @Override
    protected void onEvent(Object result) {
        this.showQrCode((String) result);
    }

    public QrCodePresenter(ImageView imageView) {
        this.imageView = imageView;
    }

    public void generate(String target) {
        task = new QrOperation(target);
        task.execute();
        task.bindRequester(this);
    }

    protected void showQrCode(String url) {
        Bitmap bitmap = null;
        try {
            // The 200 dp size is converted to pixels for the view's screen density. The string
            // becomes the view's tag only if encoding succeeds.
            bitmap = QrCodeEncoder.encode(url, UiUtils.dipToPx(imageView.getContext(), 200.0F));
            imageView.setTag(url);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
