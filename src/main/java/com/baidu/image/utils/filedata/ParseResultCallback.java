/*
 * Callback for parse outcomes: an int result for a path, or a model with its path and md5.
 */
package com.baidu.image.utils.filedata;

import com.baidu.image.model.FaceUModel;

/**
 * 解析后的回调
 */

public interface ParseResultCallback {

    void onResult(int result, String path);

    void onModelResult(String path, String md5, FaceUModel model);

}
