/*
 * Holds one session's settings and derives the values that depend on each other. setProduct splits
 * the product into a family. setSpeechMode fills in product and speech-mode code only where they
 * are still unset, and setSampleRate limits the rate on slower devices. The client reads the
 * package-private fields directly, and getUrl and getProductId map the settings to an endpoint and
 * an id.
 */
package com.baidu.voicerecognition.android;

import android.media.AudioRecord;

public class VoiceRecognitionConfig implements NoProGuard {
	private static final String TAG = VoiceRecognitionConfig.class
			.getSimpleName();

	public static final int SAMPLE_RATE_8K = 8000;

	public static final int SAMPLE_RATE_16K = 16000;

	public static final int PRODUCT_TYPE_TEXT = 0x10000;

	public static final int PRODUCT_TYPE_JSON = 0x20000;

	public static final int PRODUCT_SEARCH = 0x10001;

	public static final int PRODUCT_INPUT = 0x10002;

	public static final int PRODUCT_HAO123 = 0x20001;

	public static final int PRODUCT_QUNAER = 0x20002;

	public static final int PRODUCT_QUNAER_TEXT = 0x20003;

	public static final int SPEECHMODE_SINGLE_SENTENCE = 0;

	public static final int SPEECHMODE_MULTIPLE_SENTENCE = 1;

	public static final int MUSIC_PROP = 10001;

	public static final int VIDEO_PROP = 10002;

	public static final int APP_PROP = 10003;

	public static final int MAP_PROP = 1;

	public static final int WEB_PROP = 10004;

	/**
	 * High 16 bits of product, e.g. 0x10002 gives 0x10000; the client uses it to choose a
	 * candidate-list or JSON result.
	 */
	int productFamily;

	/**
	 * -1 means unset, so setSpeechMode may pick a default.
	 */
	int product;

	String defaultUrl;

	private String searchUrl;

	private String inputUrl;

	int sampleRate;

	boolean beginSoundEnabled;

	int beginSoundResId;

	boolean endSoundEnabled;

	int endSoundResId;

	boolean voicePowerEnabled;

	int speechMode;

	final int singleSentenceFlag;

	final int multipleSentenceFlag;

	/**
	 * -1 means unset; setSpeechMode then copies singleSentenceFlag or multipleSentenceFlag here.
	 */
	int speechModeCode;

	String text;

	String extraParams;

	String param;

	int prop;

	String exportDirectory;

	AudioRecord mockRecord;

	/**
	 * Static, so setMockRecord on any config changes the name that getFileName returns for all of
	 * them.
	 */
	private static String exportFileName = "";

	public VoiceRecognitionConfig() {
		singleSentenceFlag = 0x600;
		multipleSentenceFlag = 0x601;
		speechMode = 0;
		text = "";

		product = -1;
		
		inputUrl = UrlConfig.INPUT_URL;

		searchUrl = UrlConfig.SEARCH_URL;

		defaultUrl = UrlConfig.DEFAULT_URL;
		
		sampleRate = -1;

		beginSoundEnabled = false;
		endSoundEnabled = false;

		voicePowerEnabled = true;

		speechModeCode = -1;
	}

	/**
	 * Takes an explicit speech-mode code, which setSpeechMode then leaves alone.
	 */
	public VoiceRecognitionConfig(int i) {
		singleSentenceFlag = 0x600;
		multipleSentenceFlag = 0x601;
		speechMode = 0;
		text = "";

		product = -1;

		inputUrl = UrlConfig.INPUT_URL;

		searchUrl = UrlConfig.SEARCH_URL;

		defaultUrl = UrlConfig.DEFAULT_URL;
		
		sampleRate = -1;

		beginSoundEnabled = false;

		endSoundEnabled = false;

		voicePowerEnabled = true;

		speechModeCode = i;
	}

	private static boolean isHighPerformanceDevice() {
		long frequency = Utility.getCpuFrequency();
		// Frequencies at or below 800000, as Utility.getCpuFrequency reports them, count as slow.
		return (frequency > 800000 ? true : false);
	}

