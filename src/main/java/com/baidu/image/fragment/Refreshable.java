/*
 * Declares a single no-argument refresh() call. Implementers decide what gets reloaded.
 */
package com.baidu.image.fragment;

public interface Refreshable {

    void refresh();
}
