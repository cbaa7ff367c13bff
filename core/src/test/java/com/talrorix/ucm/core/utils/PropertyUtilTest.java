/*
 * Writes maps with FileUtils and reads them back through PropertyUtil's typed getters, then checks
 * the missing-file and unwritable-path cases.
 */
package com.talrorix.ucm.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talrorix.ucm.core.exception.biz.FileException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void typedReadsOfAWrittenFile() throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "ucm ");
		map.put("on", "yes");
		map.put("count", "12");
		map.put("bad", "x");
		map.put("big", "12345678901");
		String file = new File(folder.getRoot(), "a.properties").getPath();
		FileUtils.writeFile(map, file);

		// init returns the raw entries, trailing space included, while getString trims it. A
		// missing key gives null from getString and false from getBoolean. getBoolean accepts
		// "yes", an int that does not parse gives 0, and getLong reads 12345678901, which is past
		// the int range.
		PropertyUtil settings = new PropertyUtil();
		assertEquals(map, settings.init(file));
		assertEquals("ucm", settings.getString("name"));
		assertNull(settings.getString("none"));
		assertTrue(settings.getBoolean("on"));
		assertFalse(settings.getBoolean("none"));
		assertEquals(12, settings.getInt("count"));
		assertEquals(0, settings.getInt("bad"));
		assertEquals(Long.valueOf(12345678901L), settings.getLong("big"));
	}

	@Test
	public void missingFileGivesNullAndAnUnwritablePathGivesFileException() throws Exception {
		// A missing file gives null from init rather than an error, but writing into folders that
		// do not exist fails with FileException and its code.
		assertNull(new PropertyUtil().init(folder.getRoot().getPath(), "none.properties"));
		try {
			FileUtils.writeFile(new HashMap<String, String>(), folder.getRoot() + "/no/dir/a.properties");
			fail();
		} catch (FileException e) {
			assertTrue(e.formatError().contains("10701005"));
		}
	}
}
