/*
 * Sends a request object to the EServerApi that its runtime class maps to and returns the parsed
 * response. It retries on 404, 408 or status 0 and, for caching apis, falls back to a stored body.
 * send and upload look up the api in a static class-to-api map, make attempts through HttpUtil,
 * and hand the body to ProtocolConverter. Between attempts the calling thread waits on
 * countDownLatch: 30 seconds when the network is available, one hour when it is not.
 * onReceiveEvent, as an EventSubscriber of NetworkType, can release that wait early. Both public
 * calls run destroy() in a finally block.
 */
package com.baidu.image.protocol;

import android.util.Pair;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.database.ResponseRecord;
import com.baidu.image.framework.network.EventSubscriber;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.HttpUtil;
import com.baidu.image.framework.utils.HttpUtil.HttpResult;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.framework.utils.ReflectUtil;
import com.baidu.image.utils.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;

public class ProtocolWrapper<Response> extends EventSubscriber<NetworkType> {
    public static final String TAG = "ProtocolWrapper";
    /**
     * Built once in the static block and keyed by request class; if two EServerApi values share a
     * request class, the one later in values() order wins.
     */
    private static Map<Class, EServerApi> map = new HashMap<Class, EServerApi>();
    
    /**
     * Replaced before each retry wait and counted down by onReceiveEvent to end the wait early.
     */
    private CountDownLatch countDownLatch;
    
    static {
        for (EServerApi e : EServerApi.values()) {
            map.put(e.getRequestClass(), e);
        }
    }
    
    public Response send(Object request) {
        // With one attempt the retry condition is never met, so a failing status is parsed and
        // returned without waiting.
        return send(request, 1);
    }

    public Response send(Object request, int retryCount) {
        try{
	        EServerApi api = map.get(request.getClass());
	        
	        if (api == null) {
	            throw new RuntimeException("No such request, " + request);
	        }
	        
	        // retryCount must be at least 1; with 0 the inner send returns null, and reading its
	        // body throws.
	        HttpResult httpResult = send(api, request, api.getTimeout(), retryCount);
	        Response resultResponse = new ProtocolConverter<Response>().parseResponse(api, httpResult.body);
	        
	        // code is compared through String.valueOf, so an int code and a String code holding
	        // the same digits both match NotLogin. A match logs the user out and shows a toast.
	        if (httpResult.statusCode >= 200 && httpResult.statusCode < 300 && resultResponse != null) {
	            Object codeField = ReflectUtil.getFieldValue(resultResponse, "code");
	            if (String.valueOf(EProtocolCode.NotLogin.getCode()).equals(String.valueOf(codeField))){
	            	BaiduImageApplication.getInstance().getAccountManager().logout();
	            	UiUtils.postShowToast(R.string.unlogin_alert);
	            }
	        }
	        
	        return resultResponse;
        }finally {
        	destroy();
        }
    }

    public Response upload(Object request, List<Pair<String, Object>> files, int retryCount) {
        try {
	        EServerApi api = map.get(request.getClass());
	
	        if (api == null) {
	            throw new RuntimeException("No such request, " + request);
	        }
	
	        List<Pair<String, Object>> paramData = ProtocolConverter.getParamDataForUpload(files);
	
	        // Post-decrement makes retryCount the number of attempts. With 3, the first two
	        // failures wait and retry, and the third result is parsed whatever its status.
	        while (retryCount-- > 0) {
	        	HttpResult httpResult = HttpUtil.upload(api.getUrl(), paramData);
	
	            // 上传图片接口只对超时和404异常做重试
	            if ((httpResult.statusCode == HttpStatus.SC_NOT_FOUND ||
	                    httpResult.statusCode == HttpStatus.SC_REQUEST_TIMEOUT || httpResult.statusCode == 0)
                    && retryCount > 0) {
	                // The same list is reused across attempts, so each retry appends another retry
	                // pair; a third attempt carries two.
	                paramData.add(new Pair<String, Object>("retry", 1));
	                countDownLatch = new CountDownLatch(1);
	                try {
	                	if(NetworkUtil.isNetworkAvailable(
	                			BaiduImageApplication.getInstance().getApplicationContext())) {
	                		// await ends on a network event or on the timeout. Either way, and
	                		// also after an interrupt, the loop tries again.
	                		countDownLatch.await(30000L, TimeUnit.MILLISECONDS);
	                	} else {
	                		countDownLatch.await(3600000L, TimeUnit.MILLISECONDS);
	                	}
					} catch (InterruptedException e) {
						Logger.protocolLog(TAG + ".send thread interruptedException");
					}
	
	                Logger.protocolLog(api.name() + " retry, left retry times: " + retryCount);
	            	continue;
	            }
	
	            // Any status other than 404, 408 or 0, or any status on the last attempt, is
	            // parsed here. upload does not run the NotLogin check that send performs.
	            return new ProtocolConverter<Response>().parseResponse(api, httpResult.body);
	        }
	
	        return null;
        } finally {
        	destroy();
        }
    }

