package com.baidu.image.model;

public class BrowseDataModel {
}
