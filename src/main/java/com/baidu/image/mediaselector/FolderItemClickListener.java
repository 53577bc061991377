/*
 * Handles a tap in the folder popup by restarting the fragment's media loader through the shared
 * loaderCallbacks, whose loader id picks the query. Row 0 reloads every item of the current media
 * type, and any other row reloads one folder's bucket. Afterwards the popup's selected row is
 * updated, the popup is closed if open, and the fragment's onFolderChanged hook runs.
 */
package com.baidu.image.mediaselector;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.image.mediaselector.bean.SelectorFolder;

class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final MultiMediaSelectorFragment fragment;

    FolderItemClickListener(MultiMediaSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row 0 is the "all" entry; loader id 0 makes the callbacks clear their bucket filter and
        // query the whole store.
        if (position == 0) {
            fragment.getActivity().getSupportLoaderManager()
                    .restartLoader(0, null, fragment.loaderCallbacks);
            if (fragment.mediaType == 2) {
                fragment.folderNameView.setText(R.string.imageselector_video_folder_all);
            } else {
                fragment.folderNameView.setText(R.string.imageselector_image_folder_all);
            }

            // Passing the fragment's own showCamera value restores the camera cell as it was
            // configured, since folder views switch it off.
            fragment.setShowCamera(fragment.showCamera);
        } else {
            SelectorFolder folder = (SelectorFolder) parent.getAdapter()
                    .getItem(position);

            if (folder != null) {
                Bundle args = new Bundle();
                // The bucket id travels under "bucket_id", which the callbacks read back for
                // loader id 1 as the selection argument.
                args.putString("bucket_id", folder.bucketId);
                fragment.getActivity().getSupportLoaderManager()
                        .restartLoader(1, args, fragment.loaderCallbacks);
                fragment.folderNameView.setText(folder.bucketName);

            }
            // The camera cell is hidden inside any single folder, even when the adapter returned
            // no folder for this row.
            fragment.setShowCamera(false);
        }

        fragment.folderAdapter.setSelectedPosition(position);
        if (fragment.folderPopup.isShowing()) {
            fragment.folderPopup.dismiss();
        }

        fragment.onFolderChanged();
    }

}
