/*
 * Fetches one page of pictures for an activity and hands them to the owner as an AtlasPicSource.
 * The constructors fill a single OperationPageRequest, taking the current uid at construction
 * time. doWork sends that request, wraps the returned picture list (or a new empty list) in an
 * ImageDetailDataGenerator and posts it as the result. The generator is Parcelable and stores only
 * its picture list.
 */
package com.baidu.image.operation;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.controller.AtlasPicSource;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.operationpage.OperationPageRequest;
import com.baidu.image.protocol.operationpage.OperationPageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests one operation page and always hands its owner an ImageDetailDataGenerator, so it gets
 * exactly one event per run, even when the server sends no pictures.
 */
public class BrowseOperationPageOperation extends NormalOperation {

    OperationPageRequest request;

    /**
     * Its pictures are reachable only through getAtlasPicsExtra, because getAtlasPics returns
     * null. Callers must read the extra list.
     */
    public static class ImageDetailDataGenerator extends AtlasPicSource implements
            Parcelable {

        List<AtlasPicModel> pictures;

        @Override
        public List<AtlasPicModel> getAtlasPics() {
            return null;
        }

        @Override
        public List<AtlasPicModel> getAtlasPicsExtra() {
            return this.pictures;
        }

        /**
         * Rebuilds the list that writeToParcel wrote, resolving its elements with the PicProtocol
         * class loader.
         */
        private ImageDetailDataGenerator(Parcel in) {
            /**
             * we use the basic parcelable container, which contains all the
             * basic data type
             */
            this.pictures = in.readArrayList(PicProtocol.class
                    .getClassLoader());
        }

        public ImageDetailDataGenerator(List<AtlasPicModel> ps) {
            this.pictures = ps;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(this.pictures);
        }

        public static final Parcelable.Creator<ImageDetailDataGenerator> CREATOR = new ImageDetailCreator();

    }

    public BrowseOperationPageOperation(String actid, String picId, String guid, int pn, String tn,
            String tag) {
        // Delegates to the four-argument constructor first, because request must exist before guid
        // and tag can be set on it.
        this(actid, picId, pn, tn);
        request.setGuid(guid);
        request.setTag(tag);
    }

    public BrowseOperationPageOperation(String actid, String picId, int pn, String tn) {
        request = new OperationPageRequest();
        request.setActid(actid);
        request.setPicid(picId);
        request.setPn(pn);
        request.setTn(tn);
        request.setApp(1);
        // The uid is read when the operation is built, not when it runs. A later account switch
        // does not change what this request sends.
        String uid = BaiduImageApplication.getInstance().getAccountManager().getCurrentUid();
        request.setUid(uid);
    }

    @Override
    protected boolean doWork() {
        ProtocolWrapper<OperationPageResponse> wrapper = new ProtocolWrapper<>();
        OperationPageResponse response = wrapper.send(request);
        // A missing data block, a missing list or a list of zero pictures all fall into the else
        // branch. The owner then receives a generator whose extra list is empty rather than null.
        if (response.getData() != null && response.getData().getPicList() != null
                && response.getData().getPicList().size() > 0) {
            AtlasPicListModel listModel = new AtlasPicListModel(response.getData().getPicList());
            listModel.getPics();
            AtlasPicSource atlasPicSource = new ImageDetailDataGenerator(listModel.getPics());
            postResult(atlasPicSource);
        } else {
            List<AtlasPicModel> emptyList = new ArrayList<>();
            AtlasPicSource atlasPicSource = new ImageDetailDataGenerator(emptyList);
            postResult(atlasPicSource);
        }
        // Returns false on both paths, after the result has already been posted.
        return false;
    }

    @Override
    public String getTag() {
        return "BrowseOperationPageOperation";
    }

}
