/*
 * Uploads the pictures of one UploadPictureListModel in order, one multipart request each, and
 * reports progress, a summary message and an optional share request. The value of getPrivacy
 * serves as the index of the next picture. After each picture the index is advanced and the
 * operation is enqueued again with the model and both failure counts, so a restored operation
 * continues from the next picture. A static list holds every model between enqueue or restore and
 * discard. When the loop ends, doWork posts a count event, then a PublishModel if a picture was
 * published and platforms were chosen, then a localized result message on the main thread.
 */
package com.baidu.image.operation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.operation.OperationMarker;
import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.framework.utils.BitmapUtil;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.PublishModel;
import com.baidu.image.model.TitledCount;
import com.baidu.image.model.UploadPictureListModel;
import com.baidu.image.model.UploadPictureModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.uploadpicturue.UploadPictureRequest;
import com.baidu.image.protocol.uploadpicturue.UploadPictureResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * image upload OP. pictures are uploaded one by one; after each picture the
 * next sequence is stored and the operation is enqueued again.
 */
public class UploadPictureOperation extends RetryingPersistenceOperation implements OperationMarker {

    /**
     * Shared by all instances. Entries are added by enqueue and onInit and removed by onDiscard,
     * and contains and remove depend on the model's equals.
     */
    private static List<UploadPictureListModel> pendingUploads = Collections.synchronizedList(new ArrayList<UploadPictureListModel>());

    /**
     * current upload model
     */
    private UploadPictureListModel uploadModel;
    
    /**
     * Counts pictures whose upload returned a code other than 0 or 101. It is stored in params so
     * a resumed run keeps counting from where it stopped.
     */
    private int brokenCount=0;
    
    /**
     * Counts pictures answered with code 101. These are kept apart from the other failures and
     * reported with their own message.
     */
    private int blueCount=0;

    /**
     * Posted before the first upload and after each picture. index is the number of pictures
     * handled so far, for example 2 of total 5.
     */
    public static class UploadProgress {
        public int index;
        public int total;

        public UploadProgress(int index, int total) {
            this.index = index;
            this.total = total;
        }
    }

    public UploadPictureOperation(Bundle params) {
        super(params);
    }

    public UploadPictureOperation(UploadPictureListModel model) {
        this.uploadModel = model;
        // The current uid becomes the session key at creation. doWork refuses to upload when it is
        // empty.
        this.uploadModel.setSessionKey(BaiduImageApplication.getInstance()
                .getAccountManager().getCurrentUid());
        // The model is persisted immediately, before any picture is sent.
        enqueue(this.params);
    }

    /**
     * The share platforms picked on the upload screen travel with the stored operation; the
     * pictures' own tags stay those of the model.
     */
    public void setTags(ArrayList<String> platforms) {
        this.params.putStringArrayList("sharePlatforms", platforms);
        // Enqueued again so that the stored params include the platform list.
        enqueue(this.params);
    }

    @Override
    protected void enqueue(Bundle params) {
        // Everything a resume needs goes into the Bundle: the model with its current index and set
        // id, plus both counts.
        params.putParcelable("uploadPictureModel", this.uploadModel);

        params.putInt("brokenFile", this.brokenCount);
        
        params.putInt("blueFile", this.blueCount);
        
        // enqueue runs after every picture, so this check keeps one entry per model.
        if (!pendingUploads.contains(uploadModel)) {
            pendingUploads.add(uploadModel);
        }

        super.enqueue(params);
    }

    @Override
    protected void onInit(Bundle params) {
        // The class loader is set before getParcelable so the model's class can be resolved from a
        // Bundle that was unparceled elsewhere.
        params.setClassLoader(this.getClass().getClassLoader());
        Parcelable model = params.getParcelable("uploadPictureModel");
        if (model != null) {
            this.uploadModel = (UploadPictureListModel) model;
            
            if (!pendingUploads.contains(uploadModel)) {
                pendingUploads.add(uploadModel);
            }
        } 
        
        // Missing keys read as 0, so a Bundle saved before any upload starts both counts at zero.
        this.brokenCount = params.getInt("brokenFile");
        this.blueCount = params.getInt("blueFile");
        super.onInit(params);
    }

