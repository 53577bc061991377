package com.baidu.music.model;

public class TagList extends BaseObject {
}
