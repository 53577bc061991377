/*
 * A singleton that runs one speech-recognition session at a time and reports its progress to a
 * status listener. startWork checks its inputs and builds a recognizer, then either sends text,
 * plays a begin tone or starts the record manager. RecognizerCallback then feeds audio and posts
 * statuses, which UiHandler routes to dispatchStatus, handleNetworkStatus and handleError on the
 * main looper. dispatchStatus moves workState, delivers results, arms the timeout and ends the
 * session through resetState.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.android.common.net.ConnectManager;

import java.util.List;

public final class VoiceRecognitionClient implements NoProGuard {
	private static final String TAG = VoiceRecognitionClient.class
			.getSimpleName();

	public static final int CLIENT_STATUS_NONE = 1;

	public static final int CLIENT_STATUS_START_RECORDING = 0;

	public static final int CLIENT_STATUS_SPEECH_START = 2;

	public static final int CLIENT_STATUS_UPDATE_RESULTS = 10;

	public static final int CLIENT_STATUS_SPEECH_END = 4;

	public static final int CLIENT_STATUS_FINISH = 5;

	public static final int CLIENT_STATUS_USER_CANCELED = 61440;

	public static final int CLIENT_STATUS_ERROR = 0xffff;

	public static final int ERROR_CLIENT = 0x20000;

	public static final int ERROR_CLIENT_UNKNOWN = 0x20001;

	public static final int ERROR_CLIENT_NO_SPEECH = 0x20002;

	public static final int ERROR_CLIENT_TOO_LONG = 0x20003;

	public static final int ERROR_CLIENT_TOO_SHORT = 0x20004;

	public static final int ERROR_CLIENT_JNI_EXCEPTION = 0x20005;

	public static final int ERROR_CLIENT_WHOLE_PROCESS_TIMEOUT = 0x20006;

	public static final int ERROR_RECORDER = 0x30000;

	public static final int ERROR_RECORDER_UNAVAILABLE = 0x30001;

	public static final int ERROR_RECORDER_INTERCEPTED = 0x30002;

	public static final int ERROR_NETWORK = 0x40000;

	public static final int ERROR_NETWORK_UNUSABLE = 0x40001;

	public static final int ERROR_NETWORK_CONNECT_ERROR = 0x40002;

	public static final int ERROR_NETWORK_TIMEOUT = 0x40003;

	public static final int ERROR_NETWORK_PARSE_EERROR = 0x40004;

	public static final int ERROR_SERVER = 0x50000;

	public static final int ERROR_SERVER_PARAMETER_ERROR = 0x51001;

	public static final int ERROR_SERVER_RECOGNITION_ERROR = 0x51002;

	public static final int ERROR_SERVER_INVALID_APP_NAME = 0x51005;

	public static final int ERROR_SERVER_BACKEND_ERROR = 0x51006;

	public static final int ERROR_SERVER_SPEECH_QUALITY_ERROR = 0x51007;

	public static final int ERROR_WHOLE_PROCESS_TIMEOUT = 0x60000;

	public static final int START_WORK_RESULT_WORKING = 0;

	public static final int START_WORK_RESULT_NET_UNUSABLE = 1;

	public static final int START_WORK_RESULT_NULL_LISTENER = 2;

	public static final int START_WORK_RESULT_RECORDER_UNUSABLE = 3;

	public static final int START_WORK_RESULT_RECOGNITING = 4;

	public static final int START_WORK_RESULT_RELEASED = 5;

	public static final int NETWORK_STATUS_FINISH = 0x10002;

	public static final int NETWORK_STATUS_START = 0x10001;

	public static final int CLIENT_STATUS_PLAY_BEGINE_TONE_START = 6;

	public static final int CLIENT_STATUS_PLAY_BEGINE_TONE_END = 7;

	public static final int CLIENT_STATUS_PLAY_END_TONE_START = 8;

	public static final int CLIENT_STATUS_PLAY_END_TONE_END = 9;

	/**
	 * Static, so it survives resetState. It picks the finish result: a candidate list for family
	 * 0x10000, JSON for 0x20000, and null otherwise.
	 */
	private static int productType = 0;

	private static VoiceRecognitionClient instance;

	Context context;

	/**
	 * Session phase: 0 idle, 1 begin tone, 2 listening, 3 speech, 4 speech ended, 5 end tone.
	 * startWork only starts from 0.
	 */
	int workState;

	/**
	 * 0 none, 1 request started, 2 finished; releaseEngine closes out a request still at 1.
	 */
	private int networkState;

	long volumeLevel;

	MediaPlayer beginTonePlayer;

	MediaPlayer endTonePlayer;

	private List<String> candidateWords;

	private String serverUniqueId;

	/**
	 * Stays -1 until a non-empty candidate update arrives; resetState saves it only within 0..255.
	 */
	private int lastSessionId;

	boolean inSpeech;

	VoiceRecognitionConfig config;

	Handler uiHandler;

	VoiceRecognitionClient$VoiceClientStatusChangeListener listener;

	Recognizer recognizer;

	private Handler timeoutHandler;

	RecordManager netManager;

	private RecognizerCallback callbackAdapter;

	private VoiceRecognitionClient(Context context) {
		networkState = 0;
		beginTonePlayer = null;
		endTonePlayer = null;
		candidateWords = null;
		serverUniqueId = "";
		lastSessionId = -1;
		inSpeech = false;
		callbackAdapter = new RecognizerCallback(this);
		this.context = context;
		uiHandler = new UiHandler(this, context.getMainLooper());
		timeoutHandler = new TimeoutHandler(this, context.getMainLooper());
		netManager = new RecordManager();
		workState = 0;
	}

	/**
	 * Checks run in a fixed order, and the first failure decides the code: no context 5, missing
	 * listener or config 2, busy 4, no network 1. productType and candidateWords change even when
	 * a check fails.
	 */
	private int startWork(VoiceRecognitionClient$VoiceClientStatusChangeListener listener,
			VoiceRecognitionConfig config, Recognizer customRecognizer) {
		if (config != null) {
			productType = config.productFamily;
		}
		candidateWords = null;
		if (context == null) {
			return 5;
		}
		if (listener == null || config == null) {
			return 2;
		}
		if (workState != 0 || netManager.isRecording()) {
			return START_WORK_RESULT_RECOGNITING;
		}
		if (!ConnectManager.isNetworkConnected(context)) {
			return START_WORK_RESULT_NET_UNUSABLE;
		}
		this.config = config;
		this.listener = listener;
		// The record manager is reused, so its callback and stored session id are set again on
		// every start.
		netManager.setCallback(callbackAdapter);
		netManager.setSessionId(SessionStore.load(context));
		if (customRecognizer == null) {
			recognizer = new DefaultRecognizer(context, config);
		} else {
			recognizer = customRecognizer;
		}
		recognizer.setHandler(uiHandler);
		// A non-empty text is sent without recording: only a null chunk flagged as the end is fed.
		if (!config.text.equals("")) {
			feedAudio(null, false, false, true);
			return START_WORK_RESULT_WORKING;
		}
		// Recording is deferred here; BeginTonePlayerListener starts it when the tone ends, and
		// only if workState is still 1.
		if (config.beginSoundEnabled) {
			beginTonePlayer = MediaPlayer.create(context, config.beginSoundResId);
			beginTonePlayer.setOnCompletionListener(new BeginTonePlayerListener(this));
			beginTonePlayer.start();
			dispatchStatus(CLIENT_STATUS_PLAY_BEGINE_TONE_START);
			return START_WORK_RESULT_WORKING;
		}
		if (netManager != null) {
			netManager.start(context, config);
			workState = 2;
		}
		return START_WORK_RESULT_WORKING;
	}

	/**
	 * releaseEngine runs before listener is cleared because it may still notify the listener.
	 * Removing 0x60000 keeps an old timeout from firing into the next session.
	 */
	private void resetState() {
		releaseEngine();
		netManager.stop();
		callbackAdapter.resetSpeechStarted();
		listener = null;
		timeoutHandler.removeMessages(393216);
		config = null;
		volumeLevel = 0L;
		networkState = 0;
		workState = 0;
		if (lastSessionId >= 0 && lastSessionId < 256) {
			SessionStore.save(context, lastSessionId);
		}
	}

	/**
	 * Applies a status to workState, collects its result and hands both to the listener. A second
	 * loop pass happens only after CLIENT_STATUS_SPEECH_END with an end tone, to report
	 * CLIENT_STATUS_PLAY_END_TONE_START; every other path returns after one pass.
	 */
	final void dispatchStatus(int status) {
		while (true) {
			Object result = null;
			// Captured first because FINISH, USER_CANCELED and ERROR run resetState, which clears
			// listener; the captured one still gets the status.
			VoiceRecognitionClient$VoiceClientStatusChangeListener ml = listener;
			boolean recognizing = false;

			switch (status) {
			case CLIENT_STATUS_START_RECORDING:
			case CLIENT_STATUS_NONE:
				recognizing = true;
				break;
			case CLIENT_STATUS_SPEECH_START:
			case 3: {
				workState = 3;
				break;
			}
			case CLIENT_STATUS_SPEECH_END: {
				workState = 4;
				break;
			}
			case CLIENT_STATUS_FINISH: {
				// Example: PRODUCT_INPUT (0x10002) has family 0x10000 and yields candidates;
				// PRODUCT_HAO123 (0x20001) has family 0x20000 and yields JSON.
				if (productType == 0x10000) {
					RecognitionResult srr = recognizer.getResult();
					candidateWords = srr.candidates;
					result = candidateWords;
					serverUniqueId = srr.serverId;
				} else if (productType == 0x20000) {
					result = recognizer.getJsonResult();
				}
				resetState();
				break;
			}
			case CLIENT_STATUS_PLAY_BEGINE_TONE_START: {
				workState = 1;
				break;
			}
			case CLIENT_STATUS_PLAY_BEGINE_TONE_END: {
				if (workState == 1) {
					workState = 2;
				}
				break;
			}
			case CLIENT_STATUS_PLAY_END_TONE_START: {
				workState = 5;
				break;
			}
			case CLIENT_STATUS_PLAY_END_TONE_END: {
				if (workState == 5) {
					workState = 4;
				}
				break;
			}
			case CLIENT_STATUS_UPDATE_RESULTS: {
				if (recognizer.isTextResult()) {
					RecognitionResult srr = recognizer.getResult();
					candidateWords = srr.candidates;
					result = candidateWords;
					serverUniqueId = srr.serverId;
				} else {
					List<List<Candidate>> list = recognizer.getCandidates();
					// An update with no candidates returns without notifying the listener or
					// arming the timeout.
					if (list == null) {
						return;
					} else {
						int size = list.size();
						if (size <= 0) {
							return;
						} else {
							result = list;
							lastSessionId = recognizer.getSessionId();
						}
					}
				}
				recognizing = true;
				break;
			}
			case CLIENT_STATUS_USER_CANCELED: {
				if (recognizer != null) {
					recognizer.cancel();
				}
				resetState();
				break;
			}
			case CLIENT_STATUS_ERROR: {
				resetState();
				break;
			}
			default: {
				break;
			}
			}
			if (recognizing) {
				// in single sentence mode the whole process is limited to 30 seconds
				if (config.speechMode == 0) {
					Message message = timeoutHandler.obtainMessage(393216);
					timeoutHandler.sendMessageDelayed(message, 30000L);
				}
				workState = 2;
			}
			if (ml != null) {
				ml.onClientStatusChange(status, result);
			}
			// The end tone starts after the listener has seen SPEECH_END; when it ends,
			// EndTonePlayerListener posts 9, which moves workState from 5 back to 4.
			if (status == CLIENT_STATUS_SPEECH_END && config != null
					&& config.endSoundEnabled) {
				endTonePlayer = MediaPlayer
						.create(context, config.endSoundResId);
				endTonePlayer.setOnCompletionListener(new EndTonePlayerListener(
						this));
				endTonePlayer.start();
				// report the start of the end tone in the next pass
				status = CLIENT_STATUS_PLAY_END_TONE_START;
			} else {
				return;
			}
		}
	}

	/**
	 * The listener hears the error before CLIENT_STATUS_ERROR resets the session and clears it.
	 */
	void handleError(int product, int errorId) {
		if (product == 3) {
			networkState = 3;
		}
		listener.onError(product, errorId);
		dispatchStatus(CLIENT_STATUS_ERROR);
	}

	/**
	 * START and FINISH update networkState and notify the listener, and FINISH also ends the
	 * session. 65539 (0x10003) triggers a result update; other values are ignored.
	 */
	void handleNetworkStatus(int what, Bundle bundle) {
		if (what == NETWORK_STATUS_START) {
			networkState = 1;
			listener.onNetworkStatusChange(what, null);
			return;
		} else if (what == NETWORK_STATUS_FINISH) {
			networkState = 2;
			listener.onNetworkStatusChange(what, null);
			dispatchStatus(CLIENT_STATUS_FINISH);
			return;
		} else if (what == 65539) {
			dispatchStatus(com.baidu.voicerecognition.android.VoiceRecognitionClient.CLIENT_STATUS_UPDATE_RESULTS);
		}
	}

	/**
	 * Shares this client's lock with releaseEngine, so no chunk is fed while the recognizer is
	 * being released. Once it is null, chunks are dropped.
	 */
	final synchronized void feedAudio(byte data[], boolean isStart,
			boolean isLast, boolean others) {
		if (recognizer != null) {
			recognizer.feed(data, isStart, isLast, others);
		}
	}

	private synchronized void releaseEngine() {
		if (recognizer != null) {
			recognizer.release();
			// A request still marked started is reported as finished so the listener sees it
			// close.
			if (networkState == 1) {
				networkState = 2;
				listener.onNetworkStatusChange(NETWORK_STATUS_FINISH, null);
			}
			recognizer = null;
		}
	}

	/**
	 * Only the first call's context is kept until releaseInstance.
	 */
	public static synchronized VoiceRecognitionClient getInstance(
			Context context) {
		if (instance == null) {
			instance = new VoiceRecognitionClient(context);
		}
		return instance;
	}

	public static void releaseInstance() {
		if (instance != null) {
			instance.dispatchStatus(CLIENT_STATUS_USER_CANCELED);
			instance.context = null;
			instance = null;
		}
	}

	/**
	 * Clamps the volume to 5000 and divides by 50 using integer division; example: 2600 gives 52
	 * and 9000 gives 100. It returns 0 only when a config has disabled voice power.
	 */
	public final long getCurrentDBLevelMeter() {
		Long v = null;
		long max = 5000;
		if (config == null || config.voicePowerEnabled == true) {
			v = volumeLevel;
			if (v <= max) { 
				max = volumeLevel;
			}
			return max / 50;
		}
		return 0;
	}

	public final String getLibVer() {
		return "1.1.0.0";
	}

	public final String getServerUniqueID() {
		return serverUniqueId;
	}

	public final void setTokenApis(String apiKey, String secretKey) {
		TokenConfig.getInstance(context).apiKey = apiKey;
		TokenConfig.getInstance(context).secretKey = secretKey;
	}

	/**
	 * Ignored outside states 2 and 3.
	 */
	public final void speakFinish() {
		if ((workState == 2 || workState == 3) && netManager != null) {
			netManager.finishSpeaking();
		}
	}

	public final int startVoiceRecognition(
			VoiceRecognitionClient$VoiceClientStatusChangeListener listener,
			VoiceRecognitionConfig config) {
		return startWork(listener, config, null);

	}

	public final void stopVoiceRecognition() {
		dispatchStatus(CLIENT_STATUS_USER_CANCELED);
	}
}
