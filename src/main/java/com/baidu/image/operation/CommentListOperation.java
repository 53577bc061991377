/*
 * Requests one page of comments for a picture and posts the typed response as a tagged event. The
 * picture id and page number come from the constructor. The page size is fixed at 20 and sent as
 * rn, and the page number goes out as pn.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.UserModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsecommentforpic.BrowseCommentForPicRequest;
import com.baidu.image.protocol.browsecommentforpic.BrowseCommentForPicResponse;

public class CommentListOperation extends NormalOperation {

    private String picId;

    private String extraId;
    
    private int pageSize = 20;
    
    private int pageNo = pageSize;

    public CommentListOperation(String picId, String extraId, int pageNo) {
        this.picId = picId;
        this.extraId = extraId;
        this.pageNo = pageNo;
    }

    @Override
    protected boolean doWork() {
        UserModel userModel = BaiduImageApplication.getInstance().getAccountManager().getUserModel();

        BrowseCommentForPicRequest request = new BrowseCommentForPicRequest();

        request.setPid(picId);
        request.setPn(pageNo);
        request.setRn(pageSize);

        // When the account manager has no user model, the uid field is sent as the string "0";
        // otherwise it takes the logged-in user's uid from userInfo.
        if (userModel != null) {
            request.setUid(userModel.userInfo.getUid());
        } else {
            request.setUid("0");
        }

        BrowseCommentForPicResponse response = new ProtocolWrapper<BrowseCommentForPicResponse>()
                .send(request);

        postTaggedEvent(response);

        return true;
    }

    @Override
    public String getTag() {
        return "CommentListOperation";
    }

}
