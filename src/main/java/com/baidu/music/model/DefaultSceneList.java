/*
 * Inherits everything from BaseObject; only the error code and raw JSON survive a parse.
 */
package com.baidu.music.model;

public class DefaultSceneList extends BaseObject {
}