	public static String getFileName() {
		// Cuts the name at its last ".bv" and stores the result, e.g. "rec.bv" becomes "rec". A
		// name starting with ".bv" (index 0) is kept.
		if (exportFileName != null
				&& exportFileName.lastIndexOf(".bv") > 0) {
			exportFileName = exportFileName.substring(0,
					exportFileName.lastIndexOf(".bv"));
		}
		return exportFileName;
	}

	String getUrl() {
		return speechMode == 0 ? searchUrl : inputUrl;
	}

	/**
	 * Unlisted products, including PRODUCT_SEARCH and the unset -1, map to 1.
	 */
	int getProductId() {
		switch (product) {
		default:
			return 1;

		case PRODUCT_HAO123:
			return 302;

		case PRODUCT_QUNAER:
			return 303;

		case PRODUCT_QUNAER_TEXT:
			return 304;

		case PRODUCT_INPUT:
			return 101;
		}
	}

	public void disableBeginSoundEffect() {
		beginSoundEnabled = false;
		beginSoundResId = 0;
	}

	public void disableEndSoundEffect() {
		endSoundEnabled = false;
		endSoundResId = 0;
	}

	public void enableBeginSoundEffect(int resId) {
		beginSoundEnabled = true;
		beginSoundResId = resId;
	}

	public void enableEndSoundEffect(int resId) {
		endSoundEnabled = true;
		endSoundResId = resId;
	}

	public void enableVoicePower(boolean flag) {
		voicePowerEnabled = flag;
	}

	public String getExportDirectroyName() {
		return exportDirectory;
	}

	public void setInputUrl(String s) {
		inputUrl = s;
	}

	public void setMockRecord(AudioRecord audiorecord) {
		mockRecord = audiorecord;
		if (mockRecord instanceof MockAudioRecord) {
			exportFileName = ((MockAudioRecord) mockRecord).getFileName();
		}
	}

	public void setParam(String s) {
		param = s;
	}
	
	public void setProduct(int product) {
		this.product = product;
		// Example: PRODUCT_QUNAER (0x20002) & 0xffff0000 gives family 0x20000, the JSON type.
		productFamily = product & 0xffff0000;
	}

	public void setProp(int prop) {
		this.prop = prop;
	}

	/**
	 * Accepts only 8000 and 16000, and slow devices always get 8000; e.g. 16000 at frequency
	 * 800000 stores 8000. Any other value leaves sampleRate unchanged and throws.
	 */
	public void setSampleRate(int sampleRate) {
		switch (sampleRate) {
		default:
			break;

		case SAMPLE_RATE_8K:
		case SAMPLE_RATE_16K:
			if (isHighPerformanceDevice()) {
				this.sampleRate = sampleRate;
			} else {
				this.sampleRate = SAMPLE_RATE_8K;
			}
			return;
		}
		throw new IllegalArgumentException(
				(new StringBuilder())
						.append("the sample rate can only be set to ").append(
								8000).append(" or ").append(16000).toString());
	}

	public void setSearchUrl(String s) {
		searchUrl = s;
	}

	/**
	 * Call after setProduct to keep an explicit product, since only an unset one is replaced.
	 * Example: mode 1 with nothing set gives PRODUCT_INPUT, family 0x10000 and code 0x601.
	 */
	public void setSpeechMode(int speechMode) {
		this.speechMode = speechMode;
		if (product == -1) {
			product = this.speechMode == SPEECHMODE_SINGLE_SENTENCE ? PRODUCT_SEARCH
					: PRODUCT_INPUT;
			productFamily = product & 0xffff0000;
		}
		if (speechModeCode == -1) {
			speechModeCode = this.speechMode == SPEECHMODE_SINGLE_SENTENCE ? singleSentenceFlag
					: multipleSentenceFlag;
		}
	}

	public void setText(String text) {
		this.text = text;
	}

}
