/*
 * Orders grid items by ascending item index, treating a null on either side as equal to anything.
 */
package com.baidu.image.viewimage.model;

import java.util.Comparator;

class ItemIndexComparator implements Comparator<PageGridItem> {

    @Override
    public int compare(PageGridItem lhs, PageGridItem rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        return lhs.getItemIndex() - rhs.getItemIndex();
    }
}
