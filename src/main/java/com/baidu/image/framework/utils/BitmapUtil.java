/*
 * Shrinks an image file and saves it as a JPEG for upload. getSmallBitmap decodes the file at a
 * divisor chosen by calculateInSampleSize. compressImage then turns the bitmap upright from its
 * EXIF orientation through readExifRotation and rotateBitmap, writes it to the target file and
 * recycles it. The compressTo helpers only pick the target file and the bounds, and give null when
 * that file can't be opened.
 */
package com.baidu.image.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Default bounds for the three-argument compressImage, and so for every compressTo helper
     * except the thumbnail one.
     */
    private static int maxWidth = 720;
    private static int maxHeight = 720;
    private static int quality = 30;
    private static File tempFile = null;
    
    /**
     * Picks the decode divisor from the size already read into options. For a 4000x3000 image and
     * 720x720 bounds, heightRatio rounds 4.17 to 4 and widthRatio rounds 5.56 to 6, so 4 is
     * returned and the image decodes at about 1000x750. An image within both bounds keeps divisor
     * 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Taking the smaller ratio keeps both sides near or above the requested size, instead
            // of shrinking the tighter side well below it.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Strips the URI scheme so a file URI string can be decoded as a plain path.
        if (filePath.startsWith("file://")) filePath = filePath.replace("file://", "");
        BitmapFactoryInstrumentation.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(filePath, options);
        // A failed decode returns null, and compressImage relies on that to fall back to the
        // source file.
        if (bitmap == null){
        	Logger.errorToFile("getSmallBitmap decode error. " + filePath, "");
        }
        return bitmap;
    }

    /**
     * The target name is the current time in milliseconds, so two calls in the same millisecond
     * write to the same file.
     */
    public static File compressToCjpg(String filePath){
    	File file = null;
		try {
			file = compressImage(filePath, FileDirUtils.getUploadFile(System.currentTimeMillis() + ".cjpg"), 75);
		} catch (FileNotFoundException e) {
		}
    	return file;
    }
    
    public static File compressToJpg(String filePath){
    	File file = null;
		try {
			file = compressImage(filePath, FileDirUtils.getUploadFile(System.currentTimeMillis() + ".jpg"), 75);
		} catch (FileNotFoundException e) {
		}
    	return file;
    }
    
    public static File compressToFile(String filePath, String fileName){
    	File file = null;
		try {
			file = compressImage(filePath, FileDirUtils.getUploadFile(fileName), 75);
		} catch (FileNotFoundException e) {
		}
    	return file;
    }
    
    /**
     * Same as compressToJpg but bounded to 140x140 for a thumbnail.
     */
    public static File compressToThumbnail(String filePath){
    	File file = null;
		try {
			file = compressImage(filePath, FileDirUtils.getUploadFile(System.currentTimeMillis() + ".jpg"), 75, 140, 140);
		} catch (FileNotFoundException e) {
		}
    	return file;
    }
    
    public static File compressImage(String filePath, File file, int quality, int maxWidth, int maxHeight) throws FileNotFoundException{
    	Bitmap bm = getSmallBitmap(filePath, maxWidth, maxHeight);
    	if (bm == null){
    		// When the image can't be decoded, the source file is returned as it is, so a non-null
    		// result doesn't mean compression happened.
    		return new File(filePath);
    	} else {
    	 	int degree = readExifRotation(filePath);
            if (degree != 0) {
                bm = rotateBitmap(bm, degree);
            }
    	}
    	FileOutputStream b = null;

    	// Opening the target can throw FileNotFoundException, which goes to the caller; the
    	// compressTo helpers turn it into null.
    	b = new FileOutputStream(file);

    	try {
    		// Always encodes JPEG, whatever extension the target file has.
    		bm.compress(Bitmap.CompressFormat.JPEG, quality, b);
    	} finally {
    		try {
    			b.close();
    		} catch (IOException e) {
    		}
    	}
    	bm.recycle();
    	return file;
    }
    
    public static File compressImage(String filePath, File file, int quality) throws FileNotFoundException{
    	return compressImage(filePath, file, quality, maxWidth, maxHeight);
    }
    
    /**
     * useExif orientation
     */
    public static int readExifRotation(String filepath) {
        // Stays 0 when the file has no EXIF data, can't be read, or holds any orientation other
        // than the three plain rotations, such as a mirrored one.
        int degree = 0;
        ExifInterface exif = null;
        if (filepath.startsWith("file://")) filepath = filepath.replace("file://", "");
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (exif != null) {

            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                }
        }
        return degree;
    }
    
    public static Bitmap rotateBitmap(Bitmap orgBitmap, int degree) {
        if (orgBitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        // Builds a new filtered bitmap rotated by degree; for 90 or 270 its width and height swap.
        Bitmap bit = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), m, true);
        return bit;
    }
}
