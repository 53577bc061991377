/*
 * Posts data with the Apache HTTP client. postFile sends a raw body made of a parameter string
 * followed by a file's bytes. postForm sends URL-encoded form fields together with cookies carried
 * in a quoted string format, which encodeCookies and decodeCookies convert to and from a map. Each
 * call builds a fresh client, uses a scheme registry with TrustAllSslSocketFactory when the URL
 * starts with "https", and sends the request through HttpInstrumentation.execute. Each returns a
 * two-element array; I/O and protocol errors are logged rather than thrown and leave slots
 * unfilled.
 */
package com.baidu.hi.plugin.logcenter.util;

import com.baidu.hi.plugin.logcenter.Logger;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	public static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * Writes each entry as "name"="value"; and joins them in HashMap iteration order, so the
     * output order is not fixed; an empty map gives an empty string.
     */
    private static String encodeCookies(HashMap<String, String> cookie) {
    	String cookiestring = "";
    	Set<String> keyset = cookie.keySet();
    	for (String key : keyset) {
    		cookiestring += "\"" + key + "\"=\"" + cookie.get(key) + "\";";
    	}
        return cookiestring;
      }

    /**
     * Splits on a closing quote followed by a semicolon, drops the leading quote of each piece,
     * then splits on "=" between quotes: "a"="1";"b"="2"; yields a->1 and b->2. Pieces that do not
     * give exactly two parts are skipped, and null or empty input gives an empty map.
     */
    private static HashMap<String, String> decodeCookies(String cookiestring) {
    	HashMap<String, String> cookies = new HashMap<String, String>();
    	if (null == cookiestring || cookiestring.length() == 0) {
    		return cookies;
    	}
        String[] kvs = cookiestring.split("\";");
        for (int i = 0; i < kvs.length; i++) {
        	String[] kv = kvs[i].substring(1).split("\"=\"");
        	if (kv.length == 2) {
        		cookies.put(kv[0], kv[1]);
        	}
        }
        return cookies;
    }

	/**
	 * Returns {status code as text, response body decoded as UTF-8}; both stay null if the body
	 * cannot be built or the request fails. timeOut, in milliseconds, is used for both the connect
	 * timeout and the read timeout.
	 */
	public static String[] postFile(String url, File file, int timeOut, String sParams){
		String[] result = new String[2];

		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
		HttpConnectionParams.setSoTimeout(httpParams, timeOut);
		DefaultHttpClient httpclient;
        // The check is case-sensitive, so only a lowercase "https" prefix gets the custom
        // registry, which maps plain http to port 80 and https to the TLS factory.
        if (!url.startsWith("https")) {
            httpclient = new DefaultHttpClient(httpParams);
        } else {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			try {
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading with null initialises an empty keystore, which the socket factory's
				// superclass constructor requires.
				trustStore.load(null, null);

				SSLSocketFactory sf = new TrustAllSslSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				schemeRegistry.register(new Scheme("https", sf, 8443));
				schemeRegistry.register(new Scheme("https", sf, 443));
			} catch (KeyStoreException e) {
				Logger.logException(TAG, e);
			} catch (NoSuchAlgorithmException e) {
				Logger.logException(TAG, e);
			} catch (CertificateException e) {
				Logger.logException(TAG, e);
			} catch (IOException e) {
				Logger.logException(TAG, e);
			} catch (KeyManagementException e) {
				Logger.logException(TAG, e);
			} catch (UnrecoverableKeyException e) {
				Logger.logException(TAG, e);
			}

			// If setting up TLS throws, the error is logged and the client is still built from
			// whatever the registry holds at that point.
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
			httpclient = new DefaultHttpClient(ccm, httpParams);
        }
        HttpPost httPost = new HttpPost(url);
        httPost.addHeader(new BasicHeader("Content-Type","application/octet-stream"));
        FileInputStream in = null;
        ByteArrayOutputStream outputStream = null;
        try {
        	outputStream = new ByteArrayOutputStream();
        	// The body is the UTF-8 bytes of sParams directly followed by the whole file, with no
        	// separator, and all of it is held in memory before sending.
        	outputStream.write(sParams.getBytes(Charset.forName("UTF-8")));
        	in = new FileInputStream(file);
        	byte[] buffer =new byte[1024];
        	int cnt = in.read(buffer);
        	while(cnt != -1) {
        		outputStream.write(buffer, 0, cnt);
        		cnt = in.read(buffer);
        	}
        	byte[] param = outputStream.toByteArray();
			ByteArrayEntity httpEntity = new ByteArrayEntity(param);
        	httPost.setEntity(new BufferedHttpEntity(httpEntity));
        } catch (IOException e){
        	Logger.logException("Http Post IOException", e);
        	// If the file cannot be read, the empty result is returned before any request is made;
        	// the finally block still closes both streams.
        	return result;
        } finally {
        	if (outputStream != null) {
        		try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        	if (in != null) {
        		try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }

        try {
        	HttpResponse httpResponse = null;
        	if (!(httpclient instanceof HttpClient)) {
        		httpResponse = httpclient.execute(httPost);
        	} else {
        		httpResponse = HttpInstrumentation.execute((HttpClient) httpclient, httPost);
        	}
        	// Both slots are filled only when a status line exists, and the body is read fully
        	// before the finally block aborts the request.
        	if (httpResponse != null && httpResponse.getStatusLine() != null) {
        		int statusCode = httpResponse.getStatusLine().getStatusCode();
        		String content = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        		result[0] = Integer.toString(statusCode);
        		result[1] = content;
        	}
        } catch(ClientProtocolException e) {
        	Logger.logException(TAG, e);
        } catch(IOException e) {
            Logger.logException(TAG, e);
        } catch(Exception e) {
        	Logger.logException(TAG, e);
        } finally {
        	// abort releases the connection whether the request succeeded or failed.
        	httPost.abort();
        }

        return result;
	}

    /**
     * Returns {response body with a wrapping parenthesis pair removed, cookies held after the
     * request in encodeCookies format}. sCookie must use the format that decodeCookies reads.
     */
    public static String[] postForm(String url, Map<String, String> formParams,
    		String sCookie, String sReferer, int timeOut) {
    	String[] result = new String[2];

		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
		HttpConnectionParams.setSoTimeout(httpParams, timeOut);
        DefaultHttpClient httpclient;
        if (!url.startsWith("https")) {
            httpclient = new DefaultHttpClient(httpParams);
        } else {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			try {
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);

				SSLSocketFactory sf = new TrustAllSslSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				schemeRegistry.register(new Scheme("https", sf, 8443));
				schemeRegistry.register(new Scheme("https", sf, 443));
			} catch (KeyStoreException e) {
				Logger.logException(TAG, e);
			} catch (NoSuchAlgorithmException e) {
				Logger.logException(TAG, e);
			} catch (CertificateException e) {
				Logger.logException(TAG, e);
			} catch (IOException e) {
				Logger.logException(TAG, e);
			} catch (KeyManagementException e) {
				Logger.logException(TAG, e);
			} catch (UnrecoverableKeyException e) {
				Logger.logException(TAG, e);
			}

			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
			httpclient = new DefaultHttpClient(ccm, httpParams);
        }
        // Both calls set the same cookie-policy parameter, so the later browser-compatibility
        // value is the one in effect.
        httpclient.getParams().setParameter("http.protocol.cookie-policy",CookiePolicy.RFC_2965);
        HttpClientParams.setCookiePolicy(httpclient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);

        CookieStore cookieStore = new BasicCookieStore();

		// Each incoming cookie becomes a version 0 cookie for domain vendor.example and path /, so
		// it is sent only when the request host matches that domain.
		HashMap <String, String> cookies = decodeCookies(sCookie);
		for(String name : cookies.keySet()){
			BasicClientCookie tmpCookie = new BasicClientCookie(name, cookies.get(name));
			tmpCookie.setVersion(0);
			tmpCookie.setDomain("vendor.example");
			tmpCookie.setPath("/");
			cookieStore.addCookie(tmpCookie);
        }
        httpclient.setCookieStore(cookieStore);

        List <NameValuePair> nvps = new ArrayList <NameValuePair>();
        Object[] keyArray = formParams.keySet().toArray();

        for (int i=0;i<keyArray.length;i++){
        	nvps.add(new BasicNameValuePair((String) keyArray[i],formParams.get(keyArray[i])));
        }

        UrlEncodedFormEntity entity = null;
        try {
        	// If UTF-8 were not supported, entity would stay null and the POST would be sent with
        	// no body.
        	entity = new UrlEncodedFormEntity(nvps, "utf-8");
        } catch(UnsupportedEncodingException e) {
            Logger.logException(TAG, e);
        }

        HttpPost httPost = new HttpPost(url);
        httPost.setHeader("Referer", sReferer);
        httPost.getParams().setParameter("http.protocol.cookie-policy","compatibility");
        httPost.setEntity(entity);

        // poststring stays empty if the request throws, which makes result[0] empty.
        String poststring = "";
        try {
        	HttpResponse httpResponse = null;
        	if (!(httpclient instanceof HttpClient)) {
        		httpResponse = httpclient.execute(httPost);
        	} else {
        		httpResponse = HttpInstrumentation.execute((HttpClient) httpclient, httPost);
        	}
            poststring = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
        } catch(ClientProtocolException e) {
        	Logger.logException(TAG, e);
        } catch(IOException e) {
            Logger.logException(TAG, e);
        } catch(Exception e) {
        	Logger.logException(TAG, e);
        }

        // The store holds the seeded cookies plus any the client saved from the response, so
        // result[1] is filled even when the request failed.
        List<Cookie> respCookies=cookieStore.getCookies();
		HashMap <String, String> retrieveCookies = new HashMap<String, String>();
		for(Cookie tmpCookie : respCookies){
			retrieveCookies.put(tmpCookie.getName(), tmpCookie.getValue());
		}

	    result[1] = encodeCookies(retrieveCookies);

        httPost.abort();

        // Strip a wrapping "(...)" from the response body
        if(poststring.length() == 0) {
        	result[0] = poststring;
        } else {
        	// The start skips two characters only when "(" is at index 1, and the end drops a
        	// final ")": x(abc) gives abc, and abc) also gives abc.
        	result[0] = poststring.substring(
            		poststring.indexOf("(")==1?2:0,
            		poststring.lastIndexOf(")")==poststring.length()-1?
            				poststring.length()-1:poststring.length());
        }

        return result;
    }

}
