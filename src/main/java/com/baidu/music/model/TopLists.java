/*
 * Adds no fields; a parse keeps only BaseObject's error code and JSON.
 */
package com.baidu.music.model;

public class TopLists extends BaseObject {
}
