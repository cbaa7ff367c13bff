package com.talrorix.ucm.core.utils;

import com.talrorix.ucm.core.constant.SystemConstants;
import com.talrorix.ucm.core.exception.biz.FileException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import java.util.Properties;

public class FileUtils {

	/**
	 * The file's properties, or null when there is no such file.
	 */
	public static Properties loadProperty(String filePath) throws IOException {
		File file = new File(filePath);
		// isFile is false for a folder as well as a missing path, so both give null rather than an
		// exception.
		if (!file.isFile()) {
			return null;
		}
		Properties properties = new Properties();
		// Reads through the same charset that writeFile uses, so a file written there reads back
		// unchanged.
		try (Reader reader = new InputStreamReader(new FileInputStream(file), SystemConstants.UTF8)) {
			properties.load(reader);
		}
		return properties;
	}

	public static Properties loadProperty(String dir, String fileName) throws IOException {
		return loadProperty(new File(dir, fileName).getPath());
	}

	/**
	 * Writes every entry in .properties format; a folder that does not exist or a file that can
	 * not be written gives FileException.
	 */
	public static void writeFile(Map<String, String> map, String filePath) throws FileException {
		Properties properties = new Properties();
		properties.putAll(map);
		// FileOutputStream truncates an existing file, so keys not in the map are lost.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(filePath), SystemConstants.UTF8)) {
			// A null comment still leaves the timestamp line that store always writes.
			properties.store(writer, null);
		} catch (IOException e) {
			throw new FileException(e);
		}
	}
}
