/*
 * Counts open detail pages under the class lock and asks the VM to collect garbage once the count
 * falls to zero.
 */
package com.baidu.image.framework.memory;

/**
 * 详情页占用大量图片内存：记录打开的详情页数，最后一个详情页退出时请求回收内存。
 */
public class MemoryManager {

    private static int detailPageCount;

    public static synchronized void enterDetailPage() {
        detailPageCount++;
    }

    public static synchronized void leaveDetailPage() {
        if (detailPageCount > 0) {
            detailPageCount--;
        }
        // An unmatched leave at zero also reaches here, so it still requests collection.
        if (detailPageCount == 0) {
            System.gc();
        }
    }
}
