/*
 * Event object raised on background/foreground changes, carrying the originating source.
 */
package com.baidu.uaq.agent.android.background;

import java.util.EventObject;

public class BackgroundEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public BackgroundEvent(Object source) {
        super(source);
    }
}
