/*
 * Completes the favourites delete flow started by FavoriteEditClickListener, and reaches the
 * favourite fragment through that listener.
 */
package com.baidu.image.fragment.personal;

import com.baidu.image.R;
import com.baidu.image.widget.BIConfirmDialog;

class FavoriteDeleteConfirmListener implements BIConfirmDialog.ConfirmDialogListener {
  final FavoriteEditClickListener clickListener;

  FavoriteDeleteConfirmListener(FavoriteEditClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Confirm deletes the selected items and then leaves selection: the selection is cleared, the
   * button label goes back to delete, and the selected count resets to 0.
   */
  @Override public void onConfirm() {
    clickListener.favoriteFragment.confirmDialog.dismiss();
    clickListener.favoriteFragment.presenter.deleteSelected();
    clickListener.favoriteFragment.presenter.deselectAll();
    clickListener.favoriteFragment.editButton.setText(R.string.delete);
    clickListener.favoriteFragment.presenter.setSelectedCount(0);
  }

  /**
   * Cancel only closes the dialog, so the selection and the done label stay as they were.
   */
  @Override public void onCancel() {
    clickListener.favoriteFragment.confirmDialog.dismiss();
  }
}
