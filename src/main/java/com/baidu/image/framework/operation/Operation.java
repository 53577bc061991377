package com.baidu.image.framework.operation;

/**
 * Declares nothing; it marks a class as an operation.
 */
public interface Operation {
}
