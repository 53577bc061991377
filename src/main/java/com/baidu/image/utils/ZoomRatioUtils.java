/*
 * Keeps process-wide static state: the largest zoomed size seen so far and the integer zoom ratio
 * that goes with it.
 */
package com.baidu.image.utils;

public class ZoomRatioUtils {
    //最大的图片大小
    private static int maxSize = 0;
    //最大的缩放倍数
    public static int maxRatio = 0;
    
    /**
     * The ratio changes only when zoomSize beats the stored maximum, and it never goes down;
     * original 100 with zoom 250 stores 250 and a ratio of 2.
     */
    public static int updateMaxRatio(int originalSize, float zoomSize) {
        if (zoomSize > maxSize) {
            maxSize = (int) zoomSize;
            if (zoomSize / originalSize > maxRatio)
                maxRatio = (int) (zoomSize / originalSize);
        }
        
        return maxRatio;
    }
    
    

}
