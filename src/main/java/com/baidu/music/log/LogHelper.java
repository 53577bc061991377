/*
 * Builds query-string tracking URLs for playback, download, behaviour and ad events, and sends
 * them as HTTP GET requests on a low-priority thread pool. A single shared instance from
 * createInstance holds the app context. The URL builders getCommonUrl, getBehaviourUrl and
 * getAdCommonUrl join many small key=value fragments with '&', and each fragment comes from a
 * getKeyAndValue overload. writeUrltoDb encrypts event URLs and stores them in a local database up
 * to a cap, and sendStartLog later decrypts, sends and clears them. The ad timing fields
 * (timestamp, S2L, L2P, buffct) are public mutable state that callers reset and read between ad
 * events.
 */
package com.baidu.music.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.baidu.android.common.c.c;
import com.baidu.b.a.AesCipher;
import com.baidu.i.g;
import com.baidu.music.Config;
import com.baidu.music.login.LoginManager;
import com.baidu.music.manager.Job;
import com.baidu.music.manager.MinPriorityThreadPool;
import com.baidu.music.model.User;
import com.baidu.music.net.HttpHelper;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.DeviceUtil;
import com.baidu.music.util.LogUtil;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Most get* methods return key=value fragments rather than whole URLs; only the URL builders
 * prefix a base address and join fragments with PARAM_SEP.
 */
public class LogHelper {

    public static final String PARAM_SEP = "&";
    public static final String SEPARATE_DOT = "=";
    /**
     * Numeric event codes for getAction and writeUrltoDb. Only 0 through 11 have a branch in
     * getAction, so 12 to 18 map to an empty action and writeUrltoDb stores nothing for them.
     */
    public static final int ACTION_START_TYPE = 0;
    public static final int ACTION_PLAY_TYPE = 1;
    public static final int ACTION_DOWNLOAD_TYPE = 2;
    public static final int ACTION_LYRIC_TYPE = 3;
    public static final int ACTION_IMAGE_TYPE = 4;
    public static final int ACTION_ADD_FAV_TYPE = 5;
    public static final int ACTION_CANCEL_FAV_TYPE = 6;
    public static final int ACTION_SETTINGS_TYPE = 7;
    public static final int ACTION_SEARCH_TYPE = 8;
    public static final int ACTION_SHARE_TYPE = 9;
    public static final int ACTION_INSTALL_TYPE = 10;
    public static final int ACTION_LOCALPLAY_TYPE = 11;
    public static final int ACTION_BEHAVIOUR_TYPE = 12;
    public static final int ACTION_LOADTACTIC_TYPE = 13;
    public static final int ACTION_LOADMATIERAL_TYPE = 14;
    public static final int ACTION_PLAYSTART_TYPE = 15;
    public static final int ACTION_PLAY100MS_TYPE = 16;
    public static final int ACTION_PLAYEND_TYPE = 17;
    public static final int ACTION_LOADPIC_TYPE = 18;

    /**
     * Public action names; search and share are the names getAction emits for types 8 and 9.
     */
    public static final String ACTION_SEARCH = "search";
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_BEHAVIOUR = "behaviour";
    public static final String ACTION_LOADTACTIC = "loadtactic";
    public static final String ACTION_LOADMATIERAL = "loadmatieral";
    public static final String ACTION_PLAYSTART = "playstart";
    public static final String ACTION_PLAY100MS = "play100ms";
    public static final String ACTION_PLAYEND = "playend";
    public static final String ACTION_LOADPIC = "loadpic";

    /**
     * Parameter names for the ad monitoring URL. The AD_TAG_LISTEN_TYPE_* values are string codes
     * suited to currentListenType, which getAdCommonUrl emits under listen_type.
     */
    public static final String AD_TAG_S2L = "s2l";
    public static final String AD_TAG_L2P = "l2p";
    public static final String AD_TAG_BUFFCT = "buffct";
    public static final String AD_TAG_PIC2LOAD = "pic2load";
    public static final String AD_TAG_FROM = "from";
    public static final String AD_TAG_LISTEN_TYPE = "listen_type";
    public static final String AD_TAG_LISTEN_TYPE_ID = "listen_type_id";
    public static final String AD_TAG_LISTEN_TYPE_SINGER = "1";
    public static final String AD_TAG_LISTEN_TYPE_ALBUM = "2";
    public static final String AD_TAG_LISTEN_TYPE_PLAYLIST = "3";
    public static final String AD_TAG_LISTEN_TYPE_TOPLIST = "4";
    public static final String AD_TAG_LISTEN_TYPE_CUSTOM = "5";
    public static final String AD_TAG_LISTEN_TYPE_SCENE = "6";
    public static final String AD_TAG_LISTEN_TYPE_RADIO = "7";
    public static final String AD_TAG_LISTEN_TYPE_TEMPLIST = "8";
    public static final String AD_TAG_LISTEN_TYPE_SPECIAL_AD = "9";
    public static final String AD_TAG_LISTEN_TYPE_FAVORITE = "10";

    private static final String DEVICE_ANDROID = "android";

