package com.baidu.image.model;

public class ToastInfo {
}
