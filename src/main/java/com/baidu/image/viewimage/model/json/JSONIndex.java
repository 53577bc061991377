package com.baidu.image.viewimage.model.json;

import java.util.ArrayList;

/**
 * 用来解析Index Tag List
 */
public class JSONIndex extends ArrayList<JSONIndexTag> {

}
