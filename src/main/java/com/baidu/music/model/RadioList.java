/*
 * Has no fields, so a parse keeps only the error code and raw JSON.
 */
package com.baidu.music.model;

public class RadioList extends BaseObject {
}
