package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.database.CountRecord;
import com.baidu.image.database.PhoneDBUtil;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.KeyLabel;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.uploadaddress.UploadAddressRequest;
import com.baidu.image.protocol.uploadaddress.UploadAddressResponse;
import com.baidu.image.utils.ContactUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 上传联系人
 * 
 */
public class UploadContactOperation extends NormalOperation {

	/**
	 * Milliseconds to sleep before the work starts. Zero or a negative value skips the wait.
	 */
	private long delay; // 延时执行的时间
	private List<KeyLabel> contacts; // 通讯录.

	@Override
	public String getTag() {
		return "UploadContactOperation";
	}

	/**
	 * When set, these contacts are compared and uploaded instead of the ones read from the phone.
	 */
	public void setContacts(List<KeyLabel> contacts) {
		this.contacts = contacts;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	@Override
	protected boolean doWork() {

		boolean fd = false; // 是否正确处理

		// 操作延时
		if (delay > 0) {
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				// An interrupt is only logged and the upload still runs. Catching the exception
				// leaves the thread's interrupt flag cleared.
				Logger.errorToFile(getTag(), "Suspend failed");
			}
		}
		// 当前用户手机号码.
		String mobile = BaiduImageApplication.getCurrentUser().getMobile();
		// 排除掉没有绑定手机号码的情况.
		if (!TextUtils.isEmpty(mobile)) {
			List<KeyLabel> list = null;
			if (contacts == null) {
				// 普通情况下，取出联系人和数据库中记录的联系人对比，如果联系人一致，不需要上传
				list = ContactUtil.getSortedPhoneContacts(true);
			} else {
				// 使用外部传入的联系人.
				list = contacts;
			}
			// 联系人的总数
			int contactsSize = list.size();
			if (list == null || contactsSize == 0) {
				// 通讯录中没有联系人，没有数据上传.
				return fd;
			}
			boolean isModified = false;
			// 将联系人上传到服务器，同时记录上传结果，如果上传服务器返回成功则刷新上传时间
			PhoneDBUtil phoneDbUtil = BaiduImageApplication.getInstance().getDbManager().getPhoneDb();
			List<CountRecord> dbContactsList = phoneDbUtil.findAll();
			// 如果通讯录中联系人的个数与数据库中存储的联系人个数不同，需要上传
			// 判断通讯录和数据库中记录的联系人是否一致
			if (contactsSize == dbContactsList.size()) {
				// The comparison goes by position, so both lists must be in the same order. A
				// reordering alone counts as a change.
				for (int i = 0; i < contactsSize; i++) {
					if (list.get(i).getKey() != dbContactsList.get(i).value) {
						// 只要有一个联系人不一致，就需要上传
						isModified = true;
						break;
					}
				}
			} else {
				isModified = true;
			}
			// 如果联系人一致，本次上传功能不需要继续，也不需要更新数据库中的联系人
			if (isModified == false) {
				// Unchanged contacts still refresh the upload time, but the method returns false
				// and posts no result.
				BaiduImageApplication.getInstance().getPreferences().setContactUploadTime(System.currentTimeMillis());
				return fd;
			}
			// 执行到这里联系人一定不一致,先组装通讯录中联系人的记录
			List<CountRecord> sums = new ArrayList<CountRecord>();
			List<String> friends = new ArrayList<String>();
			for (int i = 0; i < contactsSize; i++) {
				// 每个联系人都要保存
				long friendNumber = list.get(i).getKey();
				CountRecord countRecord = new CountRecord();
				countRecord.value = friendNumber;
				countRecord.content = list.get(i).getLabel();
				sums.add(countRecord);
				friends.add(String.valueOf(friendNumber));
			}
			// 请求参数赋值，上传的全局的联系人
			UploadAddressRequest request = new UploadAddressRequest();
			request.setFriends(friends);
			request.setPhoneNum(mobile);
			request.setUid(BaiduImageApplication.getInstance().getAccountManager().getCurrentUid());
			ProtocolWrapper<UploadAddressResponse> protocolWrapper = new ProtocolWrapper<UploadAddressResponse>();
			UploadAddressResponse response = protocolWrapper.send(request, 3);
			int code = response.getCode();
			// The local table is replaced only after the server reports success. A failed upload
			// keeps the old snapshot, so the next run compares against it again. The response is
			// posted either way.
			if (code == EProtocolCode.Success.getCode()) {
				// 上传服务器成功以后再把通讯录中的联系人写到联系人表中
				// 先删除数据库中所有的联系人
				phoneDbUtil.deleteAll();
				phoneDbUtil.insertAll(sums);
				// 上传服务器成功后刷新上传通讯录时间
				BaiduImageApplication.getInstance().getPreferences().setContactUploadTime(System.currentTimeMillis());
			}
			postResult(response);
			fd = true;
		}

		return fd;
	}

}