    /**
     * Short action names that getAction returns with an 'action=' prefix.
     */
    private static final String ACTION_PLAY = "play";
    private static final String ACTION_DOWNLOAD = "dl";
    private static final String ACTION_LYRIC = "lrc";
    private static final String ACTION_IMAGE = "img";
    public static final String ACTION_ADD_FAV = "af";
    public static final String ACTION_CANCEL_FAV = "cf";
    private static final String ACTION_SETTINGS = "setting";
    private static final String ACTION_LOCALPLAY = "localplay";
    private static final String ACTION_INSTALL = "install";
    private static final String ACTION_START = "start";
    private static final String SOURCE_ONLINE = "online";
    /**
     * Product code that getProduct emits as the type parameter.
     */
    private static final String PRODUCT_TING = "7";

    /**
     * Query parameter names, some shared between getters: TAG_VERSION is the key for both
     * getVersion and getSoftwareVersion, and TAG_SONG_FROM has the same text as AD_TAG_FROM.
     */
    public static final String TAG_VERSION = "ver";
    public static final String TAG_TIME_ZONE = "timezone";
    public static final String TAG_LUID = "luid";
    public static final String TAG_PRODUCT = "type";
    public static final String TAG_DEVICE = "mod";
    public static final String TAG_DEVICE_MODEL = "dm";
    public static final String TAG_SYSTEM_VERSION = "sv";
    public static final String TAG_LAUNCHER_TIME = "lt";
    public static final String TAG_RUNNING_DURATION = "rd";
    public static final String TAG_NETWORK_STATE = "ns";
    public static final String TAG_GPS = "gps";
    public static final String TAG_CARRIOR = "carrier";
    public static final String TAG_MARKET_CHANNEL = "mc";
    public static final String TAG_MARKET_CHANNEL_ENCODE = "mcs";
    public static final String TAG_FIRST_LAUNCHER = "fl";
    public static final String TAG_UID = "cuid";
    public static final String TAG_PID = "pid";
    public static final String TAG_REF = "ref";
    public static final String TAG_SOURCE = "source";
    public static final String TAG_TIME = "time";
    public static final String TAG_MODEL_TYPE = "mt";
    public static final String TAG_SDK_VERSION = "v";
    public static final String TAG_FACTORY = "fac";

    public static final String TAG_ACTION = "action";
    public static final String TAG_SUCCESS = "s";
    public static final String TAG_CONNECT_TIME = "ct";
    public static final String TAG_BEGIN_TIME = "st";
    public static final String TAG_PLAYED_TIME = "pt";
    public static final String TAG_TOTAL_TIME = "tt";
    public static final String TAG_SINGER = "singer";
    public static final String TAG_SONG_UID = "suid";
    public static final String TAG_SONG_VERSION = "svs";

    public static final String TAG_SINGERID = "singerid";
    public static final String TAG_TRACK_TITLE = "title";
    public static final String TAG_ALBUM = "album";
    public static final String TAG_SONG_IN_LIST = "list";
    public static final String TAG_SONG_FROM = "from";
    public static final String TAG_SONG_FROM2 = "from2";
    public static final String TAG_SONG_IS_LOSSLESS = "ndq";

    private static final String FILE = "first_launch";

    /**
     * Cap on rows writeUrltoDb inserts before sendStartLog resets mPendingSize; any write past it
     * returns false.
     */
    private static final int MAX_CACHE_COUNT = 20;

    /**
     * Upper bound in milliseconds that getConnectTime clamps to.
     */
    public static final long MAX_CONNECT_TIME = 30000;
    public static final long MAX_PLAY_TIME = 20 * 60 * 1000;

    /**
     * Key passed to AesCipher for stored log rows and for the market channel. sendStartLog
     * decrypts with the same key, so changing it leaves rows that are already stored
     * undecryptable.
     */
    private static final String KEY = "baiduting";
    /**
     * Base address for the general and behaviour logs; the builders append parameters directly
     * after its trailing '?'.
     */
    private static final String BASE_URL = "http://nsclick.baidu.com/v.gif?";

    /**
     * Fallback value for the from parameter in getSongFrom, getFrom and getFrom2.
     */
    private static final String FROM_SDK = "SDK";
    // MEID
    private static final String PARAM_MEID = "MEID";
    // IMEI
    private static final String PARAM_IMEI = "IMEI";
    /**
     * Base address for ad monitoring logs, used by getAdCommonUrl.
     */
    private static final String AD_URL = "http://log.music.baidu.com/maamonitor/v.gif?";
    public static final String AD_TAG_NET = "net";
    public static final String AD_TAG_UA = "ua";
    public static final String AD_TAG_TIMESTAMP = "timestamp";
    public static final String AD_TAG_PRODUCT = "product";
    public static final String AD_TAG_VERSION = "version";
    public static final String AD_TAG_TACTICS_ID = "tactics_id";
    public static final String AD_TAG_COM_ID = "com_id";
    private DeviceUtil mDeviceInfo;
    /**
     * Counts rows inserted by writeUrltoDb since creation or the last sendStartLog. It holds -1
     * until the first insert or send, and writeUrltoDb treats that as 0 through Math.max.
     */
    private int mPendingSize = -1;
    /**
     * Static, so the context from the first createInstance call is kept for the life of the
     * process and used by every instance method.
     */
    private static Context mContext;
    private static LogHelper mLogUtils;
    /**
     * Built once in the constructor; sendLog makes a fresh client for each job instead of using
     * this one.
     */
    static DefaultHttpClient mHttpClient;
    /**
     * Codes emitted by getNetworkState; getAdNet uses its own literals with wifi and cellular
     * swapped.
     */
    private static final int NETWORK_STATE_UNKNOWN = 0;
    private static final int NETWORK_STATE_CELL = 1;
    private static final int NETWORK_STATE_WIFI = 2;

