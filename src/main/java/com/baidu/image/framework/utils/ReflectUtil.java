/*
 * Reads a field by name from those declared on the object's own class, not its superclasses,
 * making each field accessible on the way; null on no match or failure.
 */
package com.baidu.image.framework.utils;

import java.lang.reflect.Field;

public class ReflectUtil {
	public static Object getFieldValue(Object obj, String fieldName){
		try{
			Field[] fields = obj.getClass().getDeclaredFields();
			if (fields  != null){
				for (Field field : fields){
					field.setAccessible(true);
					if (fieldName.equals(field.getName())){
						return field.get(obj);
					}
				}
			}
		} catch (Exception e) {
			Logger.errorWithStack("ReflectUtil", e);
		}
		return null;
	}
}
