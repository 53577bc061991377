/*
 * Gives bitmap work a setResult name for CpuOperation's postResult.
 */
package com.baidu.image.framework.operation;

/**
 * 图片处理操作：在CPU线程池执行，处理好的结果经setResult交给接收者。
 */
public abstract class BitmapOperation extends CpuOperation {

    protected void setResult(Object result) {
        postResult(result);
    }
}
