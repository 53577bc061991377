/*
 * Calls refreshData(true) on every order click and ignores row and column, so any choice reloads
 * the first page.
 */
package com.baidu.image.viewimage.fragment;

import com.baidu.image.viewimage.widget.OrderView;

/**
 * 换了排序：重新取第一页.
 */
class OrderItemClickListener implements OrderView.OnItemClickListener {
    private final BaseFragment fragment;

    OrderItemClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int row, int column) {
        fragment.refreshData(true);
    }
}
