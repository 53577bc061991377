/*
 * Maps a logic tag to a new logic object.
 */
package com.baidu.image.viewimage.sapi;

/**
 * 按标签创建业务逻辑对象.
 */
public class BLFactory {

    /** 未知的标签返回 null */
    public static BL create(String blTag) {
        // Only the common tag is known; each call builds a fresh object.
        if (BLParams.CommonParams.BL_KEY.equals(blTag)) {
            return new CommonBL();
        }
        return null;
    }
}
