/*
 * Fetches the sticker faces from the server, stores them through the sticker DAO, and caches each
 * face's picture and thumbnail in a "face" folder. It sends a type 1 sticker request and replaces
 * the stored faces with the response. It then reads the list back, downloads any missing file
 * named by the hash of its URL, and deletes every file in the folder that is not listed. No event
 * is posted, and exceptions are only printed.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.StickerFace;
import com.baidu.image.protocol.sticker.GetStickerRequest;
import com.baidu.image.protocol.sticker.GetStickerResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拉取贴纸素材，下载到本地并清理不再使用的文件
 */
public class StickerOperation extends NormalOperation {
    @Override
    protected boolean doWork() {
        try {
            // get sticker protocol
            GetStickerRequest request = new GetStickerRequest();
            request.setType(1);
            ProtocolWrapper<GetStickerResponse> wrapper = new ProtocolWrapper<GetStickerResponse>();
            GetStickerResponse response = wrapper.send(request);
            if(response != null && response.getData() != null) {
                // The DAO is replaced only when the response and data are non-null. A null sticker
                // object inside the data throws, and the catch below swallows it.
                AppManager.getInstance().getDataManager().getStickerDao().replaceFaces(response.getData().getSticker().getFaces());
            }
            // fetch sticker data
            final List<StickerFace> faces = AppManager.getInstance().getDataManager().getStickerDao().getDeletedFaces();
            if(faces != null && faces.size() > 0) {
                final File extendDir = FileDirUtils.getExtendDirectory();
                final File stickerDir = new File(extendDir, "face");
                if (!stickerDir.exists()) {
                    stickerDir.mkdir();
                }
                final List<String> avaliableFiles = new ArrayList<String>();
                for(StickerFace face : faces) {
                	// A face missing either URL is skipped, so its files never reach the kept list
                	// and are deleted by the cleanup below.
                	if(TextUtils.isEmpty(face.getPicUrl())||TextUtils.isEmpty(face.getThumbUrl())){
                		continue;
                	}
                    File picFile = new File(stickerDir, HashUtil.md5(face.getPicUrl()));
                    if (!picFile.exists()) {
                        // A failed download removes the partial file, so the next run tries again.
                        if (!FileHelper.downloadFile(face.getPicUrl(), picFile)) {
                            picFile.delete();
                        }
                    }
                    File thumbFile = new File(stickerDir, HashUtil.md5(face.getThumbUrl()));
                    if(!thumbFile.exists()) {
                        if (!FileHelper.downloadFile(face.getThumbUrl(), thumbFile)) {
                            thumbFile.delete();
                        }
                    }
                    // Both names are kept even when a download failed, because the failed file was
                    // already deleted.
                    avaliableFiles.add(HashUtil.md5(face.getPicUrl()));
                    avaliableFiles.add(HashUtil.md5(face.getThumbUrl()));
                }
                // Any file in the folder whose name is not on the kept list is deleted.
                File[] fileArray = stickerDir.listFiles();
                if(fileArray != null){
                	for(int i =0;i<fileArray.length;i++){                		
                		if(!avaliableFiles.contains(fileArray[i].getName())){
                			fileArray[i].delete();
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
    public String getTag() {
        return "GetStickerOperation";
    }
}
