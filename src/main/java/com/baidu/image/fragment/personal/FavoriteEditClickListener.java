/*
 * Drives the favourites edit button as a toggle. When selectAll mode is off, a press turns it on.
 * When it is on, a press either leaves the mode if nothing is selected or asks before deleting the
 * selected items.
 */
package com.baidu.image.fragment.personal;

import android.view.Gravity;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.widget.BIConfirmDialog;

class FavoriteEditClickListener implements View.OnClickListener {
  final PersonalFavoriteFragment favoriteFragment;

  FavoriteEditClickListener(PersonalFavoriteFragment favoriteFragment) {
    this.favoriteFragment = favoriteFragment;
  }

  @Override public void onClick(View v) {
    if (favoriteFragment.presenter.isSelectAll()) {
      // With nothing selected, the press just leaves the mode and restores the delete label.
      if (favoriteFragment.presenter.getSelectedCount() == 0) {
        favoriteFragment.presenter.deselectAll();
        favoriteFragment.editButton.setText(R.string.delete);
      } else {
        // The dialog is created once and then reused. Its message and listener are set again
        // before each show.
        if (favoriteFragment.confirmDialog == null) {
          favoriteFragment.confirmDialog = new BIConfirmDialog(favoriteFragment.getActivity(),
              Gravity.CENTER);
        }
        favoriteFragment.confirmDialog.setMessage(R.string.delete_favorite_exit_dialog_context);
        favoriteFragment.confirmDialog.setButtonText(R.string.delete, R.string.cancel,
            new FavoriteDeleteConfirmListener(this));
        favoriteFragment.confirmDialog.show();
      }
    } else {
      // Enters the mode, and the button reads done until the next press.
      favoriteFragment.presenter.selectAll();
      favoriteFragment.editButton.setText(R.string.done);
    }
  }
}
