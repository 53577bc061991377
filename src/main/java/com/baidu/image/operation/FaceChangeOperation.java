/*
 * Fetches the server's face-change materials, stores them through the sticker DAO, and then caches
 * each item's picture and optional pts file on disk. First it sends a type 2 sticker request and
 * replaces the stored face changes with the response. It then reads the list back from the DAO,
 * downloads any file that is not yet present into a "facechange" folder, and deletes every file in
 * that folder whose name is not listed. A FaceChangeState with the item count and picture MD5s is
 * then posted, unless an exception stops the work earlier.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.StickerFaceChange;
import com.baidu.image.protocol.sticker.GetStickerRequest;
import com.baidu.image.protocol.sticker.GetStickerResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拉取换脸素材，下载到本地并清理不再使用的文件
 */
public class FaceChangeOperation extends NormalOperation {
    @Override
    protected boolean doWork() {
        try {
            // get sticker protocol
            GetStickerRequest request = new GetStickerRequest();
            // Type 2 selects the face-change set; StickerOperation sends the same request with
            // type 1.
            request.setType(2);
            ProtocolWrapper<GetStickerResponse> wrapper = new ProtocolWrapper<GetStickerResponse>();
            GetStickerResponse response = wrapper.send(request);
            if(response != null && response.getData() != null) {
                // The DAO is only replaced when both the response and its data are non-null, so a
                // failed request leaves the stored list as it was.
                AppManager.getInstance().getDataManager().getStickerDao().replaceFaceChanges(response.getData().getFaceChange());
            }

            // The state is posted even when the list below is empty, in which case count is 0 and
            // picMd5s is empty.
            FaceChangeState state = new FaceChangeState();

            // fetch sticker data
            final List<StickerFaceChange> faceChanges = AppManager.getInstance().getDataManager().getStickerDao().getDeletedFaceChanges();
            // The cleanup pass sits inside this check, so an empty or null list leaves the folder
            // untouched.
            if(faceChanges != null && faceChanges.size() > 0) {
                final File extendDir = FileDirUtils.getExtendDirectory();
                final File faceChangeDir = new File(extendDir, "facechange");
                if (!faceChangeDir.exists()) {
                    faceChangeDir.mkdir();
                }
                final List<String> avaliableFiles = new ArrayList<String>();
                for(StickerFaceChange faceChange : faceChanges) {
                    // Each file is named by the hash of its URL, so the same URL maps to the same
                    // file on every run and an existing file is treated as already downloaded.
                    File picFile = new File(faceChangeDir, HashUtil.md5(faceChange.getPicUrl()));
                    if (!picFile.exists()) {
                        // A failed download deletes the partial file, so the exists check on the
                        // next run fails and the download is tried again.
                        if (!FileHelper.downloadFile(faceChange.getPicUrl(), picFile)) {
                            picFile.delete();
                        }
                    }
                    // The pts file is optional; it is only downloaded and kept when its URL is
                    // non-empty.
                    if(!TextUtils.isEmpty(faceChange.getPtsUrl())) {
                        File ptsFile = new File(faceChangeDir, HashUtil.md5(faceChange.getPtsUrl()));
                        if(!ptsFile.exists()) {
                            if (!FileHelper.downloadFile(faceChange.getPtsUrl(), ptsFile)) {
                                ptsFile.delete();
                            }
                        }
                        // The name is kept even if the download just failed; since the file was
                        // deleted, nothing stale survives under that name.
                        avaliableFiles.add(HashUtil.md5(faceChange.getPtsUrl()));
                    }
                    avaliableFiles.add(HashUtil.md5(faceChange.getPicUrl()));
                    // Count and MD5s are recorded for every listed item, whether or not its files
                    // downloaded.
                    state.count++;
                    state.picMd5s.add(faceChange.getPicMd5());
                }
                // Any file whose name is not on the kept list is deleted. For example, an item
                // whose URL changed leaves its old hash-named file here, and that file is removed.
                File[] fileArray = faceChangeDir.listFiles();
                if (fileArray != null) {
                    for(int i = 0; i < fileArray.length; ++i) {
                        if (!avaliableFiles.contains(fileArray[i].getName())) {
                            fileArray[i].delete();
                        }
                    }
                }
            }
            // Any exception thrown before this point skips the post and is only printed.
            postTaggedEvent(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public String getTag() {
        return "GetFaceChangeOperation";
    }

    /**
     * Payload of the posted event: the number of listed items and the picture MD5 of each, in list
     * order.
     */
    public static class FaceChangeState {
        public int count = 0;
        public List<String> picMd5s = new ArrayList<String>();
    }
}
