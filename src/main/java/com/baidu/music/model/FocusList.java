/*
 * Declares nothing beyond BaseObject; parsing keeps only the error code and JSON text.
 */
package com.baidu.music.model;

public class FocusList extends BaseObject {
}
