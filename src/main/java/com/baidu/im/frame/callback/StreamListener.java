/*
 * Callback with one method for each Result chunk and one for the end.
 */
package com.baidu.im.frame.callback;

import com.baidu.im.frame.Result;

public interface StreamListener {
    public void onEnd();

    public void onChunk(Result result);
}
