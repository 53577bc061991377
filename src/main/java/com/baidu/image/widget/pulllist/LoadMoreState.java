/*
 * Load-more footer states that the list views hand on to their PullRefreshController.
 */
package com.baidu.image.widget.pulllist;

public enum LoadMoreState{
    Normel,
    Error,
    None,
    Disable;
}
