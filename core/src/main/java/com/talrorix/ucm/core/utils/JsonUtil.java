/*
 * Thin wrappers that turn an object into JSON text and parse JSON text into a Map.
 */
package com.talrorix.ucm.core.utils;

import com.meidusa.fastjson.JSON;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class JsonUtil {

	public static String object2Json(Object object) {
		return JSON.toJSONString(object);
	}

	
	public static Map json2Map(String json) {
		// Blank or whitespace-only text reaches the parser as null.
		json = StringUtils.trimToNull(json);
		return JSON.parseObject(json, Map.class);
	}

}
