package com.baidu.im.frame;

/**
 * Outcome of a request; getCode() is what the statistics record as "rcode". SUCCESS is 0 as in the
 * server's result codes; no caller shows the other numbers, so they follow in declaration order.
 */
public enum Status {
    SUCCESS(0), PARAM_ERROR(1);

    private final int code;

    Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
