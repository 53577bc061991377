/*
 * Mutable pair of a text and a checked flag behind getters and setters; a new instance has null
 * text and checked false.
 */
package com.baidu.image.data;

public class TextState {
    private String text;
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
