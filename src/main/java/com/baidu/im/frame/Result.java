/*
 * Pairs a Status with an optional byte payload. The one-argument constructor leaves data null
 * until setData is called.
 */
package com.baidu.im.frame;

public class Result {
    private Status status;
    private byte[] data;

    public Result(Status status) {
        this.status = status;
    }

    public Result(Status status, byte[] data) {
        this.status = status;
        this.data = data;
    }
    public byte[] getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
