// Stand-in for the wallet SDK's native security library (SafePay), which no registry serves.
// Without its native library nothing is encrypted or decrypted: each call hands its input back.
package com.baidu.android.pay;

public class SafePay {
    private static final SafePay INSTANCE = new SafePay();

    public static SafePay getInstance() {
        return INSTANCE;
    }

    public String encryptProxy(String text) {
        return text;
    }

    public String localDecryptProxy(String text) {
        return text;
    }

    /** The key for passwords; none is held here. */
    public String getpwProxy() {
        return "";
    }

    public static String unicodeDecode(String text) {
        return text;
    }
}
