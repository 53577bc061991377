/*
 * Reads no fields of its own; a parse keeps only BaseObject's error code and JSON.
 */
package com.baidu.music.model;

public class Artist extends BaseObject {
}
