/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package com.baidu.image.framework.entity;

public interface Tagged {

}
