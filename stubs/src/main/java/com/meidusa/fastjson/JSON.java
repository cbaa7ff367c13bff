package com.meidusa.fastjson;

/**
 * Stand-in for the toolkit's JSON class, which no registry here serves: only the two calls that
 * JsonUtil makes, handed on to com.alibaba.fastjson.
 */
public class JSON {

	public static String toJSONString(Object object) {
		return com.alibaba.fastjson.JSON.toJSONString(object);
	}

	/**
	 * Null text gives null.
	 */
	public static <T> T parseObject(String text, Class<T> clazz) {
		return com.alibaba.fastjson.JSON.parseObject(text, clazz);
	}
}
