/*
 * Routes a tap on a grid cell. The camera cell either asks the callback for video capture or opens
 * the camera, depending on mediaType. A media cell either opens a preview of the whole list or
 * plays or uploads that one item, depending on the static selectMode. The position is first
 * converted from the header grid's index to the media adapter's index.
 */
package com.baidu.image.mediaselector;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final MultiMediaSelectorFragment fragment;

    GridItemClickListener(MultiMediaSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Skip the header rows of the grid
        if (parent.getAdapter() instanceof HeaderGridView.HeaderViewGridAdapter) {
            // Each header takes a full row of cells, so one header in a 4-column grid shifts
            // positions by 4.
            position -= ((HeaderGridView.HeaderViewGridAdapter) parent.getAdapter())
                    .getHeadersCount()
                    * fragment.gridView.getNumColumns();
        }
        if (fragment.mediaAdapter.isShowCamera()) {
            // The first item is the camera entry
            if (position == 0) {
                if (fragment.mediaType == 2) {
                    if (fragment.callback != null){
                        fragment.callback.onVideoCapture();
                    }
                } else {
                    fragment.openCamera();
                }
            } else {
                // In preview mode the list index is position - 1, because the camera cell holds
                // position 0 but is not in the items list.
                if (MultiMediaSelectorFragment.selectMode == 1) {
                    if (fragment.callback != null){
                        fragment.callback.onPreview(fragment.mediaAdapter.getItems(), position - 1);
                    }
                } else {
                    // getMedia receives the grid position that still counts the camera cell.
                    fragment.playVideoOrUploadPicture(fragment.mediaAdapter.getMedia(position));
                }
            }
        } else {
            if (MultiMediaSelectorFragment.selectMode == 1) {
                // Without a camera cell, the grid position equals the list index.
                if (fragment.callback != null)
                    fragment.callback.onPreview(fragment.mediaAdapter.getItems(), position);
            } else {
                fragment.playVideoOrUploadPicture(fragment.mediaAdapter.getMedia(position));
            }
        }
    }

}
