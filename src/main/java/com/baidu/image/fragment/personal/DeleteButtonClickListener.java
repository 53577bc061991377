/*
 * Handles the favorites delete button, which toggles edit mode and asks for confirmation before
 * deleting selected items.
 */
package com.baidu.image.fragment.personal;

import android.view.Gravity;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.widget.BIConfirmDialog;

class DeleteButtonClickListener implements View.OnClickListener {

    final PersonalFavoriteFragment fragment;

    DeleteButtonClickListener(PersonalFavoriteFragment parent) {
        fragment = parent;
    }

    @Override
    public void onClick(View v) {
        if (fragment.favoritePresenter.isEditMode()) {
            // In edit mode with nothing selected, a tap leaves edit mode and restores the "delete"
            // label.
            if (fragment.favoritePresenter.getSelectedCount() == 0) {
                fragment.favoritePresenter.exitEditMode();
                fragment.deleteButton.setText(R.string.delete);
            } else {
                // The dialog is created on first use and then reused. Its message and buttons are
                // set again on each show, and confirmation goes to FavoriteDeleteConfirmListener.
                if (null == fragment.confirmDialog) {
                    fragment.confirmDialog = new BIConfirmDialog(fragment.getActivity(),
                            Gravity.CENTER);
                }
                fragment.confirmDialog
                        .setMessage(R.string.delete_favorite_exit_dialog_context);
                fragment.confirmDialog.setButtons(R.string.delete, R.string.cancel,
                        new FavoriteDeleteConfirmListener(this));
                fragment.confirmDialog.show();
            }
        } else {
            // Outside edit mode, a tap enters it and relabels the button "done".
            fragment.favoritePresenter.enterEditMode();
            fragment.deleteButton.setText(R.string.done);
        }
    }
}
