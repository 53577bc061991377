/*
 * Chooses the size form DisplayUrlHelper sends: w<size> or b<size>_<height>.
 */
package com.baidu.image.viewimage.model;

public enum WtnImgType {
    WIDTH_LIMIT, CROP
}
