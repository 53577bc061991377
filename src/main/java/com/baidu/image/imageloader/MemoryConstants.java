/*
 * Cache budget of one eighth of the VM's maximum heap, in bytes.
 */
package com.baidu.image.imageloader;

public final class MemoryConstants {
    private static final long maxMemory = Runtime.getRuntime().maxMemory();

    public static final int memoryCacheSize = (int) (maxMemory / 8);
}
