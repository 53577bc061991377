/*
 * Parses JSON objects and arrays into instances of a BaseObject type by calling parse on each
 * object's text form. The passed-in instance serves as a template: it is filled directly for a
 * single object and for the first array element, while clones of it hold the remaining elements.
 */
package com.baidu.music.helper;

import com.baidu.music.model.BaseObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json解析工具类
 * 
 * 
 * @param <T>
 */
public class JSONHelper<T extends BaseObject> {
    
    public List<T> parseJSONArray(JSONArray array, T t) {
        List<T> list = null;
        
        // A null or empty array yields null, not an empty list.
        if (null != array && 0 != array.length()) {
            list = new ArrayList<T>();
            T base = t;
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject obj = array.optJSONObject(i);
                // Elements that are not JSON objects are still added, just without a parse call,
                // so the list length matches the array length.
                if (null != obj) {
                    base.parse(obj.toString());
                }
                
                if (null != base) {
                    list.add(base);
                }
                
                // Cloned from t after t has been filled by the first element, then reparsed by the
                // next element.
                base = (T) t.clone();
            }
        }
        return list;
    }
    
    public T parseJSONObject(JSONObject obj, T t) {
        T base;
        
        if (null == t || null == obj) {
            base = null;
        } else {
            base = t;
            base.parse(obj.toString());
        }
        return base;        
    }
    

}