    @Override
    protected void onDiscard(Bundle params) {
        super.onDiscard(params);
        pendingUploads.remove(this.uploadModel);
    }

    @Override
    protected boolean doWork() {
    	boolean ifEnd=false; 
        // An empty uid or an empty picture list returns false before anything is posted.
        if (TextUtils.isEmpty(uploadModel.getSessionKey())) {
            Logger.operationLog("UploadPictureOperation params error, can not get uid.");
            return ifEnd;
        }

        if (uploadModel.getPictures() == null
                || uploadModel.getPictures().size() == 0) {
            Logger.operationLog("UploadPictureOperation params error, picFileList = null.");
            return ifEnd;
        }

        // An index at or past the list size, for example index 4 of 4, means every picture has
        // been handled. It returns true without posting progress, a share request or a message.
        if ((uploadModel.getPrivacy() >= uploadModel.getPictures().size())) {

        	Logger.operationLog("UploadPictureOperation params error, picSeq >= picFileLise.size  （"
                    + uploadModel.getPrivacy() + "/" + pendingUploads.size() + ")");
        	return true;
        }

        postEvent(new UploadProgress(uploadModel.getPrivacy(), uploadModel
                .getPictures().size()));
       
        String publishedPid = null;
        // The loop also stops on a negative index. Because the check above ensures the index
        // starts below the size, the body runs at least once.
        while (uploadModel.getPrivacy() < uploadModel.getPictures()
                .size() && uploadModel.getPrivacy() >= 0) {

            if (uploadModel.getAddress() == null) {
                // The first request sends "-1" as the set id. After a successful upload the set id
                // returned by the server replaces it, so later pictures go into the same set.
                uploadModel.setAddress("-1");
            }
            String picPath = uploadModel.getPictures()
                    .get(uploadModel.getPrivacy()).getPath();
            File file = null;
            // Pictures that are not GIFs are recompressed. For a GIF, or when compression returns
            // null, the original file is sent.
            if (!FileUtils.isGifFile(picPath)) {
                file = BitmapUtil.compressToCjpg(picPath);
            }
            if (file == null) {
                file = new File(picPath);
            }
            List<Pair<String, Object>> params = new ArrayList<>();
            params.add(new Pair<String, Object>("uid", uploadModel.getSessionKey()));
            params.add(new Pair<String, Object>("description", uploadModel.getDescription()));           
            params.add(new Pair<String, Object>("location", uploadModel.getTitle()));
            params.add(new Pair<String, Object>("latitude", uploadModel.getLatitude()));
            params.add(new Pair<String, Object>("longitude", uploadModel.getLongitude()));
            params.add(new Pair<String, Object>("picSeq", uploadModel.getPrivacy()));
            params.add(new Pair<String, Object>("setId", uploadModel.getAddress()));
            params.add(new Pair<String, Object>("uploadFile", file));
            if(!TextUtils.isEmpty(uploadModel.getRegion())){
                params.add(new Pair<String, Object>("topicId", uploadModel.getRegion()));
            }
            params.add(new Pair<String, Object>("isOriginal", uploadModel.getPictures().get(uploadModel.getPrivacy()).getSelectorImage().isOriginal?1:0));
            if (uploadModel.getTags() != null) {
                for (String pic : uploadModel.getTags()) {
                    params.add(new Pair<String, Object>("tags[]", pic));
                }
            }
            // Marks the request as a retry when the stored retry count in params is above 1.
            if (this.params.getInt("retrytimes") > 1) {
                params.add(new Pair<String, Object>("retry", 1));
            }

            UploadPictureRequest request = new UploadPictureRequest();
            ProtocolWrapper<UploadPictureResponse> wrapper = new ProtocolWrapper<>();
            UploadPictureResponse resp = wrapper.upload(request, params, maxRetryTimes());
            if(resp.getCode() == 0){
                uploadModel.setAddress(resp.getData().getSetId());
                // Keeps the pid of the first successful picture only. It stays null if no picture
                // succeeded.
                publishedPid = publishedPid == null ? resp.getData().getPid() : publishedPid;
            }else if(resp.getCode() == 101){
            	blueCount += 1;
            }else{
            	brokenCount += 1;
            }
            // The index advances whatever the outcome, so this loop counts a failed picture rather
            // than retrying it.
            uploadModel.setPrivacy(uploadModel.getPrivacy() + 1);
            // Persisting after each picture lets a restored operation continue with the current
            // index, set id and counts.
            enqueue(this.params);
            if (uploadModel.getPrivacy() == uploadModel.getPictures().size()) {
                try {
                    // After the last picture the thread waits 2 seconds before posting the final
                    // progress and the completion events.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            postEvent(new UploadProgress(uploadModel.getPrivacy(), uploadModel
                    .getPictures().size()));
        }
        
        TitledCount tc = new TitledCount();
        tc.setCount(1);
        // A count of 1 is posted once per run that reaches the end of the loop.
        postEvent(tc);

        // What was published goes to the owner's share chain with the platforms picked for it; its
        // share image is a copy of the first picture, which the chain deletes when it is done.
        ArrayList<String> platforms = this.params.getStringArrayList("sharePlatforms");
        // A share image is made only when at least one picture succeeded and platforms were set
        // through setTags. Its name comes from the current time in milliseconds.
        File shareImage = publishedPid == null || platforms == null ? null
                : FileDirUtils.getUploadFile(System.currentTimeMillis() + ".share");
        if (shareImage != null) {
            // The copy is always made from the first picture in the model.
            FileUtils.copyFile(new File(uploadModel.getPictures().get(0).getPath()), shareImage);
            PublishModel publish = new PublishModel();
            publish.setPicId(publishedPid);
            publish.setDesc(uploadModel.getDescription());
            publish.setImagePath(shareImage.getPath());
            publish.setThumbPath(shareImage.getPath());
            // The chosen platform list is carried in the PublishModel's tags field.
            publish.setTags(platforms);
            postByClass(publish);
        }
        
        
        // Picks one of four messages from the two counts. For example, 5 pictures with 1 broken
        // and 0 blue use upload_pic_fail_2 formatted with 4 and 1. When both counts are above
        // zero, upload_pic_fail_3 receives the successes, the broken count and the blue count.
        if(brokenCount==0&&blueCount==0){			        	
        	resultMessage=BaiduImageApplication.getInstance().getResources().getString(R.string.upload_pic_success);
        	resultMessage = String.format(resultMessage,uploadModel.getPictures().size());

        }else if(brokenCount>0&&blueCount==0){ 
         	
        	resultMessage=BaiduImageApplication.getInstance().getResources().getString(R.string.upload_pic_fail_2);
        	resultMessage=String.format(resultMessage,uploadModel.getPictures().size()-brokenCount,brokenCount);
        	
        }else if(brokenCount==0&&blueCount>0){         
         	
        	resultMessage=BaiduImageApplication.getInstance().getResources().getString(R.string.upload_pic_fail_1);
       
        	resultMessage=String.format(resultMessage,uploadModel.getPictures().size()-blueCount,blueCount);
        	
        }else if(brokenCount>0&&blueCount>0){        	
          	resultMessage=BaiduImageApplication.getInstance().getResources().getString(R.string.upload_pic_fail_3);
           
        	resultMessage=String.format(resultMessage,uploadModel.getPictures().size()-brokenCount-blueCount,brokenCount,blueCount);          	
        }
 
    		if(!TextUtils.isEmpty(resultMessage)){
                Handler handler = new Handler(Looper.getMainLooper());
                // The message is shown through UploadNotifyTask on the main thread, which is
                // handed this operation.
                handler.post(new UploadNotifyTask(this));
    		}

        ifEnd=true;
        return ifEnd;
    }
    
    /**
     * Starts empty and is set near the end of doWork, before UploadNotifyTask is posted.
     */
    String resultMessage="";    

    @Override
    public String getTag() {
        return "UploadPictureOperation";
    }
}
