/*
 * Lists the choices in the filter picker, each tied to the string resource for its display name.
 * The item list in FilterImageTools follows this same order, and a constant's name becomes part of
 * cached file names, so renaming it changes those names.
 */
package com.baidu.image.imageprocessing.filter;

import com.baidu.image.imageprocessing.R;

public enum FilterType {
    Filter_NONE(R.string.imageselector_filter_name_original),
    Filter1(R.string.imageselector_filter_name_1),
    Filter2(R.string.imageselector_filter_name_2),
    Filter3(R.string.imageselector_filter_name_3),
    Filter4(R.string.imageselector_filter_name_4),
    Filter5(R.string.imageselector_filter_name_5);

    FilterType(int stringResId) {
        this.stringRes = stringResId;
    }

    private int stringRes;

    public int getStringRes() {
        return stringRes;
    }
}
