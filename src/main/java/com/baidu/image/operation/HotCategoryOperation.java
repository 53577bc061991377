/*
 * Requests a page of hot categories for a user and category, then posts the server response as a
 * tagged event.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.foundcategory.HotCategoryRequest;
import com.baidu.image.protocol.foundcategory.HotCategoryResponse;

/**
 * 热门分类列表
 *
 */
public class HotCategoryOperation extends NormalOperation{

    private String uid;        //用户uid

    private int pn;//分页偏移
    
    private int rn;//每页条目数
    
    private String cg;//分类名称
    
    private int cgid;//分类id

    /**
     * The values are only stored here and are copied into the request when the work runs.
     */
    public HotCategoryOperation(String uid, int pn, int rn,String cg,int cgid){
        this.uid = uid;
        this.pn = pn;
        this.rn = rn;
        this.cg = cg;
        this.cgid = cgid;
    }
    @Override
    protected boolean doWork() {
    	HotCategoryRequest request = new HotCategoryRequest();
        request.setUid(uid);
        request.setPn(pn);
        request.setRn(rn);
        request.setCg(cg);
        request.setCgid(cgid);
    	ProtocolWrapper<HotCategoryResponse> wrapper
        = new ProtocolWrapper<HotCategoryResponse>();        
        HotCategoryResponse response = wrapper.send(request);        
        // The response is posted as returned, with no null check, and the method always returns
        // true.
        postTaggedEvent(response);
		return true;
    }
    @Override
    public String getTag() {
        return "HotCategoryOperation";
    }

}
