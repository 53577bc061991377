/*
 * Runs HTTP requests on a shared cached thread pool and reports each outcome to a SmartApiHandler
 * built on the calling thread from the given listener. Every entry point follows the same path. It
 * builds the handler, or none when the listener is null. It sends message 3 at once if NetworkUtil
 * reports no connection. Otherwise it runs the request on a pooled thread with a fresh
 * DefaultHttpClient and sends message 0 with a result object, or message 1 on a bad status or any
 * exception (2 for a comment request with a bad status). The methods differ only in how a
 * successful body becomes that result: decoded and parsed with Gson, pulled from data.hot_word, or
 * passed through as text.
 */
package com.baidu.image.viewimage.sapi;

import android.content.Context;
import android.os.Looper;

import com.app.common.util.PreferenceUtils;
import com.app.common.util.ResponseDecoder;
import com.baidu.image.viewimage.model.json.JSONCommentBase;
import com.baidu.net.HttpParamsHelper;
import com.baidu.net.NetworkTimeout;
import com.baidu.net.NetworkUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SmartApiHelper {
    public static final String TAG = SmartApiHelper.class.getSimpleName();

    /**
     * Unbounded cached pool shared by every request method here: idle threads are reused and new
     * ones started as needed, so concurrent calls run in parallel instead of queueing.
     */
    private static final ExecutorService mExecutor = Executors
            .newCachedThreadPool();

    /**
     * @see #requestStar(Context, HttpUriRequest, SmartApiListener, boolean)
     * @see #callServerApi(Context, HttpUriRequest, SmartApiListener, Type,
     * boolean, boolean)
     */
    static void callServerApi(Context context, HttpUriRequest request,
                              final SmartApiListener listener, final Type type, boolean keepAliveConnection) {
        // Forwards keepAliveConnection into the parseErrorCode position that reaches
        // SmartApiHandler, and fixes isComment to false so the body goes through ResponseDecoder
        // before Gson.
        callServerApi(context, request, listener, type, keepAliveConnection, false);
    }

    /**
     * @param request
     * :请求(Post/Get)
     * @param listener
     * : 回调接口
     * @param isComment
     * :是否按评论接口的方式解析
     */
    static void callServerApi(final Context context,
                              final HttpUriRequest request, final SmartApiListener listener,
                              final Type type, final boolean parseErrorCode, final boolean isComment) {

        final SmartApiHandler handler;
        // The handler is created here on the caller's thread, before any work is queued; with a
        // null listener no handler exists and every outcome below is dropped without a callback.
        if (listener != null) {
            // Looper.prepare throws if the thread already has a Looper, hence the check; a thread
            // without one gets a Looper before the handler is built.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            handler = new SmartApiHandler(listener, parseErrorCode);
        } else {
            handler = null;
        }
        // The connectivity check runs on the caller's thread; when offline, message 3 is sent and
        // nothing is queued, so no request is made.
        if (!NetworkUtil.isConnected()) {
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        } else {
            mExecutor.execute(new Runnable() {
                public void run() {
                    // Pool threads are reused across tasks, so the priority is reset to normal in
                    // case an earlier task changed it.
                    if (Thread.currentThread().getPriority() != Thread.NORM_PRIORITY) {
                        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                    }

                    // Each task builds its own parameters: HTTP/1.1 with a UTF-8 content charset,
                    // and one timeout value from NetworkTimeout used both for connecting and as
                    // the socket read timeout.
                    HttpParams httpParams = new BasicHttpParams();
                    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                    HttpProtocolParams.setContentCharset(httpParams, "utf-8");
                    int timeoutConnection = NetworkTimeout.getTimeout(context);
                    HttpConnectionParams.setConnectionTimeout(httpParams,
                            timeoutConnection);
                    HttpConnectionParams.setSoTimeout(httpParams, timeoutConnection);
                    HttpParamsHelper.setupParams(context, httpParams);

                    // A new client is built for each request; its connection manager is shut down
                    // in the finally block, so connections are released after success, early
                    // return and exception alike.
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

                    try {
                        // Same guard on the pool thread: prepare runs at most once per thread
                        // because a second call would throw.
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        // Any exception from here on, whether from the network, reading the body
                        // or Gson parsing, is caught below and reported as message 1.
                        HttpResponse response = httpClient.execute(request);
                        String result = PreferenceUtils.toText(response);
                        request.getURI().toString();

                        if (handler != null) {
                            if (isComment) {
                                // 评论接口：200 和 201 都算成功
                                int statusCode = response.getStatusLine().getStatusCode();
                                // Comment requests accept both 200 and 201; any other status sends
                                // message 2 rather than the 1 used by the other paths.
                                if (statusCode != 200 && statusCode != 201) {
                                    handler.obtainMessage(2).sendToTarget();
                                } else {
                                    // The body is parsed as-is, without ResponseDecoder, and
                                    // assigned to JSONCommentBase, so type must name that class or
                                    // a subclass; otherwise the cast throws and the catch sends
                                    // message 1.
                                    JSONCommentBase info = new Gson().fromJson(result, type);
                                    handler.obtainMessage(0, info).sendToTarget();
                                }
                            } else if (response.getStatusLine().getStatusCode() != 200) {
                                // Non-comment requests accept only status 200.
                                handler.sendEmptyMessage(1);
                            } else if (!isNormalResult(result, handler)) {
                                // Returns without sending any message; since isNormalResult
                                // returns true, this branch is not taken.
                                return;
                            } else {
                                // "0".endsWith(result) holds only for a body of exactly "0" or an
                                // empty body; either yields success with a null object and skips
                                // parsing.
                                if ("0".endsWith(result)) {
                                    handler.obtainMessage(0, null)
                                            .sendToTarget();
                                    return;
                                }
                                // Any other body is run through ResponseDecoder.decode before Gson
                                // maps it to type; a decode or parse error ends in the catch with
                                // message 1.
                                Gson gson = new Gson();
                                handler.obtainMessage(0,
                                        gson.fromJson(ResponseDecoder.decode(result), type)).sendToTarget();
                            }
                        }
                    } catch (Exception e) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } finally {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            });
        }
    }


    /**
     * Consulted after a 200 response: a false return makes each caller stop without sending any
     * message, so the listener would get no callback for that request. Neither argument is read.
     */
    static boolean isNormalResult(String result, SmartApiHandler mSmartApiHandler) {
        // 目前不做校验，总是视为正常结果
        return true;
    }

    // 获取热门搜索
    static void requestHotSearchWords(final Context context,
                                      final HttpUriRequest request, final SmartApiListener listener,
                                      final Type type, boolean keepAliveConnection) {
        // Same flow as callServerApi, except the payload sits inside a JSON envelope.
        // keepAliveConnection goes to SmartApiHandler in the position callServerApi uses for
        // parseErrorCode.
        final SmartApiHandler handler;
        if (listener != null) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            handler = new SmartApiHandler(listener, keepAliveConnection);
        } else {
            handler = null;
        }
        if (!NetworkUtil.isConnected()) {
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        } else {
            mExecutor.execute(new Runnable() {
                public void run() {
                    if (Thread.currentThread().getPriority() != Thread.NORM_PRIORITY) {
                        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                    }

                    String.format("smartApiHepler.run(%d)", Thread.currentThread()
                            .getId());
                    HttpParams httpParams = new BasicHttpParams();
                    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                    HttpProtocolParams.setContentCharset(httpParams, "utf-8");
                    int timeoutConnection = NetworkTimeout.getTimeout(context);
                    HttpConnectionParams.setConnectionTimeout(httpParams,
                            timeoutConnection);
                    HttpConnectionParams.setSoTimeout(httpParams, timeoutConnection);
                    HttpParamsHelper.setupParams(context, httpParams);

                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

                    try {
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        HttpResponse response = httpClient.execute(request);
                        String result = PreferenceUtils.toText(response);
                        request.getURI().toString();

                        if (handler != null) {
                            if (response.getStatusLine().getStatusCode() != 200) {
                                handler.sendEmptyMessage(1);
                            } else if (!isNormalResult(result, handler)) {
                                return;
                            } else {
                                if ("0".endsWith(result)) {
                                    handler.obtainMessage(0,
                                            null).sendToTarget();
                                    return;
                                }

                                // The body is parsed as plain JSON without ResponseDecoder. For
                                // example, {"data":{"hot_word":[...]}} hands the text of that list
                                // to Gson.
                                JSONObject jo = new JSONObject(result);
                                // If data is missing or not an object, optJSONObject returns null
                                // and the next line throws NullPointerException, which the catch
                                // reports as message 1.
                                jo = jo.optJSONObject("data");
                                // optString returns the JSON text of an array or object value, so
                                // hot_word can hold the list either directly or as an encoded
                                // string.
                                String data = jo.optString("hot_word");

                                Gson gson = new Gson();
                                handler.obtainMessage(0,
                                        gson.fromJson(data, type)).sendToTarget();
                            }
                        }
                    } catch (Exception e) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } finally {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            });
        }
    }

    /**
     * @see #callServerApi(Context, HttpUriRequest, SmartApiListener, Type, boolean)
     */
    static void requestStar(final Context context, final HttpUriRequest uri,
                            final SmartApiListener listener, final boolean keepAliveConnection) {
        // Star requests do no parsing: a 200 response is delivered in message 0 as the raw body
        // String, and any other status or exception sends message 1.
        final SmartApiHandler handler;
        if (listener != null) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            handler = new SmartApiHandler(listener, keepAliveConnection);
        } else {
            handler = null;
        }
        if (!NetworkUtil.isConnected()) {
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        } else {
            mExecutor.execute(new Runnable() {
                public void run() {
                    if (Thread.currentThread().getPriority() != Thread.NORM_PRIORITY) {
                        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                    }

                    String.format("smartApiHepler.run(%d)", Thread.currentThread()
                            .getId());
                    HttpParams httpParams = new BasicHttpParams();
                    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                    HttpProtocolParams.setContentCharset(httpParams, "utf-8");
                    int timeoutConnection = NetworkTimeout.getTimeout(context);
                    HttpConnectionParams.setConnectionTimeout(httpParams,
                            timeoutConnection);
                    HttpConnectionParams.setSoTimeout(httpParams, timeoutConnection);

                    HttpParamsHelper.setupParams(context, httpParams);

                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
                    try {
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }

                        HttpResponse response = httpClient.execute(uri);
                        // Unlike the other methods there is no isNormalResult or "0" check, so
                        // even a body of "0" arrives as text.
                        String result = PreferenceUtils.toText(response);
                        uri.getURI().toString();
                        if (handler != null) {
                            if (response.getStatusLine().getStatusCode() != 200) {
                                handler.sendEmptyMessage(1);
                            } else {
                                handler.obtainMessage(0, result)
                                        .sendToTarget();
                            }
                        }
                    } catch (Exception e) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } finally {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            });
        }
    }

    static void requestSuggestionWords(final Context context,
                                       final HttpUriRequest request, final SmartApiListener listener,
                                       final Type type, boolean keepAliveConnection) {
        // Same flow and parsing as the non-comment path of callServerApi; only the way the body is
        // read differs.
        final SmartApiHandler handler;
        if (listener != null) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            handler = new SmartApiHandler(listener, keepAliveConnection);
        } else {
            handler = null;
        }

        if (!NetworkUtil.isConnected()) {
            if (handler != null) {
                handler.sendEmptyMessage(3);
            }
        } else {
            mExecutor.execute(new Runnable() {
                public void run() {
                    if (Thread.currentThread().getPriority() != Thread.NORM_PRIORITY) {
                        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                    }

                    String.format("smartApiHepler.run(%d)", Thread.currentThread()
                            .getId());
                    HttpParams httpParams = new BasicHttpParams();
                    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
                    HttpProtocolParams.setContentCharset(httpParams, "utf-8");
                    int timeoutConnection = NetworkTimeout.getTimeout(context);
                    HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                    HttpConnectionParams.setSoTimeout(httpParams, timeoutConnection);

                    HttpParamsHelper.setupParams(context, httpParams);

                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
                    try {
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }

                        HttpResponse response = httpClient.execute(request);
                        // EntityUtils.toString decodes with the charset from the response's
                        // Content-Type and falls back to ISO-8859-1 when none is given, instead of
                        // going through PreferenceUtils.toText.
                        String result = EntityUtils.toString(response.getEntity());
                        request.getURI().toString();
                        if (handler != null) {
                            if (response.getStatusLine().getStatusCode() != 200) {
                                handler.sendEmptyMessage(1);
                            } else if (!isNormalResult(result, handler)) {
                                return;
                            } else {
                                // Matches a body of exactly "0" or an empty body, which is
                                // delivered as success with a null object.
                                if ("0".endsWith(result)) {
                                    handler.obtainMessage(0,
                                            null).sendToTarget();
                                    return;
                                }
                                Gson gson = new Gson();
                                // Decoded by ResponseDecoder and then mapped to type by Gson;
                                // failures fall to the catch and message 1.
                                handler.obtainMessage(0,
                                        gson.fromJson(ResponseDecoder.decode(result), type)).sendToTarget();
                            }
                        }
                    } catch (Exception e) {
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    } finally {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
            });
        }
    }
}
