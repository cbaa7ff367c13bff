/*
 * Checks the host and path validation in ConfigUtils, its path joining and its KeeperException
 * wrapper, plus JsonUtil's map round trip.
 */
package com.talrorix.ucm.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.apache.zookeeper.KeeperException;
import org.junit.Test;

public class ConfigUtilsTest {

	/**
	 * A host passes only as four dot-separated numbers no greater than 255, then a colon and a
	 * numeric port. A name, 256, a word as the port, a missing port and null all fail.
	 */
	@Test
	public void checkHostWantsAFourPartIpAndANumericPort() {
		assertTrue(ConfigUtils.checkHost("127.0.0.1:2181"));
		assertFalse(ConfigUtils.checkHost("localhost:2181"));
		assertFalse(ConfigUtils.checkHost("127.0.0.256:2181"));
		assertFalse(ConfigUtils.checkHost("127.0.0.1:port"));
		assertFalse(ConfigUtils.checkHost("127.0.0.1"));
		assertFalse(ConfigUtils.checkHost(null));
	}

	/**
	 * A path needs a leading slash and no trailing one, so "/" fails and " " fails. Joining simply
	 * concatenates: "/r", "/s" and "/g" give "/r/s/g".
	 */
	@Test
	public void pathsStartWithASlashAndDoNotEndWithOne() {
		assertTrue(ConfigUtils.validatePathFormat("/a/b"));
		assertFalse(ConfigUtils.validatePathFormat("a/b"));
		assertFalse(ConfigUtils.validatePathFormat("/a/"));
		assertFalse(ConfigUtils.validatePathFormat("/"));
		assertFalse(ConfigUtils.validatePathFormat(" "));
		assertEquals("/r/s/g", ConfigUtils.assemblyFullConfigPath("/r", "/s", "/g"));
	}

	/**
	 * The wrapper must keep the handler error text, carry its error code, and append the node path
	 * and ZooKeeper's numeric code for NONODE.
	 */
	@Test
	public void keeperExceptionDetailIsAppendedToTheHandlerError() {
		String error = ConfigUtils.assemblyKeeperException(
				KeeperException.create(KeeperException.Code.NONODE, "/x")).formatError();
		assertTrue(error.contains("10701004"));
		assertTrue(error.contains("zk handler error"));
		assertTrue(error.contains("zkPath/x"));
		assertTrue(error.contains("zkErrorCode" + KeeperException.Code.NONODE.intValue()));
	}

	@Test
	public void jsonRoundTripAndBlankJson() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", "v");
		assertEquals(map, JsonUtil.json2Map(JsonUtil.object2Json(map)));
		// Blank JSON gives null rather than an empty map.
		assertNull(JsonUtil.json2Map(" "));
	}
}
