// Stand-in for the vendor's common Android library (com.baidu.android.common), which no registry
// serves, under the names the app uses.
package com.baidu.android.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class LogUtil {

    /** The bytes in Base64, as text in the given charset. */
    public static String encode(byte[] data, String charsetName) throws UnsupportedEncodingException {
        return new String(Base64.encode(data, Base64.NO_WRAP), charsetName);
    }
}
