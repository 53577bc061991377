/*
 * Builds the image shown at first launch and posts it as an ImageResource. When type is 0 and a
 * face campaign is active, it advances the stored show position, takes the face at that position
 * from the list sorted by face id, downloads that picture into the image cache if it is not there,
 * and decodes it. When the campaign is outside its time window, it clears the stored popup time
 * and position and deletes each cached face picture. Every run that returns normally posts an
 * ImageResource, even one with nothing filled in.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.controller.SharedPresManager;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.model.ImageResource;
import com.baidu.image.protocol.FaceActiveProtocol;
import com.baidu.image.protocol.Faces;
import com.baidu.image.protocol.FirstShowResponse;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.firstshow.FirstShowRequest;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class FirstShowOperation extends NormalOperation {
    FirstShowRequest request;
    /**
     * Only the value 0 triggers the face handling in doWork.
     */
    private int type = 0;
    
    public FirstShowOperation(int size){
        this.type = size;
        request = new FirstShowRequest();
        request.setUid(BaiduImageApplication.getInstance().getAccountManager().getCurrentUid());
        request.setType(size);
    }
    @Override
    protected boolean doWork() {
        ProtocolWrapper<FirstShowResponse> wrapper = new ProtocolWrapper<>();
        FirstShowResponse response = wrapper.send(request);

        ImageResource image = new ImageResource();
        if (null != response.getData()) {
            if(this.type == 0){
                image.setSize(this.type);
                Faces faces = response.getData().getFaces();
                if(faces != null){
                    // Seconds since the epoch, compared with the campaign's begin and end times.
                    // Both bounds are exclusive, so a time exactly equal to either one falls into
                    // the else branch.
                    long now = System.currentTimeMillis()/1000;
                    SharedPresManager pref = BaiduImageApplication.getInstance()
                            .getSharedPresManager();
                    if (now > faces.getBeginTime() && now < faces.getEndTime()) {
                        List<FaceActiveProtocol> items = faces.getItemList();
                        //根据数据展示u人脸
                        int position = pref.getFaceuLastShowPosition();
                        if(position >= 0){
                            position ++;
                        }else{
                            position = 0;
                        }
                        // Returns null when the position has run past the list. The image then
                        // carries the index but gets no path and no bitmap.
                        FaceActiveProtocol facep = selectFace(items,position);
                        
                        // The advanced position travels with the posted image.
                        image.setIndex(position);
                        // An image taken from an active campaign is marked not recyclable. The
                        // branch for a campaign outside its window marks the image recyclable
                        // instead.
                        image.setRecyclable(false);
                        if(facep != null){
                            image.setPath(facep.getPicMd5());
                            // getCachedFile downloads the picture on first use, so this line can
                            // block on the network before decoding.
                            image.setBitmap(BitmapFactoryInstrumentation.decodeFile(getCachedFile(facep.getUrl())));
                        }
                    }else{
                        //超过活动时间清空上次展示时间
                        pref.clearFaceuLastPopupTime();
                        // Both stored values are cleared. The cached pictures are then deleted
                        // under the same URL-derived names that getCachedFile uses.
                        pref.clearFaceuLastShowPosition();
                        for(FaceActiveProtocol ele : faces.getItemList()){
                            deleteCachedFile(ele.getUrl());
                        }
                        image.setRecyclable(true);
                    }
                }
            }
        }
        
        postEvent(image);
        return true;
    }
    
    /**
     * Returns null when index is at or past the list size, for example index 3 with 3 items.
     * Otherwise it sorts the caller's own list in place by face id and returns the item at index.
     */
    public FaceActiveProtocol selectFace(List<FaceActiveProtocol> itemsList,int index){
        int len = itemsList.size();
        if(len <= index){
            return null;
        }else{
            Collections.sort(itemsList, new FaceIdComparator(this));
            return itemsList.get(index);
        }
    }
    private String getCachedFile(String url){
        // The cache name is the MD5 of the URL plus ".jpgbdi", so one URL always maps to one file.
        // GetConfigOperation uses the same naming.
        File file = new File(FileDirUtils.getImageCacheDirPathRoot(), HashUtil.md5(url) + ".jpgbdi");
        File parent = new File(FileDirUtils.getImageCacheDirPathRoot());
        // mkdir creates only the last directory level.
        if(!parent.exists()){
            parent.mkdir();
        }
        if (!file.exists()) {
            // An existing file is reused as it is. Otherwise the file is downloaded before its
            // path is returned.
            FileHelper.downloadFile(url, file);
        }
        return file.getPath();
    }
    private void deleteCachedFile(String url){ 
        File file = new File(FileDirUtils.getImageCacheDirPathRoot(), HashUtil.md5(url) + ".jpgbdi");
        if(file.exists()){
            file.delete();
        }
    }
    @Override
    public String getTag() {
        return "FirstShowOperation";
    }
   

}
