package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.foundsubsidiaryvip.BrowseFoundSubsidiaryVipRequest;
import com.baidu.image.protocol.foundsubsidiaryvip.BrowseFoundSubsidiaryVipResponse;

/**
 * Description 获取发现Vip数据
 *
 */
public class BrowseFoundVipOperation extends NormalOperation {

    private String uid;
    private int pn;
    private int rn;
    private String tagName;

    public BrowseFoundVipOperation(String uid, int pn, int rn, String tagName) {
        this.uid = uid;
        this.pn = pn;
        this.rn = rn;
        this.tagName = tagName;
    }

    @Override
    protected boolean doWork() {
        BrowseFoundSubsidiaryVipRequest request = new BrowseFoundSubsidiaryVipRequest();
        request.setUid(uid);
        // pn, rn and tagName are forwarded unchanged with no checks.
        request.setPn(pn);
        request.setRn(rn);
        request.setTagname(tagName);

        ProtocolWrapper<BrowseFoundSubsidiaryVipResponse> wrapper = new ProtocolWrapper<BrowseFoundSubsidiaryVipResponse>();
        BrowseFoundSubsidiaryVipResponse response = wrapper.send(request);
        // The response is posted whatever its code, and the method always returns true.
        postResult(response);
        return true;
    }

    @Override
    public String getTag() {
        return "BrowseFoundVipOperation";
    }
}
