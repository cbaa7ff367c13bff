/*
 * Wraps a Properties object that init fills through FileUtils.loadProperty and the getters read.
 * Before init the getters see an empty set. Each init call replaces the whole set, which also
 * drops values added with setProperty.
 */
package com.talrorix.ucm.core.utils;

import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.math.NumberUtils;

public class PropertyUtil {

	private Properties properties = new Properties();
	
	public Properties init(String filePath) throws IOException{
		properties = FileUtils.loadProperty(filePath);
		return properties;
	}
	
	public Properties init(String dir,String fileName) throws IOException{
		properties = FileUtils.loadProperty(dir,fileName);
		return properties;
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}
	public String getSetting(String key) {
		return properties.getProperty(key);
	}
	public String getString(String key) {
		// Trims surrounding spaces. A missing key gives null.
		return getSetting(key) == null ? null : getSetting(key).trim();
	}
	
	/**
	 * BooleanUtils.toBoolean gives true for "true", "on" or "yes" in any case, and false for
	 * anything else, including a missing key.
	 */
	public boolean getBoolean(String key) {
		return BooleanUtils.toBoolean(getSetting(key));
	}
	/**
	 * The value is not trimmed, so " 80" fails to parse. Missing or unparsable values give 0.
	 */
	public int getInt(String key) {
		return NumberUtils.toInt(getSetting(key));
	}
	

	
	/**
	 * Like getInt but for long values. The default 0 is boxed, so the result is never null.
	 */
	public Long getLong(String key) {
		return NumberUtils.toLong(getSetting(key),0);
	}
}
