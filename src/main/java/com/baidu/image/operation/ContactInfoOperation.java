/*
 * Serves contact profiles for a list of uids, reading the local contact table first and then
 * fetching from the server whatever is missing, or every uid when forceAll is set. setUidList and
 * setForceAll must be called before the operation runs, because doWork reads both fields. The
 * cached result is posted as a tagged event straight away. If the server call succeeds, its users
 * are saved to the contact table and its response is posted as a second tagged event.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.contactinfo.ContactInfoRequest;
import com.baidu.image.protocol.contactinfo.ContactInfoResponse;
import com.baidu.image.protocol.contactinfo.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * @file ContactInfoOperation.java
 * 
 * @desc User info operation
 */
public class ContactInfoOperation extends NormalOperation {
    

    private boolean forceAll = false;

    private ArrayList<String> uidList;

    @Override
    protected boolean doWork() {
        
        // The response starts with code 0 and no data, so an empty cache still produces a success
        // event whose data is null.
        ContactInfoResponse response = new ContactInfoResponse();
        response.setCode(0);
        
        // With a null or empty uid list, subscribers get the empty success response and no network
        // call is made.
        if (uidList == null || uidList.size() <= 0) {
            postTaggedEvent(response);
            return true;
        }
        
        List<UserInfoProtocol> infos = loadUserInfos(uidList);
        if (infos != null && infos.size() > 0) {
            response.setData(new Data());
            response.getData().setUserList(infos);
        }
        
        postTaggedEvent(response);
        
        StringBuffer contactList = new StringBuffer();
        
        ArrayList<String> realUserList = new ArrayList<String>();
        
        // Example without forceAll: for uids [a, b, c] with a and c cached, realUserList becomes
        // [b]. With forceAll, the whole list is requested.
        if (forceAll) {
            realUserList = uidList;
        } else {
            
            // Equal sizes are taken to mean every uid was found in the cache, so the server is
            // skipped.
            if (infos.size() == uidList.size()) {
                return true;
            }
            
            for (String uid : uidList) {
                if (!containsUid(uid, infos)) {
                    realUserList.add(uid);
                }
            }
            
            if (realUserList.size() <= 0) {
                return true;
            }
        }
        
        for (String uid : realUserList) {
            contactList.append(uid).append(",");
        }
        
        // Removes the trailing comma, turning "a,b," into "a,b". The list is non-empty here, so a
        // comma is present.
        contactList.deleteCharAt(contactList.lastIndexOf(","));
        
        ContactInfoRequest runnerRequest = new ContactInfoRequest();
        runnerRequest.setUid(BaiduImageApplication.getCurrentUser().getUid());
        runnerRequest.setContactlist(contactList.toString());
        
        ContactInfoResponse runnerResponse = new ProtocolWrapper<ContactInfoResponse>()
                .send(runnerRequest);
        
        // A null response, a non-zero code or missing data ends the work quietly, leaving only the
        // cached event posted.
        if (runnerResponse == null 
                || runnerResponse.getCode() != 0 
                || runnerResponse.getData() == null) {
            return true;
        }
        
        saveUserInfos(runnerResponse.getData().getUserList());
        
        postTaggedEvent(runnerResponse);
        
        return true;
    }

    @Override
    public String getTag() {
        return "ContactInfoOperation";
    }
   
    private List<UserInfoProtocol> loadUserInfos(ArrayList<String> uidList) {
        if (uidList == null || uidList.size() <= 0) {
            return null;
        }
        return BaiduImageApplication.getInstance().getDbManager().getContactDao().queryContacts(uidList);
    }

    private void saveUserInfos(List<UserInfoProtocol> userInfos) {
        if (userInfos == null || userInfos.size() <= 0) {
            return;
        }
        BaiduImageApplication.getInstance().getDbManager().getContactDao().saveContacts(userInfos);
    }
    
    private boolean containsUid(String uid, List<UserInfoProtocol> infos) {
        if (uid == null 
                || infos == null 
                || infos.size() <= 0) {
            return false;
        }
        for (UserInfoProtocol info : infos) {
            if (uid.equals(info.getUid())) {
                return true;
            }
        }
        return false;
    }
    
    public void setUidList(ArrayList<String> uidList) {
        this.uidList = uidList;
    }
    
    public void setForceAll(boolean forceAll) {
        this.forceAll = forceAll;
    }

}
