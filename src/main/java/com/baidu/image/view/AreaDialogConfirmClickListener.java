/*
 * Handles the area dialog's confirm button by passing the selected province, city and district to
 * the registered listener; with no listener nothing happens, and the dialog is not dismissed here.
 */
package com.baidu.image.view;

import android.view.View;

class AreaDialogConfirmClickListener implements View.OnClickListener {
    final BIAreaDialog dialog;

    AreaDialogConfirmClickListener(BIAreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onSelected(dialog.selectedProv,
                    dialog.selectedCity, dialog.selectedDist);
        }
    }
}
