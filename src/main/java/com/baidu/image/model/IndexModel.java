/*
 * Immutable holder for a single int index set at construction.
 */
package com.baidu.image.model;

public class IndexModel {

    private int index;

    public IndexModel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
