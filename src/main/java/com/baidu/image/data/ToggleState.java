/*
 * Holds a text and a checked flag behind plain getters and setters; until set, the text is null
 * and the flag false.
 */
package com.baidu.image.data;

public class ToggleState {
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
