/*
 * Holds one process-wide Checker in a static field; isAllowed asks that checker and answers false
 * until one has been set.
 */
package com.baidu.image.mediaselector;

public class ConfirmHolder {
    private static Checker listener;

    public static void setChecker(Checker listener) {
        ConfirmHolder.listener = listener;
    }

    public static boolean isAllowed() {
        return listener != null ? listener.isAllowed() : false;
    }

    public interface Checker {
        public boolean isAllowed();
    }
}
