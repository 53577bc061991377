/*
 * A Gson TypeToken capturing Map<String, String>, so that getType() lets Gson read a JSON object
 * into a string map; the stored interface plays no part in that.
 */
package com.baidu.uaq.agent.android.webview.type;

import com.baidu.uaq.agent.android.webview.APMJavaScriptInterface;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JavaScriptMeticType extends TypeToken<Map<String, String>> {
    final APMJavaScriptInterface apmJavaScriptInterface;

    public JavaScriptMeticType(APMJavaScriptInterface apmJavaScriptInterface) {
        this.apmJavaScriptInterface = apmJavaScriptInterface;
    }
}
