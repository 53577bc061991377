/*
 * Drains per-action queues of log entries and sends each batch as a realtime log request. doWork
 * walks every key of the shared SparseArray, and sendActionLogs polls up to 101 entries from that
 * key's queue, keeps RealTimeLogItem payloads and sends them through ProtocolWrapper. One request
 * object serves all keys.
 */
package com.baidu.image.utils.ranklog;

import android.util.SparseArray;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.RealTimeLogItem;
import com.baidu.image.protocol.realtimelog.RealtimeLogRequest;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 发送log的任务
 */
public class RankLogSendTask extends NormalOperation {

	/**
	 * Reused for every action type; its action and item list are overwritten before each send.
	 */
	private final RealtimeLogRequest request = new RealtimeLogRequest();

	private SparseArray<LinkedBlockingQueue<LogEntry>> queues;


	public RankLogSendTask(SparseArray<LinkedBlockingQueue<LogEntry>> queues) {
		super();
		this.queues = queues;
	}

	@Override
	protected boolean doWork() {

		for(int i = 0;i < queues.size();i++){
			sendActionLogs(queues.keyAt(i));
		}
		return false;
	}
	
	
	private void sendActionLogs(int type){
		
		if(queues.get(type) == null || queues.get(type).size() == 0){
			return;
		}

		ArrayList<LogEntry> list = new ArrayList<LogEntry>();
		LinkedBlockingQueue<LogEntry> queue = queues.get(type);
		// 每次最多取101条log
		for (int size = 0; !queue.isEmpty() && size <= 100; size++) {
			LogEntry log = queue.poll();
			// An entry whose action differs from the queue key ends the batch; having been polled
			// already, it is not sent.
			if (log != null && log.getAction() == type) {
				list.add(log);
			} else {
				break;
			}
		}
		
		request.setAction(type);
		ArrayList<RealTimeLogItem> logItems = new ArrayList<RealTimeLogItem>();
		for(LogEntry logEntry : list){
			if(logEntry.getPayload() instanceof RealTimeLogItem){
				logItems.add((RealTimeLogItem)logEntry.getPayload());
			}
		}
			
		request.setPicList(logItems);

		if (logItems == null || logItems.size() == 0) {
			return;
		} else {
			new ProtocolWrapper<Object>().send(request);
		}
	}

	@Override
	public String getName() {
		return "transfEventLogOperation";
	}

}
