/*
 * Empty interface with no members; it only tags types.
 */
package com.baidu.image.framework.operation;

public interface OperationMarker {
}
