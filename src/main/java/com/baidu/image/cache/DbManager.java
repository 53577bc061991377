/*
 * Keeps one lazily built DAO per table, together with the database file each one uses. Most
 * getters pass dbName, the current user's file set by setDbName or switchUser. getStatsDb and
 * getWealthDb pass the shared getDbFileName file. switchUser closes and drops the cached DAOs
 * before it changes the name, so the next getter reopens them against the new file. registerTables
 * fills the static list that AppSqliteHelper reads when it creates tables.
 */
package com.baidu.image.cache;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.entity.EntityMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>管理应用中多个db文件的切换<p/>
 * <p>
 * 仅维护当前用户或者未登录状态的db引用，如果切换用户，需要先closeAll<br/>
 * 新增数据表时需要对应添加set或get方法<br/>
 */
public class DbManager {
    /**
     * Static and package-visible because AppSqliteHelper reads it directly. Every DbManager
     * instance adds to this same list.
     */
    static List<EntityMapper> registeredTables = new ArrayList<EntityMapper>();

    /**
     * Null until setDbName or switchUser runs. The per-user getters pass this value unchanged.
     */
    private String dbName;

    /**
     * Each field caches its DAO until closeAll sets it back to null.
     */
    private SearchHistoryDao commonDb;
    private MessageCache messageDb;
    private NoticeCache noticeDb;
    private SplashConfigDao statsDb;
    private WealthCache wealthDb;
    private ResponseDao pushDb;
    private UserCache userDb;
    private UploadContactDao chatDb;
    private UserInfoCache userInfoDb;
    private TagHistoryDao tagHistoryDb;

    public void registerTables() {
        addTable(new SearchHistoryTable());
        addTable(new MessageMetaData());
        addTable(new NoticeMessageTable());
        addTable(new ResponseTable());
        addTable(new SettingMetaData());
        addTable(new UploadContactTable());
        addTable(new ContactInfoMetaData());
        addTable(new TagHistoryTable());
    }
    
    /**
     * These mappers go to the framework user session's registerTable instead of registeredTables,
     * so AppSqliteHelper's create loops do not include them.
     */
    public void registerHelpers() {
        FrameworkManager.getInstance().getUserSession().registerTable(new SplashConfigTable());
        FrameworkManager.getInstance().getUserSession().registerTable(new WealthMetaData());
    }

    public void setDbName(String name) {
        // For example, "12345" becomes "12345.db".
        dbName = name + ".db";
    }

    public void addTable(EntityMapper table) {
        registeredTables.add(table);
    }

    /**
     * <p>所有用户共用的数据库文件名<p/>
     */
    public String getDbFileName() {
        return "baiduimage_common.db";
    }

    /**
     * Closing first keeps cached DAOs from staying bound to the previous user's file after the
     * name changes.
     */
    public synchronized void switchUser(String userId) {
        closeAll();
        setDbName(userId);
    }

    /**
     * The getters follow one pattern: build on first call with the current name, then return the
     * cached instance until closeAll clears it.
     */
    public synchronized SearchHistoryDao getCommonDb() {
        if (commonDb == null) {
            commonDb = new SearchHistoryDao(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
        }
        return commonDb;
    }

    public synchronized MessageCache getMessageDb() {
        if (messageDb == null) {
            messageDb = new MessageCache(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
        }
        return messageDb;
    }

    public synchronized NoticeCache getNoticeDb() {
        if (noticeDb == null) {
            noticeDb = new NoticeCache(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
        }
        return noticeDb;
    }

    /**
     * @return SplashConfigDao with dbFileName using <a>getDbFileName</a>
     */
    public synchronized SplashConfigDao getStatsDb() {
        if (statsDb == null) {
            statsDb = new SplashConfigDao(BaiduImageApplication.getInstance().getApplicationContext(), getDbFileName());
        }
        return statsDb;
    }

    /**
     * @return WealthCache with dbFileName using <a>getDbFileName</a>
     */
    public synchronized WealthCache getWealthDb() {
        if (wealthDb == null) {
            wealthDb = new WealthCache(BaiduImageApplication.getInstance().getApplicationContext(), getDbFileName());
        }
        return wealthDb;
    }

    public synchronized ResponseDao getPushDb() {
        if (pushDb == null) {
            pushDb = new ResponseDao(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
        }
        return pushDb;
    }

    public synchronized UserCache getUserDb() {
        if (userDb == null) {
            userDb = new UserCache(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
        }
        return userDb;
    }

    /**
     * 存放用户上传通讯录
     */
    public synchronized UploadContactDao getChatDb() {
        if (chatDb == null) {
            chatDb = new UploadContactDao(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
        }
        return chatDb;
    }

    public synchronized UserInfoCache getUserInfoDb() {
        if (userInfoDb == null) {
            userInfoDb = new UserInfoCache(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
        }
        return userInfoDb;
    }

    public synchronized TagHistoryDao getTagHistoryDao() {
        if (tagHistoryDb == null) {
            tagHistoryDb = new TagHistoryDao(BaiduImageApplication.getInstance().getApplicationContext(), dbName);
        }
        return tagHistoryDb;
    }
    
    /**
     * wealthDb is not handled here, so its instance stays cached across calls to this method. It
     * also uses the common file. Each DAO in the list is closed and then nulled, so the next
     * getter builds a fresh one.
     */
    public void closeAll(){
        if(commonDb != null){
            commonDb.closeDb();
            commonDb = null;
        }
        if(messageDb != null){
            messageDb.closeDb();
            messageDb = null;
        }
        if(noticeDb != null){
            noticeDb.closeDb();
            noticeDb = null;
        }
        if(statsDb != null){
            statsDb.closeDb();
            statsDb = null;
        }
        if(pushDb != null){
            pushDb.closeDb();
            pushDb = null;
        }
        if(userDb != null){
            userDb.closeDb();
            userDb = null;
        }
        if(chatDb != null){
            chatDb.closeDb();
            chatDb = null;
        }
        if(userInfoDb != null){
            userInfoDb.closeDb();
            userInfoDb = null;
        }
        if(tagHistoryDb != null){
            tagHistoryDb.closeDb();
            tagHistoryDb = null;
        }
    }

}
