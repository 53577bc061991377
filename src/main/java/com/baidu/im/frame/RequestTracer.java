/*
 * Contract for marking the start and end of a named request stage.
 */
package com.baidu.im.frame;

public interface RequestTracer {
    void begin(String actionName);
    void end(String actionName, int seq, Result result);
}
