/*
 * Recognises app QR links and decodes QR images from files. getQrcodeQuery accepts a url only if
 * it holds "qrcode?" and one of the known host urls, and getQrcodeAppValue builds on it.
 * decodeQrCode downsamples the image file, wraps it in BitmapLuminanceSource and runs ZXing's
 * QRCodeReader. decodeChineseText re-reads decoded text in another charset.
 */
package com.baidu.image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.image.protocol.EServerApi;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;

public class QrCodeUtils {
	public static boolean isHttpUrl(String url) {
	    return (url.startsWith("http://") || url.startsWith("https://"));
	}
	
    /**
     * Returns the text after "qrcode?" only when the url also contains the DEV, ONLINE or QA host
     * url, or the server address set. Otherwise it returns null.
     */
    public static String getQrcodeQuery(String url) {
        String query = null;
        if (!url.contains("qrcode?")
                || !(url.contains(EServerApi.Host.DEV.getUrl())
                        || url.contains(EServerApi.Host.ONLINE.getUrl()) || url
                        .contains(EServerApi.Host.QA.getUrl())
                        || url.contains(EServerApi.replaceUrl(EServerApi.getHost().getUrl())))) {
            return query;
        }

        // Keeps everything after the first "qrcode?", so ".../qrcode?app=1&id=5" gives
        // "app=1&id=5".
        query = url.substring(url.indexOf("qrcode?") + "qrcode?".length(),
                url.length());
        return query;

    }
    
    public static String getQrcodeAppValue(String url) {
    	String query = getQrcodeQuery(url);
    	String values[] = query.split("&");
    	
    	// The second parameter's value is returned only when the first parameter is exactly
    	// "app=1", for example "5" from "app=1&id=5".
    	if (values[0].equals("app=1")) {
    		return values[1].split("=")[1];
    	}
    	
    	return null;
    }

    public static Result decodeQrCode(String filePath) {
    	if (TextUtils.isEmpty(filePath)) {
			return null;
		}
    	
		Result rawResult = null;
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String> ();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); 

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass reads only the dimensions into options, without allocating pixels.
		BitmapFactoryInstrumentation.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;

		// Targets a height near 200 pixels. A 1000-pixel-tall image gives inSampleSize 5, which
		// the decoder may round down to a power of two. Images under 200 pixels give 0 and fall
		// back to 1.
		int scaleSize = (int) (options.outHeight / (float) 200);
		options.inSampleSize = scaleSize > 0 ? scaleSize : 1;

		Bitmap scanBitmap = BitmapFactoryInstrumentation.decodeFile(filePath, options);
		
		LuminanceSource source = new BitmapLuminanceSource(scanBitmap);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();

		// Not-found, checksum and format failures are only printed, which leaves the result null.
		// The bitmap is recycled once decoding finishes, whatever the outcome.
		try {
			rawResult = reader.decode(bitmap, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		} finally {
			if (scanBitmap != null) {
				scanBitmap.recycle();
			}
		}
		return rawResult;
	}
    
    /**
     * 将按ISO-8859-1解码的文本重新按GB2312解码
     */
    public static String decodeChineseText(String str) {
    	try {
    		Charset charset = Charset.forName("ISO-8859-1");
    		// Only text whose every char fits ISO-8859-1 is re-read as GB2312 bytes. Other text is
    		// returned unchanged, and an unsupported charset yields an empty string.
    		if (charset.newEncoder().canEncode(str)) {
				str = new String((str.getBytes("ISO-8859-1")), "GB2312");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			str = "";
		}
		return str;   	
    }
    
}
