/*
 * Syncs face stickers to local storage in two stages. First the server list (request type 1) is
 * saved to the common database when a response with data arrives. Then the list is read back from
 * the database, so a failed request still processes the stored list. Each entry's picture and
 * thumbnail are downloaded into the "face" folder under the extend directory, each named by the
 * hash of its URL, and any file in that folder not named by a current entry is deleted. doWork
 * returns true in every case, including when an Exception is caught.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileUtil;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.StickerFace;
import com.baidu.image.protocol.sticker.GetStickerRequest;
import com.baidu.image.protocol.sticker.GetStickerResponse;
import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.framework.utils.HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取face贴纸
 *
 */
public class GetFaceStickerOperation extends NormalOperation {

    /**
     * 执行逻辑
     *
     * @return true：执行成功，false：执行失败
     */
    @Override
    protected boolean doWork() {
        try {
            GetStickerRequest protocol = new GetStickerRequest();
            protocol.setType(1);
            ProtocolWrapper<GetStickerResponse> wrapper = new ProtocolWrapper<GetStickerResponse>();
            GetStickerResponse response = wrapper.send(protocol);
            // A null getSticker() throws here, and the catch below then skips everything that
            // follows.
            if (response != null && response.getData() != null) {
                FrameworkManager.getInstance().getUserSession().getCommonDb().saveNormalFaces(
                        response.getData().getSticker().getFaces());
            }

            List<StickerFace> stickerFaces = FrameworkManager.getInstance().getUserSession().getCommonDb()
                    .queryNormalFaces();
            if (stickerFaces != null && stickerFaces.size() > 0) {
                File extDir = FileOperationUtils.getExtendDir();
                File faceDir = new File(extDir, "face");
                if (!faceDir.exists()) {
                    faceDir.mkdir();
                }

                List<String> names = new ArrayList<String>();

                // Entries lacking either URL are skipped, so their files are not in names and get
                // removed by the cleanup below.
                for (StickerFace stickerFace : stickerFaces) {
                    if (!TextUtils.isEmpty(stickerFace.getPicUrl()) && !TextUtils.isEmpty(stickerFace.getThumbUrl())) {
                        File fface = new File(faceDir, HashUtil.md5(stickerFace.getPicUrl()));
                        if (!fface.exists()) {
                            if (!FileUtil.downloadFile(stickerFace.getPicUrl(), fface)) {
                                // A failed download deletes any file it left behind, so the
                                // exists() check lets a later run retry.
                                fface.delete();
                            }
                        }
                        File fthumb = new File(faceDir, HashUtil.md5(stickerFace.getThumbUrl()));
                        if (!fthumb.exists()) {
                            if (!FileUtil.downloadFile(stickerFace.getThumbUrl(), fthumb)) {
                                fthumb.delete();
                            }
                        }
                        // names holds the hash of every file to keep; e.g. two valid entries give
                        // four names, and anything else in the folder is deleted below.
                        names.add(HashUtil.md5(stickerFace.getPicUrl()));
                        names.add(HashUtil.md5(stickerFace.getThumbUrl()));
                    }
                }

                File[] files = faceDir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (!names.contains(files[i].getName())) {
                            files[i].delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public String getName() {
        return "GetStickerOperation";
    }

}
