/*
 * Declares no members of its own, so everything comes from BaseObject.
 */
package com.baidu.music.model;

public class TopicList extends BaseObject {
}