    private static final String TAG = "LogHelper";

    /**
     * 内部规则，采用默认值
     */
    private int mDefaultPid = 121;
    private String mDefaultRef = "sdk";
    private String mUid = "";
    private String mDeviceModel = "";

    public int mFirstLauncher = -1;

    private String mSongInList = "";
    
    /**
     * Start of the current ad timing window in epoch milliseconds. A value of -1 means unset:
     * getAdS2L and getAdL2P then keep their previous values and getTimeStamp emits an empty value.
     */
    public long timestamp = -1;
    public long S2L = -1;// start2loadpic
    public long L2P = -1;// loadpic 2 play

    /**
     * Reset by resetBuffct and resetAdvDatas, incremented by addBuffct, emitted by getAdBuffct.
     */
    public long buffct = 0;// 缓冲次数

    public long PIC2LOAD = -1; // 获得图片链接到加载 时间
    
    public String from = "open";
    public String product = "music";
    /**
     * Optional ad context. Each non-null value adds one parameter to getAdCommonUrl, and
     * resetAdvDatas leaves these values untouched.
     */
    public String currentTacticsId=null;
    public String currentListenType=null;
    public String currentListenTypeId=null;

    /**
     * Private; get the instance through createInstance so that the static context and client are
     * set once.
     */
    private LogHelper(Context context) {
        mContext = context;
        mDeviceInfo = new DeviceUtil(context);
        mHttpClient = HttpHelper.createHttpClient();
    }

    /**
     * Synchronized lazy singleton. The first call builds the instance with its context, and later
     * calls return that instance and ignore their context argument.
     */
    public static synchronized LogHelper createInstance(Context context) {
        if (mLogUtils == null) {
            mLogUtils = new LogHelper(context);
        }
        return mLogUtils;
    }

