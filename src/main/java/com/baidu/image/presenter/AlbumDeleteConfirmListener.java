package com.baidu.image.presenter;

import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.widget.BIConfirmDialog;

/**
 * Confirm handler for deleting an album from the personal publish list. The row goes right after
 * the delete is sent; the empty state shows once the last album is gone.
 */
class AlbumDeleteConfirmListener implements BIConfirmDialog.ConfirmDialogListener {

    final PersonalPublishPresenter presenter;
    final AlbumProtocol album;
    final int position;
    final BIConfirmDialog dialog;

    AlbumDeleteConfirmListener(PersonalPublishPresenter presenter, AlbumProtocol album, int position,
            BIConfirmDialog dialog) {
        this.presenter = presenter;
        this.album = album;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        presenter.deletePics(album);
        presenter.adapter.deleteAlbum(position);
        if (presenter.adapter.getCount() == 0) {
            presenter.showEmptyState();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
