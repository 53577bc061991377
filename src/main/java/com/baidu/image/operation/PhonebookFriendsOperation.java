/*
 * Reads the phone's sorted contacts and uploads them through UploadContactOperation. It sends
 * their keys to the server as one comma-separated string and posts a FriendListResult built from
 * the matched friends. Each friend gets a remark looked up in the local phone database by mobile
 * number, and the first friend is pinned. With no contacts, it skips the network and posts a
 * successful result whose count is -100000.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.database.CountRecord;
import com.baidu.image.database.PhoneDBUtil;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.FriendItem;
import com.baidu.image.model.KeyLabel;
import com.baidu.image.presenter.FriendRecommendPresenter;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.getphonebookfriends.GetPhonebookFriendsRequest;
import com.baidu.image.protocol.getphonebookfriends.GetPhonebookFriendsResponse;
import com.baidu.image.utils.ContactUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拉取手机通讯录好友
 *
 */
public class PhonebookFriendsOperation extends NormalOperation{

    @Override
    protected boolean doWork() {
    	List<KeyLabel> contactList = ContactUtil.getSortedPhoneContacts(true);
    	int length = contactList == null ? 0 : contactList.size();
    	boolean res = false;
    	// This branch returns false even though it posts a result.
    	if(contactList ==null || length == 0){
    		FriendRecommendPresenter.FriendListResult result = new FriendRecommendPresenter.FriendListResult();
            result.setSuccess(true);
            result.setCount(-100000);
            postTaggedEvent(result);
    	}else{
    		// The contact upload is given a 2000 ms delay and run inline, before the friend
    		// request is sent.
    		UploadContactOperation upcontact = new UploadContactOperation();
    		upcontact.setContacts(contactList);
    		upcontact.setDelay(2000L); 
    		upcontact.run();  		    		 		
    		StringBuilder phonebookStr = new StringBuilder();
    		// Keys are joined with commas and no trailing separator; for example, keys 1001, 1002
    		// and 1003 give "1001,1002,1003".
    		for(int i=0; i < length; ++i){
    			if(i==length-1){
    				phonebookStr.append(String.valueOf(contactList.get(i).getKey()));
    	    	}else{
    	    		phonebookStr.append(String.valueOf(contactList.get(i).getKey())+",");
    	    	}
    		}
    		GetPhonebookFriendsRequest subscribeReq=new GetPhonebookFriendsRequest();
    		subscribeReq.setPhonebook(phonebookStr.toString());
    		subscribeReq.setUid(BaiduImageApplication.getInstance().getAccountManager().getCurrentUid());
    		ProtocolWrapper<GetPhonebookFriendsResponse> wrapper
    		= new ProtocolWrapper<GetPhonebookFriendsResponse>();        
    		GetPhonebookFriendsResponse response = wrapper.send(subscribeReq);
    		FriendRecommendPresenter.FriendListResult result = new FriendRecommendPresenter.FriendListResult();
    		result.setSuccess(true);
    		// The count field carries the response code, not a number of friends.
    		result.setCount(response.getCode());
    		result.setMessage(response.getMsg());
    		// Without response data, the result is still posted, but with no start, total or items
    		// set.
    		if (response.getData() != null) {
    			result.setStart(response.getData().getFriendNum());
    			result.setTotal(response.getData().getTotalNum());
    			List<FriendProtocol> friendlist = response.getData().getFriendList();
    			List<FriendItem> friendItemlist = new ArrayList<FriendItem>();
    			if(friendlist !=null){
    				PhoneDBUtil phoneDBUtil = BaiduImageApplication.getInstance().getDatabaseManager().getPhoneDb();
    				int length1 = friendlist.size();
    				for (int i = 0; i < length1; ++i) {
    					FriendProtocol friendProtocol = friendlist.get(i);
    					FriendItem friendItem = new FriendItem(friendProtocol);
    					// 按手机号查找本地通讯录记录，没有用户信息时按0查找
    					CountRecord record = phoneDBUtil.findByPhone(friendProtocol.getUserInfo() != null
    							? Long.valueOf(friendProtocol.getUserInfo().getMobile()).longValue() : 0L);
    					if(record!=null){
    						friendItem.setRemark(record.value);
    					}
    					// Only the first friend in server order is pinned.
    					if (i == 0) {
    						friendItem.setPinned(true);
    					}
    					friendItemlist.add(friendItem);
    				}
    			}
    			result.setItems(friendItemlist);
    		} 
    		
    		postTaggedEvent(result);
    		res = true;
    	}
    	return res;
    }

    @Override
    public String getTag() {
        return "GetPhonebookFriendsOperation";
    }
}
