/*
 * An integer event code paired with a payload whose type depends on the code.
 */
package com.baidu.video.processing.mosaic;

public class ActionEvent {

    int type;
    public Object payload;

    public ActionEvent(int type) {
        this.type = type;
    }
}
