/*
 * Hands out lazily opened DAOs for the current user's database file and for the shared common
 * database. switchUser closes every open DAO and sets the file name to the user id plus ".db";
 * each getter then opens its DAO on the new name at next use. All methods are synchronized on the
 * manager, so a switch cannot interleave with a getter creating a DAO.
 */
package com.baidu.image.database;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.interfaces.DbTable;

/**
 * Sqlite管理类
 */
public class DbManager {
	static DbTable[] mTableMetas = new DbTable[] { new SearchHistoryMetaData<>(), new CountMetaData<>(),
			new NoticeMessageMetaData(), new SplashConfigMetaData<>(), new ResponseMetaData(),
			new PhoneMetaData<>(), new TypeMetaData(), new ContactMetaData() };

	private SearchHistoryDBUtil baseDb;
	private CountDBUtil countDb;
	private NoticeDao noticeDb;
	private SplashConfigDBUtil splashConfigDb;
	private ResponseDBUtil responseDb;
	private RecordDBUtil recordDb;
	private PhoneDBUtil phoneDb;
	private ContactDao contactDao;


	/**
	 * Name of the per-user database file; it is null until setDbName or switchUser runs, and each
	 * DAO captures the value current when it is created.
	 */
	private String dbName;

	public void setDbName(String dbName) {
		this.dbName = dbName + ".db";
	}

	public String getCommonDbName() {
		return "baiduimage_common.db";
	}

	/**
	 * Closing first matters: getters reuse existing instances, so a DAO left open would keep
	 * pointing at the previous user's file.
	 */
	public synchronized void switchUser(String userId) {
		closeAll();
		setDbName(userId);
	}

	public synchronized SearchHistoryDBUtil getBaseDb() {
		if (baseDb == null) {
			baseDb = new SearchHistoryDBUtil(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
		}
		return baseDb;
	}

	public synchronized CountDBUtil getCountDb() {
		if (countDb == null) {
			countDb = new CountDBUtil(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
		}
		return countDb;
	}

	public synchronized NoticeDao getNoticeDb() {
		if (noticeDb == null) {
			noticeDb = new NoticeDao(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
		}
		return noticeDb;
	}

	/**
	 * Splash config lives in the common database so it is shared across users, though closeAll
	 * still closes it and it reopens on next use.
	 */
	public synchronized SplashConfigDBUtil getSplashConfigDb() {
		if (splashConfigDb == null) {
			splashConfigDb = new SplashConfigDBUtil(BaiduImageApplication.getInstance().getApplicationContext(),
					getCommonDbName());
		}
		return splashConfigDb;
	}

	public synchronized ResponseDBUtil getResponseDb() {
		if (responseDb == null) {
			responseDb = new ResponseDBUtil(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
		}
		return responseDb;
	}

	public synchronized RecordDBUtil getRecordDb() {
		if (recordDb == null) {
			recordDb = new RecordDBUtil(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
		}
		return recordDb;
	}

	public synchronized PhoneDBUtil getPhoneDb() {
		if (phoneDb == null) {
			phoneDb = new PhoneDBUtil(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
		}
		return phoneDb;
	}

	public synchronized ContactDao getContactDao() {
		if (contactDao == null) {
			contactDao = new ContactDao(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
		}
		return contactDao;
	}


	/**
	 * Each DAO is closed and set to null so the next getter call creates a fresh one on the
	 * current dbName.
	 */
	public synchronized void closeAll() {
		if (this.baseDb != null) {
			this.baseDb.close();
			baseDb = null;
		}
		if (this.countDb != null) {
			this.countDb.close();
			countDb = null;
		}
		if (this.noticeDb != null) {
			this.noticeDb.close();
			noticeDb = null;
		}

		if (this.splashConfigDb != null) {
			this.splashConfigDb.close();
			splashConfigDb = null;
		}
		if (this.responseDb != null) {
			this.responseDb.close();
			responseDb = null;
		}
		if (this.recordDb != null) {
			this.recordDb.close();
			recordDb = null;
		}
		if (this.phoneDb != null) {
			this.phoneDb.close();
			phoneDb = null;
		}
		if(this.contactDao != null) {
			this.contactDao.close();
			contactDao = null;
		}
	}

}
