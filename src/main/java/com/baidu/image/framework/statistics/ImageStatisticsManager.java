/*
 * Builds URL-encoded "key=value&key=value" strings that describe app events (page views, stays,
 * clicks, video loads and stutter, memory) and stores each one as a CommonRecord row in the user
 * session's statistics database. Most report methods add fields with appendParam, which leaves a
 * trailing "&", then delete that last character before calling insertEvent. The others close with
 * appendParamNoSeparator(last=true), so there is nothing to trim. insertEvent, reportMemory and
 * reportVideoNoSmooth wrap the work in a NormalOperation whose doWork ends in saveEvent. Duration
 * events pair startEvent with endEvent through a map on the singleton from a page/etype/pos key to
 * a start time.
 */
package com.baidu.image.framework.statistics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.image.framework.db.CommonRecord;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.MemoryUtils;
import com.baidu.image.utils.ProcessUtils;
import com.baidu.image.utils.ResourceUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ImageStatisticsManager {

	/**
	 * Both values are read once, when the class loads, and are shared by the memory and stutter
	 * reports; each is appended only when non-empty.
	 */
	private static final String totalMemory = MemoryUtils.getTotalMemory();
	private static final String maxMemory = MemoryUtils.getMaxMemory();

	private static ImageStatisticsManager instance = null;

	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls still create
	 * only one, which matters because the eventStartTimes map lives on it.
	 */
	public static synchronized ImageStatisticsManager getInstance() {
		if (instance == null) {
			instance = new ImageStatisticsManager();
		}
		return instance;
	}

	/**
	 * Start time in milliseconds per buildEventKey key; an entry exists only between a startEvent
	 * and its matching endEvent.
	 */
	private HashMap<String, Long> eventStartTimes = null;

	private ImageStatisticsManager() {
		eventStartTimes = new HashMap<String, Long>();
	}

	/**
	 * 页面事件统计（有pid）
	 */
	public void reportPageEventWithMsgId(String page, String etype, String pid) {
		reportPageEvent(page, etype, null, pid);
	}

	/**
	 * 点击首页后调用 统计首页出现 enter exit 记算停留时间
	 * 
	 */
	public void reportHomepageEvent(String eventType,String from) {
		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", "homepage");
		if (!TextUtils.isEmpty(eventType)){
			appendParam(params,"etype",eventType);
		}

		if (!TextUtils.isEmpty(from)){
			appendParam(params, "fr", from);
		}

		// appendParam always leaves a trailing "&", so this removes it, e.g.
		// "timestamp=1&page=homepage&etype=enter&" becomes
		// "timestamp=1&page=homepage&etype=enter".
		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}

		insertEvent(params.toString());
	}

	/**
	 * 统计首页的停留时间
	 */
	public void reportHomepageStay(String from,String time) {
		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", "homepage");
		appendParam(params,"etype","stay");
		// Appended without a check because appendParam already skips a null or empty time.
		appendParam(params, "time", time);

		if (!TextUtils.isEmpty(from)){
			appendParam(params, "fr", from);
		}

		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}

		insertEvent(params.toString());
	}


	public void reportDetailStay(String from,String time) {
		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", "detail");
		appendParam(params,"etype","stay");
		appendParam(params, "time", time);

		if (!TextUtils.isEmpty(from)){
			appendParam(params, "fr", from);
		}

		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}

		insertEvent(params.toString());
	}

	/**
	 * 页面事件统计
	 */
	public void reportPageEventSimple(String page, String etype) {
		reportPageEvent(page, etype, null, null);
	}

	/**
	 * 页面事件统计（有位置）
	 */
	public void reportPageEventWithPos(String page, String etype, String pos) {
		reportPageEvent(page, etype, pos, null);
	}

	/**
	 * 视频加载完统计，包括成功和失败
	 */
	public void reportVideoLoad(String vendor, String starttime, String endtime, String vid, String vurl,
			String errorcode, Map<String,String> param,String sourcepage,int loadtime) {
		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", "detail");
		appendParam(params, "etype", "videoload");
		appendParam(params, "pos", "video");
		if (!TextUtils.isEmpty(starttime)){
			appendParam(params, "starttime", starttime);
		}
		if (!TextUtils.isEmpty(endtime)){
			appendParam(params, "endtime", endtime);
		}
		if (!TextUtils.isEmpty(vid)) {
			appendParam(params, "vid", vid);
		}
		if (!TextUtils.isEmpty(vurl)) {
			appendParam(params, "vurl", vurl);
		}
		if (!TextUtils.isEmpty(errorcode)) {
			appendParam(params, "error", errorcode);
		}
		if (!TextUtils.isEmpty(sourcepage)) {
			appendParam(params, "sourcepage", sourcepage);
		}
		// Always present: String.valueOf(int) is never empty, so even a count of 0 is sent as
		// "retrycount=0".
		appendParam(params, "retrycount", String.valueOf(loadtime));
		if (!TextUtils.isEmpty(vendor)){
			appendParam(params, "player", vendor);
		}
		// Extra entries come after the fixed fields with their keys unencoded; a map key such as
		// "vid" adds a second pair with the same name rather than replacing the first.
		if (param != null && param.size() > 0){
			for(Map.Entry<String, String> entry:param.entrySet()){
				appendParam(params, entry.getKey(), entry.getValue());
			}
		}

		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}
		insertEvent(params.toString());
	}
	
	/**
	 * 视频拖动加载失败,需要将当前播放的具体播放时间也报过去
	 * @param starttime
	 * @param endtime
	 * @param vid
	 * @param errorcode
	 * @param http
	 */
    public void reportVideoLoadDrag(String starttime, String endtime, int playtime,String vid, String vurl,
			String errorcode, Map<String, String> http) {
		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", "detail");
		appendParam(params, "etype", "videoloaddrag");
		appendParam(params, "pos", "video");
		if (!TextUtils.isEmpty(starttime)){
			appendParam(params, "starttime", starttime);
		}
		if (!TextUtils.isEmpty(endtime)){
			appendParam(params, "endtime", endtime);
		}
		if (!TextUtils.isEmpty(vid)) {
			appendParam(params, "vid", vid);
		}
		if (!TextUtils.isEmpty(vurl)) {
			appendParam(params, "vurl", vurl);
		}
		if (!TextUtils.isEmpty(errorcode)) {
			appendParam(params, "error", errorcode);
		}
		if (http != null && http.size() > 0){
			for(Map.Entry<String, String> entry:http.entrySet()){
				appendParam(params, entry.getKey(), entry.getValue());
			}
		}
		//增加请求的时间段
		appendParam(params, "whichtime", String.valueOf(playtime));
		//区分下播放器 方便查问题
		appendParamNoSeparator(params, "player", "ijkplayer", true);
		insertEvent(params.toString());
	}

	/**
	 * 视频的http状态
	 */
	public void reportVideoHttpInfo(Map<String, String> http) {
		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", "detail");
		appendParam(params, "etype", "videohttpinfo");
		appendParam(params, "pos", "video");
		if (http != null && http.size() > 0){
			for(Map.Entry<String, String> entry : http.entrySet()){
				appendParam(params, entry.getKey(), entry.getValue());
			}
		}

		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}
		insertEvent(params.toString());
	}

	/**
	 * 停留时间统计
	 */
	public void reportPageStay(String page, String starttime, String endtime) {
		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", page);
		appendParam(params, "etype", "stay");
		if (!TextUtils.isEmpty(starttime)){
			appendParam(params, "starttime", starttime);
		}
		if (!TextUtils.isEmpty(endtime)){
			appendParam(params, "endtime", endtime);
		}

		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}
		insertEvent(params.toString());
	}

	/**
	 * 视频播放卡顿统计
	 */
	public void reportVideoNoSmooth(String uuid, String vid,String vurl,int time,long bit,
			int playtime,Map<String, String> param) {
		// All fields, memory readings and CPU usage are collected later, when the operation's
		// doWork runs, not at this call.
		new VideoNoSmoothOperation(uuid,vid,vurl,time,bit, playtime, param).execute();
	}

	/**
	 * 首页热门刷新时间统计
	 */
	public void reportHotRefreshCost(long time) {
		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		appendParam(params, "etype", "videocache");
		appendParam(params, "page", "HomeHot");
		// String.valueOf(long) is never empty, so this closing pair is always written and the
		// string never ends in "&".
		appendParamNoSeparator(params, "hotrefreshcost", String.valueOf(time), true);
		insertEvent(params.toString());
	}

	public void reportPageEvent(String page, String etype, String pos,
			String msgID) {
		// An event without a page is dropped entirely; etype, pos and msgID are optional.
		if (TextUtils.isEmpty(page)) {
			return;
		}

		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp",
				String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", page);
		if (!TextUtils.isEmpty(etype)) {
			appendParam(params, "etype", etype);
		}
		if (!TextUtils.isEmpty(pos)) {
			appendParam(params, "pos", pos);
		}
		if (!TextUtils.isEmpty(msgID)) {
			appendParam(params, "msgID", msgID);
		}

		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}

		insertEvent(params.toString());
	}

	/**
	 * 全屏统计
	 * @param etype
	 * @param time
	 */
	public void reportFullscreen(String etype,String time) {

		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp",
				String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", "fullscreen");
		if (!TextUtils.isEmpty(etype)) {
			appendParam(params, "etype", etype);
		}
		if (!TextUtils.isEmpty(time)) {
			appendParam(params, "time", time);
		}

		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}

		insertEvent(params.toString());
	}

	/**
	 * 详情页统计
	 */
	public void reportDetailEvent(String type,String pos,long time) {
		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp",
				String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", "detail");
		if (!TextUtils.isEmpty(type)) {
			appendParam(params, "etype", type);
		}
		if (!TextUtils.isEmpty(pos)) {
			appendParam(params, "pos", pos);
		}
		// Only a positive duration is sent; 0 or a negative time leaves the field out.
		if (time > 0){
			appendParam(params,"time",String.valueOf(time));
		}

		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}
		insertEvent(params.toString());
	}

	/**
	 * 事件时长统计系列开始
	 */
	public void onEventStart(String page) {
		startEventTimer(page, null);
	}

	/**
	 * 事件时长统计开始
	 */
	public void startEventTimer(String page, String etype) {
		startEvent(page, etype, null);
	}

	/**
	 * 事件时长统计系列开始（有位置）
	 */
	public void startEvent(String page, String etype, String pos) {
		// An empty page is ignored, and the matching endEvent ignores it in the same way.
		if (eventStartTimes == null || TextUtils.isEmpty(page)) {
			return;
		}

		String eventKey = buildEventKey(page, etype, pos);
		// Restarting an unfinished event drops its earlier start and logs it, so the duration is
		// measured from the latest start.
		if (eventStartTimes.containsKey(eventKey)) {
			eventStartTimes.remove(eventKey);
			Logger.errorToFile("ImageStatistics", "Event not End!!!");
		}

		eventStartTimes.put(eventKey, System.currentTimeMillis());
	}

	/**
	 * 事件时长统计系列结束
	 */
	public void onEventEnd(String page) {
		endEventTimer(page, null);
	}

	/**
	 * 事件时长统计结束
	 */
	public void endEventTimer(String page, String etype) {
		endEvent(page, etype, null);
	}

	/**
	 * 事件时长统计系列结束（有位置）
	 */
	public void endEvent(String page, String etype, String pos) {
		if (eventStartTimes == null || TextUtils.isEmpty(page)) {
			return;
		}

		String eventKey = buildEventKey(page, etype, pos);
		// Without a recorded start nothing is reported, only logged.
		if (eventStartTimes.containsKey(eventKey)) {
			StringBuilder params = new StringBuilder();
			appendParam(params, "timestamp",
					String.valueOf(System.currentTimeMillis()));
			appendParam(params, "page", page);
			// A null etype or pos is skipped by appendParam, so those fields are omitted rather
			// than sent empty.
			appendParam(params, "etype", etype);
			appendParam(params, "pos", pos);

			long eventTime = System.currentTimeMillis();
			long startTime = eventStartTimes.get(eventKey);
			// Math.abs keeps the value non-negative even if the clock moved backwards, e.g. start
			// 1000 and end 4500 give time=3500.
			long timediff = Math.abs(eventTime - startTime);

			appendParamNoSeparator(params, "time", String.valueOf(timediff), true);

			insertEvent(params.toString());

			// Removed after reporting, so a second endEvent for the same key only logs "Event not
			// Start".
			eventStartTimes.remove(eventKey);
		} else {
			Logger.errorToFile("ImageStatistics", "Event not Start!!!");
		}
	}


	/**
	 * 点击统计
	 */
	public void reportClick(String page, String subPage) {
		if (TextUtils.isEmpty(page)) {
			return;
		}

		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp",
				String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", page);
		appendParam(params, "etype", "yyclick");
		if (!TextUtils.isEmpty(subPage)) {
			appendParam(params, "tagname", subPage);
		}

		if (params.length() > 0) {
			params.deleteCharAt(params.length() - 1);
		}

		insertEvent(params.toString());
	}

	/**
	 * 内存占用统计
	 *@param - activity - 入口名称
	 */

	public static void reportMemory(String activity) {
		// The process memory is read inside the operation's doWork, which then passes it to
		// reportMemoryUsage on the singleton.
		new MemoryStatisticsOperation(activity).execute();
	}

	private void reportMemoryUsage(String activity, String curUsed) {
		// Both the entry name and the measured usage are required; if either is empty, nothing is
		// recorded.
		if (TextUtils.isEmpty(activity) || TextUtils.isEmpty(curUsed)) {
			return;
		}

		StringBuilder params = new StringBuilder();
		appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
		appendParam(params, "page", "app");
		appendParam(params, "etype", "memory");
		appendParam(params, "pos", activity);
		if(!TextUtils.isEmpty(totalMemory)) {
			appendParam(params, "sysTotal", totalMemory);
		}
		if(!TextUtils.isEmpty(maxMemory)) {
			appendParam(params, "appMax", maxMemory);
		}
		appendParamNoSeparator(params, "curUsed", curUsed, true);
		// Calls saveEvent directly instead of insertEvent because its only shown caller already
		// runs inside MemoryStatisticsOperation.doWork.
		saveEvent(params.toString());
	}

	/**
	 * 参数串补充，key/value形式以“&”拼接，如"k1=v1&k2=v2&k3=v3"
	 * @param stringBuilder
	 * @param key
	 * @param value
	 */
	public static void appendParam(StringBuilder stringBuilder, String key, String value) {
		// Use this for every pair except a closing one, since it always appends "&" after a
		// written pair.
		appendParamNoSeparator(stringBuilder, key, value, false);
	}

	private static void appendParamNoSeparator(StringBuilder stringBuilder, String key, String value, boolean last) {
		// A null or empty value skips the whole pair, key included. Only the value is URL-encoded
		// as UTF-8, e.g. "a b&c" becomes "a+b%26c", which keeps "&" and "=" in values from
		// breaking the pair format.
		if(!TextUtils.isEmpty(value)) {
			try {
				stringBuilder.append(key).append("=");
				stringBuilder.append(URLEncoder.encode(value,"utf-8"));
				if(!last) {
					stringBuilder.append("&");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@NonNull
	private String buildEventKey(String page, String etype, String pos) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(page);
		if (!TextUtils.isEmpty(etype)) {
			stringBuilder.append(",").append(etype);
		}

		if (!TextUtils.isEmpty(pos)) {
			stringBuilder.append(",").append(pos);
		}

		return stringBuilder.toString();
	}

	/**
	 * The record is written only when the wrapped operation's doWork runs saveEvent, not during
	 * this call.
	 */
	public static void insertEvent(String eventParams) {
		new InsertEventOperation(eventParams).execute();
	}

	private static void saveEvent(String eventParams) {
		CommonRecord entry = new CommonRecord();
		entry.content = eventParams;
		entry.timestamp = System.currentTimeMillis();
		StatisticsDatabase db = FrameworkManager.getInstance().getUserSession().getCacheDb();
		// Caps the table at 5000 rows: the count is checked before each insert, and once it
		// reaches the cap, new events are not stored.
		if (db.count() < 5000) {
			db.insert(entry);
		}
	}

	/**
	 * Carries one stutter report's fields into doWork, where memory and CPU figures are added and
	 * the string is saved with saveEvent.
	 */
	private static class VideoNoSmoothOperation extends NormalOperation {

		private final String vid;
		private final String vurl;
		//视频总时长
		private final int duration;
		//视频码率
		private final long bitrate;
		private final Map<String,String> extraParams;
		//哪个时间段
		private final int whichTime;
		//唯一uuid 标识同一次播放
		private final String playUuid;

		public VideoNoSmoothOperation(String uuid,String vid,String vurl, int duration, long bitrate,
				int whichTime,Map<String,String> params){
			this.vid = vid;
			this.vurl = vurl;
			this.duration = duration;
			this.bitrate = bitrate;
			this.extraParams = params;
			this.whichTime = whichTime;
			this.playUuid = uuid;
		}

		@Override
		protected boolean doWork() {
			StringBuilder params = new StringBuilder();
			appendParam(params, "timestamp", String.valueOf(System.currentTimeMillis()));
			appendParam(params, "page", "detail");
			appendParam(params, "etype", "videonosmooth");
			appendParam(params, "pos", "video");

			// Read when doWork runs, so it reflects memory at that moment rather than at the time
			// of the report call.
			String curUsed = MemoryUtils.getProcessMemory(
					ResourceUtils.getAppContext());

			//参数串补充
			if(!TextUtils.isEmpty(playUuid)) {
				appendParam(params,"playuuid",playUuid);
			}
			if(!TextUtils.isEmpty(vid)) {
				appendParam(params,"vid",vid);
			}
			if(!TextUtils.isEmpty(vurl)) {
				appendParam(params,"vurl",vurl);
			}
			if(duration > 0) {
				appendParam(params,"duration",String.valueOf(duration));
			}
			if(bitrate > 0) {
				appendParam(params,"bitrate",String.valueOf(bitrate));
			}
			if(whichTime > 0) {
				appendParam(params,"whichtime",String.valueOf(whichTime));
			}

			// Extra entries follow the fixed video fields and precede the memory fields; as with
			// appendParam generally, null or empty values are skipped.
			if(extraParams != null && extraParams.size() > 0) {
				for(Map.Entry<String, String> entry:extraParams.entrySet()) {
					appendParam(params,entry.getKey(),entry.getValue());
				}
			}

			if(!TextUtils.isEmpty(totalMemory)) {
				appendParam(params, "sysTotal", totalMemory);
			}

			if(!TextUtils.isEmpty(maxMemory)) {
				appendParam(params, "appMax", maxMemory);
			}

			if(!TextUtils.isEmpty(maxMemory)) {
				appendParam(params, "curUsed", curUsed);
			}

			String availMem = MemoryUtils.getAvailMemory(ResourceUtils.getAppContext());
			if (!TextUtils.isEmpty(availMem)) {
				appendParam(params,"availMemory",availMem);
			}

			// Any Throwable from the CPU reading is caught, so the event is still saved, just
			// without cpurate.
			try {
				appendParam(params,"cpurate",String.valueOf(ProcessUtils.getCpuUsage()));
			} catch (Throwable e){
			}
			if (params.length() > 0) {
				params.deleteCharAt(params.length() - 1);
			}
			saveEvent(params.toString());
			return false;
		}

		@Override
		public String getName() {
			return "VideoNoSmoothStatisticsOperation";
		}
	}

	/**
	 * Defers saveEvent for a prebuilt parameter string to the operation's doWork.
	 */
	private static class InsertEventOperation extends NormalOperation {
		private final String eventParams;

		public InsertEventOperation(String params) {
			this.eventParams = params;
		}

		@Override
		protected boolean doWork() {
			saveEvent(eventParams);
			return false;
		}

		@Override
		public String getName() {
			return "InsertEventOperation";
		}
	}

	/**
	 * Reads process memory in doWork and forwards it with the entry name to reportMemoryUsage.
	 */
	private static class MemoryStatisticsOperation extends NormalOperation {
		private final String activity;

		public MemoryStatisticsOperation(String activity) {
			this.activity = activity;
		}

		@Override
		protected boolean doWork() {
			String curUsed = MemoryUtils.getProcessMemory(ResourceUtils.getAppContext());
			getInstance().reportMemoryUsage(activity, curUsed);
			return false;
		}

		@Override
		public String getName() {
			return "MemoryStatisticsOperation";
		}
	}

}
