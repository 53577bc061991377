/*
 * Declares what an agent must offer: start, stop and disable controls, access to collected
 * transaction data, app and device information, an encoder and size limits. It holds no state or
 * logic itself, so what each call does and the order it needs are left to implementations.
 */
package com.baidu.uaq.agent.android;

import com.baidu.uaq.agent.android.api.common.TransactionData;
import com.baidu.uaq.agent.android.harvest.ActivityInfo;
import com.baidu.uaq.agent.android.harvest.ApplicationInformation;
import com.baidu.uaq.agent.android.harvest.DeviceInformation;
import com.baidu.uaq.agent.android.util.Encoder;

import java.util.List;

public interface AgentImpl {
	
	public void start();

	public void stop();
	
	public void exitApp();

	public boolean isRunning();

	public void disable();

	public void disableToday();
	
	public ActivityInfo getHarvester();
	
	public String getAgentId();
	
	public String getAgentVersion();
	
	public boolean isDisabled();
	
	public void addTransactionData(TransactionData transactionData);
	
	/**
	 * A raw List is used, so the compiler checks no element type; callers and implementations must
	 * agree on what it holds.
	 */
	public void mergeTransactionData(List transactionDataList);
	
	public List getAndClearTransactionData();
	
	public ApplicationInformation getApplicationInformation();
	
	public DeviceInformation getDeviceInformation();

	public Encoder getEncoder();	
	
	public int getStackTraceLimit();
	
	public int getResponseBodyLimit();
	
	public String getCrossProcessId();
	
	/**
	 * Latitude and longitude arrive as strings, so any parsing or checking is left to the
	 * implementation.
	 */
	public void setLocation(String latitude, String longitude);	
}
