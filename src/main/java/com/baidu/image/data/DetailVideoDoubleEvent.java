/*
 * Event naming a video by id, index and a caller-supplied hash code; building one logs that hash
 * code under the DoubleClickHelper tag.
 */
package com.baidu.image.data;

import com.baidu.image.framework.utils.Logger;

public class DetailVideoDoubleEvent {
    public String videoId;
    public int index;
    public int hashCode;

    public DetailVideoDoubleEvent(String videoId, int index, int hashCode) {
        this.videoId = videoId;
        this.index = index;
        this.hashCode = hashCode;
        Logger.debug("DoubleClickHelper","send DetailVideoDoubleEvent hashcode: "+hashCode);
    }
}
