/*
 * Defines no fields, so a parse records just BaseObject's error code and JSON.
 */
package com.baidu.music.model;

public class FirmProductList extends BaseObject {
}
