package com.baidu.image.model;

public class PublishModel {
}
