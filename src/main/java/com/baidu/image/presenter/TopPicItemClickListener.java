/*
 * Passes the grid's raw position to openDetail with top false; openDetail subtracts the header
 * count and shifts by one to pick the picture.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

class TopPicItemClickListener implements PlaAdapterView.OnItemClickListener {
    final TopPicPresenter presenter;

    TopPicItemClickListener(TopPicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> adapterView, View view, int position, long id) {
        presenter.openDetail(position, false);
    }
}
