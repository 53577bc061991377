package com.baidu.video.processing.event;

/**
 * Events of the clip screen.
 */
public class ClipEvents {

    /**
     * New frames were written; the frame strip rebinds its cells.
     */
    public static class RefreshEvent {
    }
}
