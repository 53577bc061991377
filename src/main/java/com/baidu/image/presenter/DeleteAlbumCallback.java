/*
 * Confirm-dialog listener for deleting one album. On confirm it sends the delete through the
 * presenter, removes the row at the stored position from the presenter's adapter, and shows the
 * empty view once no rows remain. Both confirm and cancel close the dialog.
 */
package com.baidu.image.presenter;

import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.widget.BIConfirmDialog;

class DeleteAlbumCallback implements BIConfirmDialog.ConfirmDialogListener {
   
    final PublishListPresenter presenter;
    final AlbumProtocol album;
    final int position;
    final BIConfirmDialog dialog;
    
    DeleteAlbumCallback(PublishListPresenter presenter,
            AlbumProtocol album, int position, BIConfirmDialog dialog) {
        this.presenter = presenter;
        this.album = album;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        presenter.deleteAlbum(this.album);
        this.presenter.adapter.removeAlbum(this.position);
        if (this.presenter.adapter.getCount() == 0) {
            presenter.showEmptyView();
        }
        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }
}