    /**
     * Sends every stored row and then empties the table. Column 1 of each row holds encrypted URL
     * text, which is decrypted and handed to sendLog. sendLog only queues the request, so rows are
     * deleted before the network sends run, and a failed send is not retried. A decrypt exception
     * ends the loop early, but the table is still cleared afterwards.
     */
    public void sendStartLog(Context context) {
        if (context == null) {
            return;
        }
        // A null cursor skips both the clear and the mPendingSize reset.
        Cursor cursor = LogDatabaseHelper.queryAllLog(context);
        if (cursor != null) {
            LogUtil.d(TAG, ("+++send start log , count is >>>")
                            + cursor.getCount());
            try {
                while (cursor.moveToNext()) {
                    String content = com.baidu.b.a.AesCipher.decrypt(KEY,
                            cursor.getString(1));
                    // The action argument is always 'start', whatever the row's own action column
                    // holds.
                    sendLog(content, ACTION_START);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // 清空已缓存的日志
            LogDatabaseHelper.clearLog(context);
            // Restarting the count at zero lets writeUrltoDb cache MAX_CACHE_COUNT new rows.
            mPendingSize = 0;
        }
    }

    /**
     * 发送Get请求
     * 
     * @param client
     *            Http客户端
     * @param url
     *            URL地址
     * @return 返回值 成功:true 失败:false
     */
    public static boolean executeSend(DefaultHttpClient client, String url) {
        // Starts as true, so a url for which g.a returns true is reported as finished without any
        // request being made.
        boolean isFinish = true;
        if (!g.a(url)) {
            HttpResponse response = null;
            // Spaces are percent-encoded because HttpGet rejects a URI with raw spaces. Any other
            // reserved characters must already be encoded, as getSinger and its siblings do.
            HttpGet request = new HttpGet(url.replace(" ", "%20"));
            try {
                if (client instanceof HttpClient)
                    response = HttpInstrumentation.execute((HttpClient) client, request);
                else
                    response = client.execute(request);
                // The status code is only logged, so any completed response, including an error
                // status, leaves isFinish true.
                int statusCode = response.getStatusLine().getStatusCode();
                LogUtil.d(TAG, ("+++sendUrl,statuscode:")
                        + statusCode + ",url:" + url);
            } catch (IllegalArgumentException e) {
                LogUtil.d(TAG, "+++Arg exception trying to execute request for  : "
                        + e);
                isFinish = false;
                request.abort();
            } catch (IOException e) {
                isFinish = false;
                LogUtil.d(TAG, "IOException trying to execute request for "
                        + e);
                request.abort();
            } catch (Exception e) {
                isFinish = false;
                LogUtil.d(TAG, "Exception trying to execute request for "
                        + e);
                request.abort();
            }
        }
        return isFinish;
    }

    /**
     * Queues the GET on MinPriorityThreadPool and returns at once, so the caller gets no result.
     * Each job builds its own client and shuts its connection manager down afterwards; any
     * exception is printed and dropped.
     */
    public void sendLog(final String url, String action) {
        MinPriorityThreadPool.submit(new Job() {
            @Override
            protected void run() {
                if (!g.a(url)) {
                    try {
					DefaultHttpClient client = HttpHelper.createHttpClient();
					try {
						executeSend(client, url);
					} finally {
						// Shutting down in finally releases the per-job client's connections even
						// when executeSend throws.
						client.getConnectionManager().shutdown();
					}
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                }
            }
        });
    }

    // 写统计信息到数据库
    public boolean writeUrltoDb(int actionType, String url) {
        // Returns true without storing anything when g.a reports the url or when actionType has no
        // name. Returns false only when MAX_CACHE_COUNT rows are already pending. Example: with
        // mPendingSize at 19, a write stores a row and sets it to 20, and the next write returns
        // false.
        if (g.a(url)) {
            return true;
        }
        String action = getAction(actionType);
        // getAction always returns 'action=' plus a name, so a bare 'action=' marks an unmapped
        // type such as 12.
        if (g.a(action) || action.equals(getKeyAndValue(TAG_ACTION, ""))) {
            return true;
        }
        LogUtil.d(TAG, ("+++writeUrltoDb.."));

        if (mPendingSize >= MAX_CACHE_COUNT) {
            return false;
        }
        ContentValues value = new ContentValues();
        // If encryption throws, the row is still inserted, carrying only its action column.
        try {
			value.put("log_data",
                    com.baidu.b.a.AesCipher.encrypt(KEY, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        value.put("action", action);
        LogDatabaseHelper.insertLog(mContext, value);
        // Math.max lifts the initial -1 to 0 before counting, so the first insert yields 1.
        mPendingSize = Math.max(mPendingSize, 0) + 1;
        return true;
    }

    /**
     * Maps an ACTION_*_TYPE code to a ready 'action=name' fragment; for example, 2 gives
     * 'action=dl'. Any other code, including 12 to 18, yields 'action='.
     */
    public String getAction(int actionType) {
        String action = "";
        if (actionType == ACTION_START_TYPE) {
            action = ACTION_START;
        } else if (actionType == ACTION_PLAY_TYPE) {
            action = ACTION_PLAY;
        } else if (actionType == ACTION_LOCALPLAY_TYPE) {
            action = ACTION_LOCALPLAY;
        } else if (actionType == ACTION_DOWNLOAD_TYPE) {
            action = ACTION_DOWNLOAD;
        } else if (actionType == ACTION_LYRIC_TYPE) {
            action = ACTION_LYRIC;
        } else if (actionType == ACTION_IMAGE_TYPE) {
            action = ACTION_IMAGE;
        } else if (actionType == ACTION_ADD_FAV_TYPE) {
            action = ACTION_ADD_FAV;
        } else if (actionType == ACTION_CANCEL_FAV_TYPE) {
            action = ACTION_CANCEL_FAV;
        } else if (ACTION_SETTINGS_TYPE == actionType) {
            action = ACTION_SETTINGS;
        } else if (ACTION_SEARCH_TYPE == actionType) {
            action = ACTION_SEARCH;
        } else if (ACTION_SHARE_TYPE == actionType) {
            action = ACTION_SHARE;
        } else if (ACTION_INSTALL_TYPE == actionType) {
            action = ACTION_INSTALL;
        }

        return getKeyAndValue(TAG_ACTION, action);
    }

    /**
     * Builds the general event URL from the base address followed by pid, ref, the product triple
     * (type, mc, mcs), mod, cuid, dm, ns, time and source. The result starts like
     * '?pid=121&ref=sdk&type=7&mc=...', and event-specific fragments can be appended with
     * PARAM_SEP.
     */
    public String getCommonUrl() {
        StringBuilder builder = new StringBuilder(BASE_URL);
        builder.append(getPid()).append(PARAM_SEP).append(getRef())
                .append(PARAM_SEP).append(getProduct()).append(PARAM_SEP)
                .append(getDevice()).append(PARAM_SEP).append(getDeviceUID())
                .append(PARAM_SEP).append(getDeviceModel()).append(PARAM_SEP)
                .append(getNetworkState()).append(PARAM_SEP)
                .append(getActionHappenTime()).append(PARAM_SEP)
                .append(getSource());
        return builder.toString();
    }

    // 统计登录账户行为信息
    public String getBehaviourUrl() {
        // Builds the logged-in-user behaviour URL from cuid, luid, mod, pid, dm, time, timezone,
        // ver=1.0, the app version under the same ver key, type=status and gps.
        StringBuilder builder = new StringBuilder(BASE_URL);
        builder.append(getDeviceUID()).append(PARAM_SEP).append(getLuId())
                .append(PARAM_SEP).append(getDevice()).append(PARAM_SEP)
                .append(getPid()).append(PARAM_SEP).append(getDeviceModel())
                .append(PARAM_SEP).append(getActionHappenTime())
                .append(PARAM_SEP).append(getTimeZone()).append(PARAM_SEP)
                .append(getVersion()).append(PARAM_SEP)
                .append(getSoftwareVersion()).append(PARAM_SEP)
                .append(getType()).append(PARAM_SEP).append(getGps());
        return builder.toString();
    }

    /***
     * 登录账户唯一ID。
     */
    public String getLuId() {
        // Uses the uid of the user that LoginManager reports for the context; with no logged-in
        // user, null is passed as the value.
        StringBuilder builder = new StringBuilder();
        LoginManager loginManager = LoginManager.getInstance(mContext);
        User user = loginManager.getUser(mContext);
        if (user != null) {
            builder.append(getKeyAndValue(TAG_LUID, user.getUid()));

        } else {
            builder.append(getKeyAndValue(TAG_LUID, null));
        }
        return builder.toString();
    }

    /***
     * 时区信息。
     */
    public String getTimeZone() {
        // Uses the default zone's short standard-time name with the daylight flag off; for
        // America/New_York this gives 'EST' even in summer.
        return getKeyAndValue(TAG_TIME_ZONE,
                "" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    /***
     * 统计日志的版本。
     */
    public String getVersion() {
        return getKeyAndValue(TAG_VERSION, "1.0");
    }

    /**
     * 返回应用的版本名。
     */
    public String getSoftwareVersion() {
    	// Reads versionName of this app's own package. On any exception from the lookup, null is
    	// passed as the value.
    	try {
        PackageInfo pi = mContext.getPackageManager().getPackageInfo(
                mContext.getPackageName(), 0);
        return getKeyAndValue(TAG_VERSION, pi.versionName);
    	} catch (Exception e) {
    		e.printStackTrace();
    		return getKeyAndValue(TAG_VERSION, null);
    	}
    }

    /**
     * 
     * 日志类型。此日志的用途，online表示用户日志，status表示状态日志。
     */
    public String getType() {
    	return getKeyAndValue("type", "status");
    }

    /**
     * GPS信息。以逗号分隔的4个字段：经度，纬度，速度，时间。
     */
    public String getGps() {
        // Uses only the GPS provider's last known fix and requests no update. The fourth field is
        // the clock time of this call, not the time of the fix, for example '116.3,39.9,0.0,<now
        // ms>'.
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            float speed = location.getSpeed();
            long time = System.currentTimeMillis();
            return getKeyAndValue(TAG_GPS, longitude + "," + latitude + ","
                    + speed + "," + time);
        } else {
            return getKeyAndValue(TAG_GPS, null);
        }
    }

    /**
     * Re-reads c.b(mContext) on every call and stores it in mUid before building 'cuid=...'.
     */
    public String getDeviceUID() {
        mUid = c.b(mContext);
        return getKeyAndValue(TAG_UID, mUid);
    }

    /**
     * The int pid widens to the long overload, giving 'pid=121'.
     */
    public String getPid() {
        return getKeyAndValue(TAG_PID, mDefaultPid);
    }

    public String getRef() {
        return getKeyAndValue(TAG_REF, mDefaultRef);
    }

    /**
     * Epoch milliseconds at the moment of the call, so each URL carries the time it was built.
     */
    public String getActionHappenTime() {
        return getKeyAndValue(TAG_TIME, System.currentTimeMillis());
    }

    public String getSource() {
        return getKeyAndValue(TAG_SOURCE, SOURCE_ONLINE);
    }

    /**
     * Encrypts the OAuth client id used as market channel with AesCipher under KEY. If encryption
     * throws, the method returns null.
     */
    private String getMCEncode() {
        String encode = null;
		String marketChannel = OAuthHelper.getToken(mContext,
				"public_client_credentials_token").getClientId();
        try {
			encode = getKeyAndValue(TAG_MARKET_CHANNEL_ENCODE,
                    com.baidu.b.a.AesCipher.encrypt(KEY, marketChannel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 产品类型、市场代号（mc）及加密后的市场代号（mcs）。
     */
    public String getProduct() {
        // Produces three fragments, 'type=7&mc=<client id>&mcs=<encrypted client id>';
        // getMarketChannel and getMCEncode each fetch the token separately.
        StringBuilder builder = new StringBuilder();
        builder.append(getKeyAndValue(TAG_PRODUCT, PRODUCT_TING)).append(
                PARAM_SEP);
        builder.append(getMarketChannel()).append(PARAM_SEP)
                .append(getMCEncode());
        return builder.toString();
    }

    /**
     * 设备操作系统类型。
     */
    public String getDevice() {
    	return getKeyAndValue(TAG_DEVICE, "android");
    }

    /**
     * 设备型号。
     */
    public String getDeviceModel() {
    	// Fetches the phone model on first use and caches it in mDeviceModel, which getAdUa
    	// shares. An empty result is fetched again on the next call.
    	if(mDeviceModel== null || mDeviceModel.length() == 0){
    		mDeviceModel =DeviceUtil.getPhoneVersion();
    	}
        return getKeyAndValue(TAG_DEVICE_MODEL, mDeviceModel);
    }

    /**
     * 设备系统版本。
     */
    public String getSystemVersion() {
        return getKeyAndValue(TAG_SYSTEM_VERSION, DeviceUtil.getSdkVersion());
    }

    /**
     * 运营商信息，当前为空。
     */
    public String getCarrior() {
        return getKeyAndValue(TAG_CARRIOR, "");
    }

    /**
     * 应用版本渠道号。客户端的市场推广渠道号。选填参数。
     */
    public String getMarketChannel() {
    	 // The market channel is the client id of the stored public client-credentials token.
    	 return getKeyAndValue(TAG_MARKET_CHANNEL, OAuthHelper.getToken(mContext,
    			 "public_client_credentials_token").getClientId());
    }

    /**
     * 客户端是否第一次使用,1 是初次安装，0不是。 选填参数。
     */
    public String getFirstLauncher() {
        // Reports 1 only while the marker file is absent, and creates that file in the same call.
        // The first call after install therefore yields 'fl=1' and later calls 'fl=0'. If creating
        // the file fails, the next call reports 1 again.
        StringBuilder builder = new StringBuilder();
        builder.append(TAG_FIRST_LAUNCHER).append(SEPARATE_DOT);
        if (isFirstLauch()) {
            builder.append(1);
            try {
                String filePath = mContext.getFilesDir() + FILE;
                File mFile = new File(filePath);
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            builder.append(0);
        }
        return builder.toString();
    }

    /**
     * 是否是第一次安装
     */
    public boolean isFirstLauch() {
        // A first launch means the marker file under the files directory does not exist yet.
        String filePath = mContext.getFilesDir() + FILE;
        File mFile = new File(filePath);
        return !mFile.exists();
    }

    /**
     * Creates the marker without building a parameter, so a later getFirstLauncher reports 0.
     */
    public void setFirstLaunch() {
        String filePath = mContext.getFilesDir() + FILE;
        File mFile = new File(filePath);
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Emits 'suid=' with an empty value when g.a reports songUid; otherwise it emits the raw id
     * without URL encoding.
     */
    public String getSongUid(String songUid) {
        return g.a(songUid) ? getKeyAndValue(TAG_SONG_UID, "")
                : getKeyAndValue(TAG_SONG_UID, songUid);
    }

    public String getSongVersion(String songVersion) {
        return g.a(songVersion) ? getKeyAndValue(TAG_SONG_VERSION, "")
                : getKeyAndValue(TAG_SONG_VERSION, songVersion);
    }

    /**
     * URL-encodes the singer with Config.ENCODING so that '&' or '=' in a name cannot split the
     * query; for example, 'A&B' gives 'singer=A%26B'. An unsupported encoding makes the method
     * return null.
     */
    public String getSinger(String singer) {
        String encodeSinger = null;
        try {
            encodeSinger = g.a(singer) ? getKeyAndValue(TAG_SINGER, "")
                    : getKeyAndValue(TAG_SINGER, URLEncoder.encode(singer,
                            Config.ENCODING));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeSinger;
    }

    // get ArtistId
    public String getSingerId(String singerId) {
        // Encodes the same way as getSinger, but an encoding failure is ignored without printing
        // and null is returned.
        try {
            return g.a(singerId) ? getKeyAndValue(TAG_SINGERID, "")
                    : getKeyAndValue(TAG_SINGERID,
                            URLEncoder.encode(singerId, Config.ENCODING));
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    /**
     * Encodes the same way as getSinger and returns null on an encoding failure.
     */
    public String getTrackTitle(String trackTitle) {
        String encodeTitle = null;
        try {
            encodeTitle = g.a(trackTitle) ? getKeyAndValue(TAG_TRACK_TITLE, "")
                    : getKeyAndValue(TAG_TRACK_TITLE,
                            URLEncoder.encode(trackTitle, Config.ENCODING));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeTitle;
    }

    public String getAlbum(String album) {
        String encodeAlbum = null;
        try {
            encodeAlbum = g.a(album) ? getKeyAndValue(TAG_ALBUM, "")
                    : getKeyAndValue(TAG_ALBUM,
                            URLEncoder.encode(album, Config.ENCODING));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeAlbum;
    }

    /**
     * Uses the long overload, so a negative time loses its value ('pt='), whereas getPlayTime
     * keeps '-1'.
     */
    public String getDuration(long time) {
        return getKeyAndValue(TAG_PLAYED_TIME, time);
    }

    // 歌曲来源
    public String getSongFrom(String songFrom) {
        // Falls back to 'SDK' when g.a reports songFrom.
        return getKeyAndValue(TAG_SONG_FROM, g.a(songFrom) ? FROM_SDK
                : songFrom);
    }

    public String getFrom(String songFrom) {
        return getKeyAndValue(TAG_SONG_FROM, FROM_SDK);
    }

    public String getFrom2(String songFrom) {
        return getKeyAndValue(TAG_SONG_FROM2, FROM_SDK);
    }

    /**
     * Encoded as 1 or 0; true gives 's=1'.
     */
    public String getSuccess(boolean isSuccess) {
        return getKeyAndValue(TAG_SUCCESS, isSuccess);
    }

    public String getBeginTime(long beginTime) {
        return getKeyAndValue(TAG_BEGIN_TIME, beginTime);
    }

    /**
     * Clamps into the range 0 to MAX_CONNECT_TIME: 45000 gives 'ct=30000' and -5 gives 'ct=0'.
     */
    public String getConnectTime(long connectTime) {
        if (connectTime < 0) {
            connectTime = 0;
        } else if (connectTime > MAX_CONNECT_TIME) {
            connectTime = MAX_CONNECT_TIME;
        }
        return getKeyAndValue(TAG_CONNECT_TIME, connectTime);
    }

    /**
     * Converts to a string first, so negatives are kept: -1 gives 'pt=-1'.
     */
    public String getPlayTime(long playedTime) {
        return getKeyAndValue(TAG_PLAYED_TIME, "" + playedTime);
    }

    /**
     * A negative size yields 'tt=' with no value.
     */
    public String getTotalTime(long totalSize) {
        return getKeyAndValue(TAG_TOTAL_TIME, totalSize);
    }

    // 歌单中的序号
    public String getSongInList() {
        return getKeyAndValue(TAG_SONG_IN_LIST, mSongInList);
    }

    // 是否无损
    public String isLossless(boolean isLossless) {
        // The lossless flag goes through the long overload as 1 or 0, giving 'ndq=1' or 'ndq=0'.
        return getKeyAndValue(TAG_SONG_IS_LOSSLESS, isLossless ? 1 : 0);
    }

    /**
     * Sends Build.MANUFACTURER as the device reports it, without URL encoding.
     */
    public String getFactory() {
        return getKeyAndValue(TAG_FACTORY, Build.MANUFACTURER);
    }

    public String getSdkVersion() {
        return getKeyAndValue(TAG_SDK_VERSION, "3.2.1");
    }

    /**
     * Booleans become 1 or 0; ('s', false) gives 's=0'.
     */
    public static String getKeyAndValue(String key, boolean value) {
        StringBuilder builder = new StringBuilder();
        builder.append(key).append(SEPARATE_DOT);
        if (value) {
            builder.append(1);
        } else {
            builder.append(0);
        }
        return builder.toString();
    }

    /**
     * A negative number produces the key with an empty value, so ('tt', -1) gives 'tt='. Zero and
     * positive numbers are appended as digits.
     */
    public static String getKeyAndValue(String key, long value) {
        StringBuilder builder = new StringBuilder();
        builder.append(key).append(SEPARATE_DOT);
        if (value >= 0) {
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * Appends the value unencoded unless g.a reports it, in which case only 'key=' is produced.
     * Callers must URL-encode free text first.
     */
    public static String getKeyAndValue(String key, String value) {
        StringBuilder builder = new StringBuilder();
        builder.append(key).append(SEPARATE_DOT);
        if (!g.a(value)) {
            builder.append(value);
        }
        return builder.toString();
    }

    // 查询网络类型
    public String getNetworkState() {
        // Maps the active network's type name to 2 for wifi, 1 for mobile, and 0 for no network or
        // any other type; on wifi this gives 'ns=2'.
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int state = NETWORK_STATE_UNKNOWN;
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            if ("wifi".equalsIgnoreCase(info.getTypeName())) {
                state = NETWORK_STATE_WIFI;
            } else if ("mobile".equalsIgnoreCase(info.getTypeName())) {
                state = NETWORK_STATE_CELL;
            }
        }
        return getKeyAndValue(TAG_NETWORK_STATE, state);
    }

    // 判断当前网络是否连接
    public static boolean isNetworkAvailable(Context context) {
        // Returns true when any network known to ConnectivityManager is CONNECTED, not only the
        // active one. Returns false if the service is missing or nothing is connected.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            LogUtil.d(TAG, ("+++couldn't get connectivity manager"));
            return false;
        } else {
            NetworkInfo[] tmp = cm.getAllNetworkInfo();
            if (tmp != null) {
                for (int i = 0; i < tmp.length; i++) {
                    if (tmp[i].getState() == NetworkInfo.State.CONNECTED) {
                        LogUtil.d(TAG, ("+++network is available"));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 写Sdcard文件
     * 
     * @param url
     *            写入的数据
     */
    @SuppressWarnings("unused")
    private static void writeToSdcard(String FILE_NAME, String url, String action) {

        // Writes only in debug mode. Each call appends two lines to the named file on external
        // storage: the local time with the action, then the url.
        if (!LogUtil.isDebugMode()) {
            return;
        }
        LogUtil.d(TAG, ("writeToSdcard: action ") + action + " url:>>" + url);
        String fileName = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + FILE_NAME;
        File file = new File(fileName);
        com.baidu.i.FileSystemUtils.ensureWritableDir(file.getParent());
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode so earlier entries are kept.
            fos = new FileOutputStream(file, true);
            String time = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                    System.currentTimeMillis()).toString();
            fos.write(time.getBytes());
            fos.write(("  " + action).getBytes());
            fos.write("\n".getBytes());
            fos.write(url.getBytes());
            fos.write("\n".getBytes());
        } catch (NumberFormatException e) {
            LogUtil.d(TAG, ("writeToSdcard,NumberFormatException"));
        } catch (IOException e) {
            LogUtil.d(TAG, ("writeToSdcard,IOException"));
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    ////////// 广告信息搜集 ///////////

    public String getAdCommonUrl() {
        // Builds the ad monitoring URL from cuid, from=android, product=open, ua, timestamp and
        // the app version. It then adds tactics_id, listen_type and listen_type_id, each only when
        // its field is non-null.
        StringBuilder builder = new StringBuilder();
        builder.append(AD_URL).append(getDeviceUID()).append(PARAM_SEP)
                .append(getAdFrom()).append(PARAM_SEP)
                .append(getAdProduct()).append(PARAM_SEP)
                .append(getAdUa()).append(PARAM_SEP).append(getTimeStamp())
                .append(PARAM_SEP).append(getSoftwareVersion());
        if(currentTacticsId!= null){
        	builder.append(PARAM_SEP).append(getKeyAndValue(AD_TAG_TACTICS_ID, currentTacticsId));
        }
        if(currentListenType != null){
        	builder.append(PARAM_SEP).append(getKeyAndValue(AD_TAG_LISTEN_TYPE, currentListenType));
        }
        if(currentListenTypeId != null){
        	builder.append(PARAM_SEP).append(getKeyAndValue(AD_TAG_LISTEN_TYPE_ID, currentListenTypeId));
        }
        return builder.toString();
    }

    // 广告统计的网络类型：1=Wifi，2=数据流量，0=无网络或不能确定
    public String getAdNet() {
        // Ad logs code wifi as 1 and cellular as 2, the reverse of getNetworkState, and 0 for no
        // network or an unknown one. The fragment is built directly, for example 'net=1'.
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int state = NETWORK_STATE_UNKNOWN;
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            if ("wifi".equalsIgnoreCase(info.getTypeName())) {
                state = 1;
            } else if ("mobile".equalsIgnoreCase(info.getTypeName())) {
                state = 2;
            }
        }
        return AD_TAG_NET + "=" + state;
    }

    /**
     * Uses the same cached model as getDeviceModel, sent under the ua key.
     */
    public String getAdUa() {
    	if(mDeviceModel== null || mDeviceModel.length() == 0){
    		mDeviceModel =DeviceUtil.getPhoneVersion();
    	}
    	return getKeyAndValue(AD_TAG_UA, mDeviceModel);
    }

    /**
     * Starts a new timing window; getAdS2L and getAdL2P measure from this instant.
     */
    public synchronized void resetAdTimeStamp(){
    	timestamp = System.currentTimeMillis();
    }

    public void resetBuffct(){
    	buffct = 0;
    }
    public void addBuffct(){
    	buffct++;
    }
    /**
     * Emits the buffering count, which starts at 0 after resetBuffct or resetAdvDatas.
     */
    public String getAdBuffct(){
    	return getKeyAndValue(AD_TAG_BUFFCT, buffct);
    }
    /**
     * With no window started (-1), this yields 'timestamp=' with no value.
     */
    public String getTimeStamp(){
        return getKeyAndValue(AD_TAG_TIMESTAMP, timestamp);
    }
    /**
     * Recomputes the time elapsed since timestamp on each call; timestamp 1000 with now 1350 gives
     * 's2l=350'. With timestamp unset, the last value is reused, and an initial -1 gives 's2l='.
     */
    public String getAdS2L(){
    	// 从start到点击获取图片的时间
    	if(timestamp != -1){
    		S2L = System.currentTimeMillis() - timestamp;
    	}
    	return getKeyAndValue(AD_TAG_S2L, S2L);
    }
    /**
     * Also measured from timestamp, so a call made after getAdS2L in the same window gives a value
     * at least as large.
     */
    public String getAdL2P(){
     // 从获取图片到下载的时间
    	if(timestamp != -1){
    		L2P = System.currentTimeMillis() - timestamp;
    	}
    	return getKeyAndValue(AD_TAG_L2P, L2P);
    }
    public String getAdFrom(){
    	return getKeyAndValue(AD_TAG_FROM, "android");
    }
    public String getAdProduct(){
    	return getKeyAndValue(AD_TAG_PRODUCT, "open");
    }
    /**
     * Returns all timing fields and the buffering count to their initial values; the tactics id
     * and listen type stay set.
     */
    public void resetAdvDatas(){
    	timestamp = -1;
    	S2L = -1;// start2loadpic
        L2P = -1;// loadpic 2 play
        PIC2LOAD = -1; // 获得图片链接到加载 时间
    	buffct = 0;
    }

    /**
     * Either value may be null, which leaves its parameter out of getAdCommonUrl.
     */
    public void setListenTypeAndId(String listenType , String listenTypeId){
    	currentListenType = listenType;
    	currentListenTypeId = listenTypeId;
    }
    /**
     * Setting null leaves tactics_id out of later ad URLs.
     */
    public void setCurrentTacticsId(String tacticsId){
    	currentTacticsId = tacticsId;
    }
    
}
