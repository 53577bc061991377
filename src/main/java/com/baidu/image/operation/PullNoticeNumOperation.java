/*
 * Gets the four notice counters (likes, comments, fans, notices), stores them in app preferences,
 * and posts a PullNoticeNumResponse as a tagged event. When the caller supplies exactly four
 * counts, no request is sent: the counts are saved directly and a code 0 response is built
 * locally. Otherwise the counts come from the server, and preferences change only on a code 0
 * response that carries data.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.pullnoticenum.PullNoticeNumRequest;
import com.baidu.image.protocol.pullnoticenum.PullNoticeNumResponse;

import java.util.ArrayList;

public class PullNoticeNumOperation extends NormalOperation {

    /**
     * The order is like, comment, fans, notice, matching the list built from the server data in
     * doWork.
     */
    ArrayList<Integer> likeCounts = null;

    public PullNoticeNumOperation() {
        likeCounts = null;
    }

    public PullNoticeNumOperation(ArrayList<Integer> likeCounts) {
        this.likeCounts = likeCounts;
    }

    @Override
    protected boolean doWork() {
        PullNoticeNumRequest request = new PullNoticeNumRequest();
        PullNoticeNumResponse response;
        // A list of any other size, or null, takes the network path.
        if (likeCounts != null && likeCounts.size() == 4) {
            response = new PullNoticeNumResponse();
            response.setCode(0);
            BaiduImageApplication.getInstance().getPreferences().setNoticeCounts(likeCounts);
        } else {
            ProtocolWrapper<PullNoticeNumResponse> wrapper = new ProtocolWrapper<PullNoticeNumResponse>();
            response = wrapper.send(request);
            // On failure or missing data, preferences keep their previous counts, and the
            // response, possibly null, is still posted.
            if (response != null && response.getCode() == 0) {
                if (response.getData() != null) {
                    likeCounts = new ArrayList<Integer>();
                    likeCounts.add(response.getData().getLikeN());
                    likeCounts.add(response.getData().getCommentN());
                    likeCounts.add(response.getData().getFansN());
                    likeCounts.add(response.getData().getNoticeN());
                    BaiduImageApplication.getInstance().getPreferences().setNoticeCounts(likeCounts);
                }
            }
        }

        postTaggedEvent(response);
        return true;
    }

    @Override
    public String getTag() {
        return "PullNoticeNumOperation";
    }
}
