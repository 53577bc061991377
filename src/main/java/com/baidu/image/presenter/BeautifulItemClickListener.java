/*
 * Forwards a tapped grid item's raw adapter position to the presenter as a non-head click, and the
 * presenter subtracts the header count before looking up the picture.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

class BeautifulItemClickListener implements PlaAdapterView.OnItemClickListener {

    final BeautifulPicPresenter presenter;

    BeautifulItemClickListener(BeautifulPicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view, int position,
            long id) {
        presenter.onItemClicked(position, false);

    }

}
