/*
 * Keeps a push connection alive with a repeating wakeup alarm. The alarm's pingAction broadcast
 * reaches PingSender, which posts pingTask to the push HandlerThread and, when enabled,
 * httpPingTask to the request HandlerThread. runPushCycle pings an open MqttConnection, or
 * connects and then re-arms the alarm with an interval chosen from the cached network type. An
 * installation id, device id, session id and registration state are stored comma-separated in the
 * INSTALLATION file and cached in static fields. onCreate builds the threads, onStartCommand
 * registers receivers, creates the connection and arms the alarm, and onDestroy undoes all of it.
 */
package com.melnerio.android.pushclient;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class HcePushService extends Service {
	/*
	 * Static variables
	 */
	static HcePushService instance;

	/**
	 * Last result of updateNetworkType, shared statically: 0 no connection, 1 mobile through a
	 * proxy, 2 slow mobile, 3 fast mobile, 4 Wi-Fi. getPingInterval derives the ping period from
	 * it.
	 */
	private static int networkType;
	private static final String TAG = "HcePushService";
	/**
	 * Alarm repeat period in seconds; scheduleAlarm multiplies it by 1000. onStartCommand,
	 * NetworkStatusReceiver and runPushCycle each set it just before re-arming the alarm.
	 */
	public static Integer pingInterval = 10;

	/**
	 * onCreate appends the package name, making the action unique per package. PingSender's filter
	 * and the alarm's intent must both be built after that.
	 */
	public static String pingAction = "com.melnerio.android.intent.PING";

	// MQ client variables
	MqttConnection pushHandler;

	// Track the user's registration
	private static String installationId = null;

	/**
	 * Third field of the INSTALLATION file, cached by loadInstallation.
	 */
	private static String sessionId = "";

	/**
	 * Second field of the INSTALLATION file. In a two- or three-field file, a non-empty value
	 * makes loadInstallation set the registration state to "1".
	 */
	private static String deviceId = "";

	/**
	 * "1" means registered, or push disabled through setEnabled(false); push and HTTP pings are
	 * skipped in that state. These defaults are written when the INSTALLATION file is created.
	 */
	private static String registrationState = "0";

	// Private member variables to track this service object and the
	// MQ client.
	private NetworkStatusReceiver networkReceiver;

	/**
	 * Created only below Ice Cream Sandwich, where the background data setting and its change
	 * broadcast are tracked.
	 */
	private BackgroundDataReceiver backgroundDataReceiver;

	// Send a ping to the mw
	private PingSender pingSender;

	/**
	 * While false, logDebug and logTrace do nothing.
	 */
	private boolean debugEnabled = false;

	private PushLibraryHolder pendingAck = new PushLibraryHolder();

	// Whether background data is enabled
	private volatile boolean backgroundDataEnabled = true;

	// Pending intent fired by the repeating ping alarm
	private PendingIntent alarmIntent = null;

	boolean networkAvailable = true;

	private Handler requestHandler = null;

	boolean busy = false;

	/**
	 * Posted to the request thread by scheduleHttpPing; it is built with a reference to this
	 * service.
	 */
	private Runnable httpPingTask = new RetryConnectRunnable(this);

	/**
	 * While true, schedulePing drops ping requests.
	 */
	boolean pingPaused = false;

	/**
	 * Bound to the push thread's looper in onCreate, so posted pings run one at a time off the
	 * main thread.
	 */
	private Handler pushThreadHandler = null;

	// Task posted to the push thread on each ping
	private Runnable pingTask = new ReconnectRunnable(this);

	/**
	 * Held only while runPushCycle runs. Its finally block releases it and clears it, so the next
	 * cycle creates a new lock.
	 */
	private PowerManager.WakeLock wl = null;

	private PowerManager pm = null;

	/**
	 * Separate loopers for push pings and HTTP pings, so a slow HTTP ping cannot hold up push work
	 * queued on the other thread.
	 */
	private HandlerThread pushThread = null;
	private HandlerThread requestThread = null;

	/**
	 * Publishes this object in the static instance field, which saveInstallation uses to find the
	 * data directory.
	 */
	public HcePushService() {
		instance = this;

	}

	private final IRemoteService.RemoteServiceStub cardStateListener = new RemoteServiceImpl(
			this);

	void dispatchEvent(ResultStatus paramResultStatus, Bundle paramBundle) {

	}

	/**
	 * Lazily creates the single MqttConnection, taking the host from the application's push_url
	 * meta-data. A missing package (NameNotFound) or a null metaData bundle (NullPointerException)
	 * is logged and leaves an empty host.
	 */
	public MqttConnection getPushHandler() {
		if (pushHandler == null) {
			String str = "";
			try {
				str = getPackageManager().getApplicationInfo(getPackageName(),
						PackageManager.GET_META_DATA).metaData
						.getString("push_url");
			} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
				Log.e("HcePushService", "Failed to load meta-data, NameNotFound: "
						+ localNameNotFoundException.getMessage());
			} catch (NullPointerException localNullPointerException) {
				Log.e("HcePushService", "Failed to load meta-data, NullPointer: "
						+ localNullPointerException.getMessage());
			}
			String hostname;
			// Null and empty values both fall back to an empty host name.
			if ((str != null) && (!str.isEmpty()) && (str.length() != 0)) {
				hostname = str;
			} else {
				hostname = "";
			}

			pushHandler = new MqttConnection(this, hostname);

		}
		return pushHandler;
	}

	/**
	 * Needs both the NFC and the host card emulation system features; a device with NFC but no HCE
	 * gets false.
	 */
	Boolean isHceSupported() {
		PackageManager pckmgr = getPackageManager();
		boolean hasNfc = pckmgr.hasSystemFeature("android.hardware.nfc");
		boolean hasHce = pckmgr.hasSystemFeature("android.hardware.nfc.hce");
		if (hasNfc == true && hasHce == true) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Posts httpPingTask only when the httpEnable preference is set (default true here), HCE is
	 * supported and the registration state is not 1. Before onCreate, requestHandler is null and
	 * nothing is posted.
	 */
	void scheduleHttpPing() {

		if (getBooleanPref("httpEnable", true)) {

			if (isHceSupported()) {
				// getRegistrationState rereads the INSTALLATION file on each call. A stored state
				// that is not an integer makes parseInt throw NumberFormatException.
				if (Integer.parseInt(HcePushService.getRegistrationState(getApplicationContext())) != 1) {
					if (requestHandler != null) {
						requestHandler.post(httpPingTask);
					}
				}
			}
		}
	}

	/**
	 * Before onCreate the handler is null, so the request is dropped.
	 */
	void schedulePing() {

		if (pushThreadHandler != null && !pingPaused) {
			pushThreadHandler.post(pingTask);
		}

	}

	/**
	 * Does nothing when HCE is unsupported or the registration state is 1. Otherwise it keeps the
	 * CPU awake while it refreshes the network type, then pings an open connection or tries to
	 * connect. pushHandler must already exist; a null handler throws NullPointerException, which
	 * the catch only logs.
	 */
	void runPushCycle() {

		if (isHceSupported()) {
			if (Integer.parseInt(HcePushService.getRegistrationState(getApplicationContext())) != 1) {

				try {

					if (pm == null) {
						pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
					}
					if (wl == null) {
						wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
								"MQTT");
					}
					if (!wl.isHeld()) {
						wl.acquire();
					}

					updateNetworkType(this.getApplicationContext());
					// Passes the 0 to 4 network type to the connection before it pings or
					// connects.
					pushHandler.setState(networkType);
					if (pushHandler.isConnected()) {
						// refresh the session
						pushHandler.pingServer();
					} else {
						pushHandler.connect("hce");
						if (pushHandler.isConnected()) {
							// Only a fresh connection re-arms the alarm. For example, on Wi-Fi
							// networkType is 4, so the alarm then repeats every 270 seconds.
							pingInterval = getPingInterval();
							scheduleAlarm();
						}

					}
				}

				catch (Exception e) {
					Log.e(TAG, Log.getStackTraceString(e));
				} finally {
					// Releasing in finally means an exception during connect or ping cannot leave
					// the wake lock held.
					if (wl != null) {
						if (wl.isHeld()) {
							wl.release();
							wl = null;
						}
					}
				}
			}

		}

	}

	/**
	 * Makes pingAction package-specific and starts the push and request HandlerThreads. The null
	 * guards stop a repeated call from starting extra threads. This runs before onStartCommand,
	 * which relies on both handlers and the suffixed action.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		pingAction = "com.melnerio.android.intent.PING." + this.getPackageName();
		if (pushThread == null) {
			pushThread = new HandlerThread("push");
			pushThread.start();
		}
		// getLooper waits until the thread has prepared its looper, so the Handler below is bound
		// to a live looper.
		Looper pushHandlerLooper = pushThread.getLooper();
		if (pushThreadHandler == null) {
			pushThreadHandler = new Handler(pushHandlerLooper);
		}

		if (requestThread == null) {
			requestThread = new HandlerThread("request");
			requestThread.start();
		}
		Looper requestHandlerLooper = requestThread.getLooper();
		if (requestHandler == null) {
			requestHandler = new Handler(requestHandlerLooper);
		}
	}

	/**
	 * Quitting the loopers discards queued ping tasks. The connection is then disconnected, the
	 * repeating alarm cancelled and the receivers unregistered.
	 */
	@Override
	public void onDestroy() {

		if (requestThread != null) {
			requestThread.quit();
			requestThread = null;

		}
		if (pushThread != null) {
			pushThread.quit();
			pushThread = null;

		}
		if (pushHandler != null) {
			pushHandler.disconnect();
		}
		// Cancelling the alarm stops ping broadcasts from firing once the service is gone.
		if (alarmIntent != null) {
			((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE))
					.cancel(alarmIntent);
			alarmIntent = null;
		}
		unregisterReceivers();
		super.onDestroy();
	}

	/**
	 * Every client binds to the same RemoteServiceImpl stub, created with this service.
	 */
	@Override
	public IBinder onBind(Intent paramIntent) {
		return this.cardStateListener;
	}

	/**
	 * Each start registers any missing receivers, makes sure the connection object exists, queues
	 * an immediate ping and re-arms the alarm: every 5 seconds while a network is connected,
	 * otherwise every 300 seconds. START_STICKY asks the system to recreate the service after it
	 * is killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		registerReceivers();
		getPushHandler();
		schedulePing();
		if (isNetworkAvailable()) {
			pingInterval = 5;
		} else {
			pingInterval = 300;
		}
		scheduleAlarm();
		return START_STICKY;
	}

	public void logDebug(String paramTag, String paramMessage) {
		logTrace("debug", paramTag, paramMessage);
	}

	/**
	 * Packs severity, tag and message into a Bundle and passes it to dispatchEvent with ERROR
	 * status, whatever the severity.
	 */
	private void logTrace(String paramTraceSeverity, String paramTag,
			String paramErrorMessage) {
		if (this.debugEnabled) {
			Bundle localBundle = new Bundle();
			localBundle.putString("HcePushService.traceSeverity",
					paramTraceSeverity);
			localBundle.putString("HcePushService.traceTag", paramTag);
			localBundle.putString("HcePushService.errorMessage",
					paramErrorMessage);
			dispatchEvent(ResultStatus.ERROR, localBundle);
		}
	}

	/**
	 * The null checks keep repeated onStartCommand calls from registering a receiver more than
	 * once.
	 */
	private void registerReceivers() {
		if (networkReceiver == null) {
			networkReceiver = new NetworkStatusReceiver();
			registerReceiver(networkReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
		}
		// Below API 14 the background data setting is read here and its changes are followed. From
		// API 14 on, backgroundDataEnabled keeps its true default.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			ConnectivityManager localConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			backgroundDataEnabled = localConnectivityManager
					.getBackgroundDataSetting();
			if (backgroundDataReceiver == null) {
				backgroundDataReceiver = new BackgroundDataReceiver();
				registerReceiver(
						backgroundDataReceiver,
						new IntentFilter(
								ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED));
			}
		}

		if (pingSender == null) {
			pingSender = new PingSender();
			registerReceiver(pingSender, new IntentFilter(pingAction));
		}
	}

	/**
	 * Only the PingSender step is guarded, so a failure there is logged and onDestroy still goes
	 * on to super.onDestroy.
	 */
	private void unregisterReceivers() {
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (backgroundDataReceiver != null) {
				unregisterReceiver(backgroundDataReceiver);
			}
		}

		try {

			if (pingSender != null) {
				unregisterReceiver(pingSender);
				pingSender = null;
			}

		} catch (Exception e) {
			Log.e("mqtt", "unregister failed", e);
		}

	}

	/**
	 * Cancels any armed alarm, then re-arms it as an elapsed-realtime wakeup. It first fires 200
	 * ms from now and repeats every pingInterval seconds; for example, 170 gives a 170000 ms
	 * period.
	 */
	void scheduleAlarm() {
		AlarmManager alarmMgr = (AlarmManager) this.getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		if (alarmIntent != null) {
			alarmMgr.cancel(alarmIntent);
		}
		// One PendingIntent is created and reused, targeting the current pingAction.
		if (alarmIntent == null) {
			alarmIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0,
					new Intent(pingAction), PendingIntent.FLAG_UPDATE_CURRENT);
		}
		alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				(int) (SystemClock.elapsedRealtime() + 200), pingInterval * 1000,
				alarmIntent);
	}

	/**
	 * Runs on the main thread at each alarm broadcast and only queues work on the background
	 * threads. Exceptions are logged, so one failing tick does not end the receiver.
	 */
	public class PingSender extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				schedulePing();
				// Here httpEnable defaults to false, so the alarm triggers HTTP pings only when
				// the preference is stored as true; scheduleHttpPing then rechecks it.
				if (getBooleanPref("httpEnable", false)) {
					scheduleHttpPing();
				}
			} catch (Exception e) {
				Log.d(TAG, Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Utility method to get the mobile/wifi network type
	 * 
	 * @param context
	 *            Context object
	 * @return the network type, which could be unknown.
	 */
	public static int updateNetworkType(Context context) {
		// Maps the active connection to networkType and returns it. Wi-Fi gives 4. Mobile with a
		// default proxy host gives 1, and mobile without one gives 3 for fast radio types or 2
		// otherwise. No connected network gives 0. Any other connected type leaves the previous
		// value unchanged.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (null != networkInfo && networkInfo.isConnected()) {
			String type = networkInfo.getTypeName();
			if (type.equalsIgnoreCase("WIFI")) {
				networkType = 4;
			} else if (type.equalsIgnoreCase("MOBILE")) {
				String proxyUrl = Proxy.getDefaultHost();
				if (TextUtils.isEmpty(proxyUrl)) {
					if (isHighSpeedMobile(context)) {
						networkType = 3;
					} else {
						networkType = 2;
					}
				} else {
					networkType = 1;
				}
			}
		} else {
			networkType = 0;
		}
		return networkType;
	}

	/**
	 * Returns the seconds between pings for the cached networkType: 270 for Wi-Fi, 170 for either
	 * direct mobile type, 3600 with no connection. Proxied mobile (1) and unknown values keep the
	 * 270 default.
	 */
	public static int getPingInterval() {

		int interval = 270;

		if (networkType == 4) {
			interval = 270;
		} else if (networkType == 3) {
			interval = 170;
		} else if (networkType == 2) {
			interval = 170;
		} else if (networkType == 0) {
			interval = 3600;
		}

		return interval;

	}

	/**
	 * check high speed mobile.
	 * 
	 * @param context
	 *            Context object
	 * @return if false, it's slow mobile
	 */
	private static boolean isHighSpeedMobile(Context context) {
		// GPRS, EDGE, CDMA, 1xRTT and iDEN count as slow, and the UMTS-to-LTE group counts as
		// fast. Unlisted types and a missing TelephonyManager also give false.
		TelephonyManager teleMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (null == teleMgr) {
			return false;
		}
		boolean isHich = true;
		int curNetType = teleMgr.getNetworkType();
		switch (curNetType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			isHich = false;
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_LTE:
			isHich = true;
			break;
		default:
			isHich = false;
			break;
		}
		return isHich;
	}

	/*
	 * Does the phone have a working data connection?
	 */
	public boolean isNetworkAvailable() {
		// Short-circuits on a null active network before checking that it is both available and
		// connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Stop the push session
	 */
	public void stopPushSession() {
		// pushHandler is not cleared, so a later cycle can reconnect the same object.
		if (pushHandler != null) {
			pushHandler.disconnect();
		}

	}

	/**
	 * 
	 * @return the id of the last installation
	 */
	public static synchronized String getInstallationId(Context context) {

		// Read installation file. If file doesn't exist, create installation.

		File installation = new File(context.getApplicationInfo().dataDir,
				"INSTALLATION");

		// The file is created only while no installation id is cached. After the first load, it is
		// reread on each call but not recreated here.
		if (HcePushService.installationId == null) {

			try {

				// A new file gets a fresh UUID plus the current static device id, session id and
				// state.
				if (!installation.exists()) {
					HcePushService.createInstallation(installation,
							HcePushService.deviceId,
							HcePushService.sessionId,
							HcePushService.registrationState);
				}

			} catch (Exception ex) {
				// I/O failures are rethrown unchecked, so callers must handle a RuntimeException.
				throw new RuntimeException(ex);
			}
		}

		try {

			// Rereading on each call makes the returned value follow the latest write to the file.
			HcePushService.loadInstallation(installation);

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		return HcePushService.installationId;

	}

	/**
	 * 
	 * @return the stored device id
	 */
	public static synchronized String getDeviceId(Context context) {

		// Read installation file. If file doesn't exist, create installation.

		File installation = new File(context.getApplicationInfo().dataDir,
				"INSTALLATION");

		if (HcePushService.installationId == null) {

			try {

				if (!installation.exists()) {
					HcePushService.createInstallation(installation,
							HcePushService.deviceId,
							HcePushService.sessionId,
							HcePushService.registrationState);
				}

			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}

		try {

			HcePushService.loadInstallation(installation);

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		// Stays empty until the file holds a second field.
		return HcePushService.deviceId;

	}

	/**
	 * 
	 * @return the stored registration state
	 */
	public static synchronized String getRegistrationState(Context context) {

		// Read installation file. If file doesn't exist, create installation.

		File installation = new File(context.getApplicationInfo().dataDir,
				"INSTALLATION");

		// Like the other getters, creates the file once while no installation id is loaded.
		if (HcePushService.installationId == null) {

			try {

				if (!installation.exists()) {
					HcePushService.createInstallation(installation,
							HcePushService.deviceId,
							HcePushService.sessionId,
							HcePushService.registrationState);
				}

			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}

		try {

			HcePushService.loadInstallation(installation);

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		// Stays "0" until the file has a fourth field, or a two- or three-field file holds a
		// non-empty device id, which sets "1".
		return HcePushService.registrationState;

	}

	/**
	 * 
	 * @return the stored session id
	 */
	public static synchronized String getSessionId(Context context) {

		// Read installation file. If file doesn't exist, create installation.

		File installation = new File(context.getApplicationInfo().dataDir,
				"INSTALLATION");

		if (HcePushService.installationId == null) {

			try {

				if (!installation.exists()) {
					HcePushService.createInstallation(installation,
							HcePushService.deviceId,
							HcePushService.sessionId,
							HcePushService.registrationState);
				}

			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}

		try {

			HcePushService.loadInstallation(installation);

		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}

		return HcePushService.sessionId;

	}

	/**
	 * Reads the installation file (if it exists)
	 * 
	 * @param paramFile
	 *            file path/name to load
	 * @throw IOException on error
	 */
	private static void loadInstallation(File paramFile) throws IOException {

		RandomAccessFile f = new RandomAccessFile(paramFile, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		// Decodes with the platform default charset, the same charset getBytes uses in the
		// writers.
		String data = new String(bytes);
		// split drops trailing empty strings. "u,,,0" gives four fields, but "u,,," gives only
		// one, the id.
		String[] var = data.split(",");

		// Each field count assigns only the fields it has; cached values for the missing ones keep
		// whatever an earlier load left.
		if (var.length == 1) {
			HcePushService.installationId = var[0];
		}

		if (var.length == 2) {
			HcePushService.installationId = var[0];
			HcePushService.deviceId = var[1];
			if (HcePushService.deviceId != null
					&& HcePushService.deviceId.length() > 0) {
				HcePushService.registrationState = "1";
			}

		}

		if (var.length == 3) {
			HcePushService.installationId = var[0];
			HcePushService.deviceId = var[1];
			HcePushService.sessionId = var[2];
			if (HcePushService.deviceId != null
					&& HcePushService.deviceId.length() > 0) {
				HcePushService.registrationState = "1";
			}

		}

		// Only a four-field file sets the registration state directly.
		if (var.length == 4) {
			HcePushService.installationId = var[0];
			HcePushService.deviceId = var[1];
			HcePushService.sessionId = var[2];
			HcePushService.registrationState = var[3];
		}

	}

	/**
	 * Rewrites the file as installationId, deviceId, sessionId and state. It finds the data
	 * directory through the static instance, so the service must already be constructed. For
	 * example, state "1" with empty device and session ids writes "u,,,1", which splits back into
	 * four fields.
	 */
	public void saveInstallation(String state) throws IOException {
		File installation;

		installation = new File(instance.getApplicationInfo().dataDir,
				"INSTALLATION");

		FileOutputStream localFileOutputStream = new FileOutputStream(
				installation);

		// installationId is appended before getDeviceId and getSessionId reload the file, so it is
		// the value cached before this call.
		String returnValue = new StringBuilder()
				.append(installationId)
				.append(",")
				.append(HcePushService.getDeviceId(getApplicationContext()))
				.append(",")
				.append(HcePushService.getSessionId(getApplicationContext())).append(",").append(state)
				.toString();

		localFileOutputStream.write(returnValue.getBytes());
		localFileOutputStream.close();
	}

	/**
	 * Creates a new installation. The new installation is created by generating
	 * a new UUID for the application/device. The generated installation id is
	 * then written to a file.
	 * 
	 * @param paramFile
	 *            file path/name to load
	 * @throw IOException on error
	 */
	public static void createInstallation(File paramFile, String deviceId,
			String sessionId, String state) throws IOException {

		// Overwrites paramFile with a new random UUID followed by the given values. With the
		// defaults this is the UUID plus ",,,0", which reloads as four fields.
		FileOutputStream localFileOutputStream = new FileOutputStream(
				paramFile);

		String returnValue = new StringBuilder()
				.append(UUID.randomUUID().toString()).append(",")
				.append(deviceId).append(",").append(sessionId).append(",")
				.append(state).toString();

		localFileOutputStream.write(returnValue.getBytes());
		localFileOutputStream.close();
		return;

	}

	/**
	 * A value stored under key with a non-boolean type makes getBoolean throw ClassCastException,
	 * which is logged before the default is returned.
	 */
	public synchronized boolean getBooleanPref(String key,
			boolean defaultValue) {
		boolean retValue = defaultValue;
		SharedPreferences preferences = getPreferences();
		try {
			retValue = preferences.getBoolean(key, defaultValue);
		} catch (Exception e) {
			Log.e(TAG, ".getBoolean() preference was in wrong format for key: " + key
					+ ". Exception: " + e);
		}
		return retValue;
	}

	private SharedPreferences getPreferences() {
		// The same HcePreferences file as PushRegistration.
		return getApplicationContext().getSharedPreferences("HcePreferences",
				Context.MODE_PRIVATE);
	}

	/**
	 * Turning the setting on queues a ping only if data had been disabled. Turning it off clears
	 * the flag and disconnects the push session.
	 */
	private class BackgroundDataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			logDebug(TAG, "Reconnect since BroadcastReceiver.");

			if (cm.getBackgroundDataSetting()) {
				if (!backgroundDataEnabled) {
					backgroundDataEnabled = true;
					schedulePing();
				}
			} else {
				backgroundDataEnabled = false;
				stopPushSession();
			}

		}
	}

	/**
	 * Internal broadcast receiver to handle when the underlying network changes or is
	 * restored.
	 * 
	 */
	private class NetworkStatusReceiver extends BroadcastReceiver {
		/**
		 * For each connectivity change, holds a partial wake lock while it refreshes networkType
		 * and re-arms the alarm: hourly (3600 s) with no connection, otherwise every 10 s so a
		 * restored network is pinged promptly.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			logDebug(TAG, "Internal network status receive.");

			PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);

			PowerManager.WakeLock wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"MQTT");

			wakeLock.acquire();
			Log.d(TAG, " Network recovery:" + isNetworkAvailable());
			updateNetworkType(context);
			if (networkType == 0) {
				pingInterval = 3600;
			} else {
				pingInterval = 10;
			}
			scheduleAlarm();
			wakeLock.release();
		}
	}

}
