/*
 * Lists the sticker faces whose images are already on disk. It queries the user session's common
 * database for normal faces and derives each face's local picture and thumbnail files from MD5
 * hashes of their URLs under a face folder. Only faces where both files exist are kept, and the
 * method returns null instead of an empty list when no face qualifies.
 */
package com.baidu.image.imageprocessing.sticker2;

import android.text.TextUtils;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.imageprocessing.adapter.StickerItem;
import com.baidu.image.protocol.StickerFace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerFaceLoader {

    public static List<StickerItem> loadFaces() {
        List<StickerFace> faces = FrameworkManager.getInstance().getUserSession().getCommonDb().queryNormalFaces();

        if (faces != null && faces.size() > 0) {
            List<StickerItem> stickerFaceList = new ArrayList<StickerItem>();

            for (StickerFace sf : faces) {
                // Faces missing either URL are skipped before any file work, since the local file
                // names are derived from the URLs.
                if (TextUtils.isEmpty(sf.getPicUrl()) || TextUtils.isEmpty(sf.getThumbUrl())) {
                    continue;
                }

                File base = FileDirUtils.getExtendDirectory();

                File facePath = new File(base, "face");
                if (!facePath.exists()) {
                    // mkdir creates only the last level, so this relies on the extend directory
                    // already existing.
                    facePath.mkdir();
                }

                File picFile = new File(facePath, HashUtil.md5(sf.getPicUrl()));
                File thumbFile = new File(facePath, HashUtil.md5(sf.getThumbUrl()));

                // Only faces whose picture and thumbnail are both downloaded are listed
                if (!picFile.exists() || !thumbFile.exists()) {
                    continue;
                }

                StickerItem stickerItem = new StickerItem();
                stickerItem.path = picFile.getAbsolutePath();
                // The thumbnail is stored as a file URI, while path stays a plain filesystem path.
                stickerItem.thumbPath = "file://" + thumbFile.getAbsolutePath();

                stickerFaceList.add(stickerItem);
            }

            if (stickerFaceList.size() > 0) {
                return stickerFaceList;
            }
        }

        return null;
    }
}
