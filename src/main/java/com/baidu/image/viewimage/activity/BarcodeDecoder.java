/*
 * Wraps a ZXing MultiFormatReader that is set up once per decoder for either QR codes or retail
 * product barcodes, then decodes whole camera preview frames into a BarcodeResult carrying the
 * text as UTF-8 bytes.
 */
package com.baidu.image.viewimage.activity;

import android.content.Context;
import android.hardware.Camera;

import com.baidu.android.BarcodeResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * 识别一帧预览 (NV21) 中的条码: type 65 为商品条码, 2 为二维码. 没有识别出时返回null.
 */
class BarcodeDecoder {
    final int type;
    private final MultiFormatReader reader = new MultiFormatReader();

    BarcodeDecoder(Context context, int type) {
        this.type = type;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Type 2 limits the reader to QR codes; any other value, not only 65, selects the EAN and
        // UPC product formats.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, type == 2 ? Arrays.asList(BarcodeFormat.QR_CODE)
                : Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    BarcodeResult decode(byte[] data, Camera.Size size) {
        try {
            // Uses the full frame as the crop area and the Y plane of the NV21 data as luminance;
            // the last flag leaves the image unflipped.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            BarcodeResult barcode = new BarcodeResult();
            barcode.encoding = "UTF-8";
            barcode.code = result.getText().getBytes("UTF-8");
            return barcode;
        } catch (Exception e) {
            return null;
        } finally {
            // reset clears state kept by decodeWithState, so the next frame starts fresh whether
            // or not this one decoded.
            reader.reset();
        }
    }
}
