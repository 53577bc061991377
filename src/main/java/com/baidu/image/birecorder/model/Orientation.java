/*
 * The two recording orientations a RecordSession stores through setOrientation.
 */
package com.baidu.image.birecorder.model;

public enum Orientation {
    VERTICAL, HORIZON
}
