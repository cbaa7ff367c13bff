package com.meidusa.toolkit.common.bean.config;

import java.util.Properties;

/**
 * Stand-in for the Venus toolkit's global config store, which no registry here serves: one static
 * Properties that addProperties merges into and getProperty reads back.
 */
public class ConfigUtil {

	private static final Properties PROPERTIES = new Properties();

	public static void addProperties(Properties properties) {
		PROPERTIES.putAll(properties);
	}

	public static String getProperty(String key) {
		return PROPERTIES.getProperty(key);
	}
}
