/*
 * Contract for pages that start and stop statistics tracking when they are shown and hidden.
 */
package com.baidu.image.fragment;

public interface PageStatsHook {

    void onStatsShow();

    void onStatsHide();

}
