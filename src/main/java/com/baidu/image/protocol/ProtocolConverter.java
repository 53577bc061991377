/*
 * Converts request objects into the forms ProtocolWrapper sends (query string, name/value pairs,
 * JSON body or upload pairs) and converts response text back into typed responses. Most outgoing
 * builders serialize the request with GsonUtil, then let addCommonParameters fill uid, clientInfo,
 * version, devType and appversion wherever the request lacks them. parseResponse picks a parser by
 * EServerApi value and, when parsing yields nothing, returns a blank response built by reflection
 * with code -1. No state is kept; T only types the returned object.
 */
package com.baidu.image.protocol;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.utils.DeviceInfoUtils;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.logreport.ReportActionLogRequest;
import com.baidu.image.protocol.logreport.ReportDisplayLogRequest;
import com.baidu.image.protocol.pullnotice.Data;
import com.baidu.image.protocol.pullnotice.PullNoticeResponse;
import com.baidu.image.protocol.sugsearch.SugSearchRequest;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolConverter<T> {
    public static final String TAG = "ProtocolConverter";

    /**
     * 解析json字符串为响应
     * 
     * @param api
     * @param responseStr
     * @return
     */
    public T parseResponse(EServerApi api, String responseStr) {
        Object resultResponse = null;
        switch (api) {
            // SugSearch接口的响应内容是非json格式
            case SugSearch:
        		if (!TextUtils.isEmpty(responseStr)) {
        			try {
        				// For a body such as window.baidu.sug({...}); the substring begins after
        				// the opening parenthesis and drops the last two characters ");", leaving
        				// {...}. A body without this prefix leaves resultResponse null for the
        				// fallback below.
        				if (responseStr.startsWith("window.baidu.sug(")) {
        		            responseStr = responseStr.substring("window.baidu.sug(".length(),
        		                    responseStr.length() - 2);
        		            resultResponse = GsonUtil.fromJson(responseStr, api.getResponseClass());
        				}
        			} catch (RuntimeException e) {
        				// A body of only 17 or 18 characters that starts with the prefix makes
        				// substring throw, since the end index falls before the start; that lands
        				// here with any parse error.
        				Logger.errorWithStack("parseResponse error " + api.name() + " " + responseStr, e);
        			}
        		}
        		break;
            case PullNotice:
                return parsePullNoticeIncrementalProtocol(responseStr);
            default:
                try {
                    // Only JsonSyntaxException is caught; any other runtime exception from
                    // GsonUtil.fromJson reaches the caller.
                    resultResponse = GsonUtil.fromJson(responseStr, api.getResponseClass());
                } catch (JsonSyntaxException e) {
                    Logger.errorWithStack(TAG, e);
                }
                break;
        }
        
        // Runs whenever parsing produced nothing. It needs an accessible no-arg constructor; if
        // instantiation fails, the error is logged and null is returned.
        if (resultResponse == null) {
            try {
                resultResponse = api.getResponseClass().newInstance();
                // getDeclaredFields lists only fields declared on the response class itself, so a
                // code field inherited from a superclass keeps its default.
                Field[] field = api.getResponseClass().getDeclaredFields();
                for (int i = 0; i < field.length; i++) {
                    field[i].setAccessible(true);
                    if (field[i].getName().equals("code")) {
                        // Types are matched by name suffix: String prints "class
                        // java.lang.String", int prints "int" and Integer prints "class
                        // java.lang.Integer". A code field of any other type, such as long, is
                        // left unset.
                        if (field[i].getType().toString().endsWith("String")) {
                            field[i].set(resultResponse, "-1");
                        } else if (field[i].getType().toString().endsWith("int") || field[i].getType().toString().endsWith("Integer")) {
                            field[i].set(resultResponse, -1);
                        }
                        
                    }
                }           
            } catch (InstantiationException e) {
                Logger.errorWithStack(TAG, e);
            } catch (IllegalAccessException e) {
                Logger.errorWithStack(TAG, e);
            } catch (ClassCastException e) {
                Logger.errorWithStack(TAG, e);
            }
        }
        
        return (T) resultResponse;
    }
    
    /**
     * Parses by hand so that one bad element can be skipped. The response is created before
     * parsing, so a JSONException part way through still returns what was filled in; a missing
     * timestamp, for example, leaves code and msg set and info empty.
     */
    private T parsePullNoticeIncrementalProtocol(String resultStr){
        List<NoticeProtocol> list = new ArrayList<NoticeProtocol>();
        Data data = new Data();
        data.setInfo(list);
        PullNoticeResponse response = new PullNoticeResponse();
        response.setData(data);
        try {
            JSONObject array = new JSONObject(resultStr);
            response.setCode(array.getInt("code"));
            response.setMsg(array.getString("msg"));
            JSONObject arrayData = array.getJSONObject("data");
            data.setTimestamp(arrayData.getString("timestamp"));
            JSONArray arrayInfo = arrayData.getJSONArray("info");
            if(arrayInfo != null) {
                data.setInfo(list);
                for (int i = 0; i < arrayInfo.length(); i++) {
                    String nodeText = arrayInfo.getString(i);
                    try{
                        NoticeProtocol notice = GsonUtil.fromJson(nodeText, NoticeProtocol.class);
                        list.add(notice);
                    } catch(Exception e){
                        // A failing element is logged with its index and skipped; the remaining
                        // elements are still parsed.
                        Logger.errorWithStack("parsePullNoticeIncrementalProtocol loop error, index=" + i, e);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.errorWithStack("parsePullNoticeIncrementalProtocol error" , e);
        }

        return (T) response;
    }

    /**
     * 获取get字符串的请求参数数据
     * 
     * @param api
     * @param request
     * @return
     */
    public static String getParamDataForGet(EServerApi api, Object request) {
    	// SugSearch sends only its wd value, ReportDisplay and ReportAction send the request's
    	// code string as the whole query, and UploadAddress sends the request's JSON; these four
    	// get no defaults and no URL encoding. Every other api is flattened and merged with the
    	// defaults. The request must be of the class its branch casts to. ProtocolWrapper also
    	// uses this string as its log line and cache key for every request type.
    	String paramData = "";
    	
    	// SugSearch接口的参数是非json格式
    	if (api == EServerApi.SugSearch) {
        	paramData = "wd=" + ((SugSearchRequest) request).getWd();
    	} else if (api == EServerApi.ReportDisplay) {
    		paramData = ((ReportDisplayLogRequest) request).getCode();
    	} else if (api == EServerApi.ReportAction){
    		paramData = ((ReportActionLogRequest) request).getCode();
    	} else if (api == EServerApi.UploadAddress){
    		paramData = GsonUtil.toJson(request);
    	} else{
	    	try {
                String gsonStr = GsonUtil.toJson(request);
                Map<String, String> params = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject(gsonStr);
                // Only top-level keys are copied; a nested object or array becomes its JSON text
                // through string concatenation.
                Iterator<String> iterator = jsonObject.keys();
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, jsonObject.get(key) + "");
                }

                addCommonParameters(params);
	    		paramData = getParamDataForGet(params);
	        } catch (JSONException e) {
	            Logger.protocolLog("bad parameters: " + api + "  &  " + request);
	        } 
    	}
        return paramData;
    }

    /**
     * 获取get请求参数数据
     * 
     * @param params
     * @return
     */
    private static String getParamDataForGet(Map<String, String> params) {
        // Values are URL-encoded as UTF-8 but keys are not, and pair order follows HashMap
        // iteration. For {wd: "a b", devType: "0"} the result is "wd=a+b&devType=0" or the same
        // pairs reversed. A null or empty map gives "".
        try {
            if (params != null && !params.isEmpty()) {
                StringBuffer buffer = new StringBuffer();
                for (Entry<String, String> entry : params.entrySet()) {
                	buffer.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8")).append("&");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                return buffer.toString();
            }
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithStack(TAG, e);
        }
        return "";
    }

    /**
     * 获取post请求参数数据
     * 
     * @param api
     * @param request
     * @return
     */
    public static List<NameValuePair> getParamDataForPost(EServerApi api, Object request) {
        // Same flattening and defaults as the GET path, returned as name/value pairs with values
        // left unencoded.
        List<NameValuePair> paramData = null;
        try {
            String gsonStr = GsonUtil.toJson(request);
            Map<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject(gsonStr);
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObject.get(key) + "");
            }
            
            addCommonParameters(params);
            paramData = getParamDataForPost(params);
        } catch (JSONException e) {
            Logger.protocolLog("bad parameters: " + api + "  &  " + request);
            // On bad JSON an empty list is returned, not null.
            paramData = new ArrayList<NameValuePair>();
        }
        return paramData;
    }

    /**
     * 获取post请求参数数据
     * 
     * @param params
     * @return
     */
    private static List<NameValuePair> getParamDataForPost(Map<String, String> params) {
        List<NameValuePair> paramData = new ArrayList<NameValuePair>();
        if (params != null && !params.isEmpty()) {
            for (Entry<String, String> entry : params.entrySet()) {
                paramData.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return paramData;
    }

    /**
     * postjson请求方式获取请求参数数据
     * 
     * @param api
     * @param request
     * @return
     */
    public static String getParamDataForJson(EServerApi api, Object request) {
        // Nested request fields keep their JSON structure here, because the request JSON itself
        // becomes the body and only missing defaults are added as string members.
        String paramData = "";
        try {
            String gsonStr = GsonUtil.toJson(request);
            JSONObject jsonObject = new JSONObject(gsonStr);
            Map<String, String> params = new HashMap<String, String>();
            
            // params starts empty while the request fields are already in jsonObject, so each
            // common value is put only where jsonObject lacks the key or holds an empty value.
            addCommonParameters(params);
            
            if (params != null && !params.isEmpty()) {
                for (Entry<String, String> entry : params.entrySet()) {
                    // optString returns "" for a missing key, so a default is added when the key
                    // is absent or holds an empty string.
                    if (TextUtils.isEmpty(jsonObject.optString(entry.getKey()))) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            
            paramData = jsonObject.toString();
        } catch (JSONException e) {
            Logger.protocolLog("bad parameters: " + api + "  &  " + request);
        }
        return paramData;
    }

    public static List<Pair<String, Object>> getParamDataForUpload(List<Pair<String, Object>> params) {
        if (params == null) {
            params = new ArrayList<Pair<String, Object>>();
        }
        
        List<String> keys = new ArrayList<String>();
        for (Pair<String, Object> pair : params) {
            // These keys are collected so that a default never replaces a pair the caller
            // supplied, even a pair with an empty value.
            keys.add(pair.first);
        }
        
        Map<String, String> appendParams = new HashMap<String, String>();
        // appendParams starts empty, so a common parameter is appended only when params does not
        // already hold the same key. The given list is changed in place and returned.
        addCommonParameters(appendParams);
        
        if (appendParams != null && !appendParams.isEmpty()) {
            for (Entry<String, String> entry : appendParams.entrySet()) {
                if (!keys.contains(entry.getKey())) {
                    params.add(new Pair<String, Object>(entry.getKey(), entry.getValue()));
                }
            }
        }
        
        return params;
    }

    /**
     * 只含默认参数的get字符串
     */
    public static String getCommonParameters() {
        Map<String, String> params = new HashMap<String, String>();
        addCommonParameters(params);
        return getParamDataForGet(params);
    }

    /**
     * 给定参数加上默认参数，编码为post字符串
     */
    public static String getCommonParamDataForPost(Map<String, String> params) {
        // Adds the defaults into the caller's map in place, then encodes it in the same
        // key=value&... form as a GET query; params must not be null.
        addCommonParameters(params);
        return getParamDataForGet(params);
    }

    /**
     * 默认参数
     * 
     * @param params
     */
    private static void addCommonParameters(Map<String, String> params) {
        // Each of the five defaults is set only when the map has no value, or an empty one, for
        // that key. For {uid: "", wd: "x"}, uid becomes the current account's uid, and clientInfo,
        // version, devType "0" and appversion "1.5" are added.
        if (TextUtils.isEmpty(params.get("uid"))) {
            params.put("uid", BaiduImageApplication.getInstance().getAccountManager().getCurrentUid());
        }
        
        if (TextUtils.isEmpty(params.get("clientInfo"))) {
            params.put("clientInfo", DeviceInfoUtils.getDeviceInfo());
        }
        
        if (TextUtils.isEmpty(params.get("version"))) {
            params.put("version", String.valueOf(DeviceInfoUtils.getVersionCode()));
        }
        
        if (TextUtils.isEmpty(params.get("devType"))) {
            params.put("devType", "0");
        }
        
        if (TextUtils.isEmpty(params.get("appversion"))) {
        	params.put("appversion", "1.5");
        }
    }
}
