/*
 * Keeps a static running maximum width. When a new maximum arrives, maxRatio is raised to the
 * truncated width/height ratio if that is larger. trackDensity returns the current maxRatio.
 */
package com.baidu.image.utils;

public class DensityTracker {
    private static int maxWidth = 0;

    public static int maxRatio = 0;

    public static int trackDensity(int height, float width){
        if(width > maxWidth){
            maxWidth = (int)width;
            if(width/height > maxRatio){
                maxRatio = (int)(width/height);
            }
        }

        return maxRatio;
    }

}
