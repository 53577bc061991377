/*
 * Adapts an Android Bitmap into a ZXing LuminanceSource so the QR decoder can read it. The
 * constructor converts every ARGB pixel to one grey byte once, and getMatrix and getRow then serve
 * slices of that precomputed row-major array. Alpha is ignored.
 */
package com.baidu.image.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
    
    private final byte[] luminances ;
    
    public BitmapLuminanceSource(Bitmap  bitmap) {
        super(bitmap .getWidth(), bitmap.getHeight());
        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap .getPixels(pixels , 0, width, 0, 0, width, height);
        
        luminances = new byte[width*height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = pixels [offset + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // Grey pixels keep their channel value, and other pixels use (r + 2g + b) / 4; for
                // example r=200, g=100, b=0 gives 400 >> 2 = 100. Values above 127 wrap to
                // negative bytes, which ZXing reads back as unsigned.
                if (r == g && g == b) {
                    // Image is already greyscale, so pick any channel.
                    luminances[offset + x] = (byte) r;
                } else {
                    // Calculate luminance cheaply, favoring green.
                    luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
        
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }

    @Override
    public byte[] getRow(int y , byte[] row) {
        if (y < 0 || y >= getHeight()) {
          throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it holds at least one row, and otherwise a new one is
        // made, so callers must use the returned array.
        if (row == null || row.length < width) {
          row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

}
