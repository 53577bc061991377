package com.baidu.image.framework.statistics;

import android.text.TextUtils;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.db.CommonRecord;
import com.baidu.image.framework.utils.Logger;

import java.util.HashMap;

/**
 * Records page events and timed events into the statistics database.
 */
public class StatisticsManager {

	private static StatisticsManager instance = null;

	/**
	 * Start times in milliseconds, keyed "page" or "page,type". HashMap is unsynchronized, so
	 * timing calls should come from one thread.
	 */
	private HashMap<String, Long> timers = null;

	
    private StatisticsManager() {
    	timers = new HashMap<String, Long>();
    }

    public synchronized static StatisticsManager getInstance() {
    	if (null == instance) {
    		instance = new StatisticsManager();
    	}
        return instance;
    }

    /**
     * Record event
     * 
     * @param page
     * @param type
     */
    public void recordEvent(String page, String type) {
    	recordEventAtPosition(page, type, null);
    }

    /**
     * Record event with an optional position
     * 
     * @param page
     * @param type
     * @param position
     */
	public void recordEventAtPosition(String page, String type, String position) {
		if (timers == null) {
			return;
		}
		
		// An event with an empty page is dropped silently.
		if (TextUtils.isEmpty(page)) {
			return;
		}
		
		// The result looks like timeStamp=123&page=home&etype=click&pos=3; values are appended
		// unescaped.
		StringBuilder sb =createTimestampBuilder();
		appendParam(sb, "page", page);
		// A null type is written as "etype=null".
		appendParam(sb, "etype", type);
		if (!TextUtils.isEmpty(position)) {
			appendParam(sb, "pos", position);
		}
		saveEvent(sb.toString());
	}
    
	/**
	 * Timing start,record current time millis.
	 * 
	 * @param page
	 */
    public void onEventStart(String page) {
    	startTiming(page, null);
    }
    
	/**
	 * Timing start,record current time millis.
	 *  
	 * @param page
	 * @param type
	 */
    public void startTiming(String page, String type) {
    	if (timers == null) {
			return;
		}
		
		if (TextUtils.isEmpty(page)) {
			return;
		}
		String key = buildKey(page, type);
		// Restarting an unfinished timer logs an error and replaces its start time, so the earlier
		// start is lost.
		if (timers.containsKey(key)) {
			timers.remove(key);
			Logger.errorToFile("ImageStatistics", "Event not End!!!");
		}
		timers.put(key, System.currentTimeMillis());
	}
    
    /**
	 * Timing end,record current time sub of start time,<br>
	 * then save this time info as an event<br>
	 * at the same time clear the current timing.
	 * 
	 * @param page
	 */
    public void onEventEnd(String page) {
    	endTiming(page, null);
    }
    
    /**
	 * Timing end,record current time sub of start time,<br>
	 * then save this time info as an event<br>
	 * at the same time clear the current timing.
	 * 
	 * @param page
	 * @param type
	 */
    public void endTiming(String page, String type) {
    	if (timers == null) {
			return;
		}
		if (TextUtils.isEmpty(page)) {
			return;
		}
		// This must match the startTiming key; a null type and an empty type share the key "page".
		String key = buildKey(page, type);
		if (timers.containsKey(key)) {
			StringBuilder sb =createTimestampBuilder();
			appendParam(sb, "page", page);
			appendParam(sb, "etype", type);
			// abs turns a negative difference, such as after the wall clock moves back, into a
			// positive duration.
			appendParam(sb, "time", String.valueOf(Math.abs(System.currentTimeMillis()
					- timers.get(key))));
			saveEvent(sb.toString());
			timers.remove(key);
		} else {
			Logger.errorToFile("ImageStatistics", "Event not Start!!!");
		}
	}
    
    private static StringBuilder createTimestampBuilder() {
    	StringBuilder sb = new StringBuilder();
		sb.append("timeStamp").append("=").append(String.valueOf(System.currentTimeMillis()));
		return sb;
    }
    
    private static void appendParam(StringBuilder sb, String name, String content) {
		sb.append("&");
		sb.append(name);
		sb.append("=");
		sb.append(content);
    }

	private static void saveEvent(String event) {
		CommonRecord cdbInfo = new CommonRecord();
		cdbInfo.content = event;
		// Taken after the content's own timeStamp, so the two can differ.
		cdbInfo.timestamp = System.currentTimeMillis();
		
		// Once the table holds 5000 rows, new events are dropped; old rows are not replaced.
		if (AppManager.getInstance().getDataManager().getSecondaryDao().count() < 5000) {
			AppManager.getInstance().getDataManager().getSecondaryDao().insert(cdbInfo);
		}
	}
	
	private String buildKey(String page, String type) {
		StringBuilder builder = new StringBuilder();
		builder.append(page);
		if (!TextUtils.isEmpty(type)) {
			builder.append(",");
			builder.append(type);
		}
		
		return builder.toString();
	}
}
