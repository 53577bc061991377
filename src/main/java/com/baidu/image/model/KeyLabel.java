package com.baidu.image.model;

/**
 * A numeric key with its label, such as a contact's encoded number and name.
 */
public class KeyLabel {

    private long key;
    private String label;

    public KeyLabel(long key, String label) {
        this.key = key;
        this.label = label;
    }

    public long getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
