/*
 * Pairs an integer index with a text label, both held in public mutable fields.
 */
package com.baidu.image.data;

public class IndexedLabel {
    public int index;
    public String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