    private HttpResult send(EServerApi api, Object request, int timeout, int retryCount) {
        try{
        
	        while (retryCount-- > 0) {
	            HttpResult httpResult = send(api, request, timeout);
	
	            // 对超时和404异常做重试
                if ((httpResult.statusCode == HttpStatus.SC_NOT_FOUND ||
	                    httpResult.statusCode == HttpStatus.SC_REQUEST_TIMEOUT || httpResult.statusCode == 0)
	                    && retryCount > 0) {
	            	
	            	countDownLatch = new CountDownLatch(1);
	                try {
	                	if(NetworkUtil.isNetworkAvailable(
	                			BaiduImageApplication.getInstance().getApplicationContext())) {
	                		countDownLatch.await(30000L, TimeUnit.MILLISECONDS);
	                	} else {
	                		countDownLatch.await(3600000L, TimeUnit.MILLISECONDS);
	                	}
					} catch (InterruptedException e) {
						Logger.protocolLog(TAG + ".send thread interruptedException");
					}
	                
	                Logger.protocolLog(api.name() + " retry, left retry times: " + retryCount);
	                continue;
	            }
	
	            return httpResult;
	        }
	
	        return null;
        }finally {
        	destroy();
        }
    }

    /**
     * Makes a single attempt. The GET query is built for every request type because it also serves
     * as the log line and the cache key.
     */
    private HttpResult send(EServerApi api, Object request, int timeout) {
        HttpResult httpResult = null;
        String paramDataForJson = "";
        List<NameValuePair> paramDataForPost = null;
        String paramDataForGet = ProtocolConverter.getParamDataForGet(api, request);
        Logger.protocolLog("Send request: " + api.getUrl() + "?" + paramDataForGet);
        
        if (api.getRequestType() == EServerApi.RequestType.GET) {
        	httpResult = HttpUtil.get(api.getUrl() + "?" + paramDataForGet, timeout);
        } else if (api.getRequestType() == EServerApi.RequestType.POST){
        	paramDataForPost = ProtocolConverter.getParamDataForPost(api, request);
        	httpResult = HttpUtil.post(api.getUrl(), paramDataForPost, timeout);
        } else if (api.getRequestType() == EServerApi.RequestType.JSON){
        	paramDataForJson = ProtocolConverter.getParamDataForJson(api, request);
        	httpResult = HttpUtil.postBody(api.getUrl(), paramDataForJson, timeout);
        } else {
        	// No request is sent and httpResult stays null.
        	Logger.protocolLog("Unsupported request type:" + api.getRequestType().name());
        }
        
        // On 404, 408 or 0 the last stored body for the same api and query replaces the body. Any
        // other status, including a 500, stores the new body. statusCode is left unchanged, so the
        // retry loop still retries, and send's 2xx check skips the NotLogin test for a cached
        // body. The key includes the common parameters, so a different uid gives a different
        // entry.
        if (api.isCache()) {
        	ResponseRecord record = BaiduImageApplication.getInstance().getDatabaseManager().getResponseDb()
        	        .findByTypeAndRequest(api.name(), api.getUrl() + "?" + paramDataForGet);
        	
            if (httpResult.statusCode == HttpStatus.SC_NOT_FOUND ||
                    httpResult.statusCode == HttpStatus.SC_REQUEST_TIMEOUT || httpResult.statusCode == 0) {
        		if (record != null) {
        			httpResult.body = record.response;
        		}
        	} else {
        		if (record == null) {
        			record = new ResponseRecord();
        			record.type = api.name();
        			record.request = api.getUrl() + "?" + paramDataForGet;
        		}
        		record.response = httpResult.body;
        		BaiduImageApplication.getInstance().getDatabaseManager().getResponseDb().replace(record);
        	}
        }
        
        return httpResult;
    }

    @Override
    protected void onReceiveEvent(NetworkType t) {
        // Any network type other than broken ends a pending retry wait; countDown on a latch
        // already at zero has no effect.
        if ((t != NetworkType.broken)) {
            if (countDownLatch != null) {
            	countDownLatch.countDown();
			}
        }
    }
}
