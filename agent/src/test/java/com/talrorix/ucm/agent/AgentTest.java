/*
 * Runs the agent's config loading end to end against a ZooKeeper server in this JVM. setUp seeds
 * one node tree in which the root, common, service and group layers each set some of the same
 * keys. It writes an application.properties with the connection settings and local.key into a temp
 * folder, and moves user.home there as well. The tests read the merged result through two Spring
 * contexts, through UCMPropertiesHandlerImpl and through ConfigHandlerImpl, and check which layer
 * wins for each key. All tests share the server and the seeded tree, and tearDown puts user.home
 * back and stops the server.
 */
package com.talrorix.ucm.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.meidusa.toolkit.common.bean.config.ConfigUtil;
import com.talrorix.ucm.agent.service.handler.ConfigHandler;
import com.talrorix.ucm.agent.service.handler.impl.ConfigHandlerImpl;
import com.talrorix.ucm.agent.service.handler.impl.UCMPropertiesHandlerImpl;
import com.talrorix.ucm.agent.vo.PathVO;
import com.talrorix.ucm.core.ZKTestServer;
import com.talrorix.ucm.core.exception.ConfigErrorMsg;
import com.talrorix.ucm.core.exception.biz.AgentPathFormatException;
import com.talrorix.ucm.core.exception.biz.BlankConnectAddressException;
import com.talrorix.ucm.core.utils.FileUtils;
import com.talrorix.ucm.core.utils.PropertyUtil;
import com.talrorix.ucm.core.zk.ZKHandler;
import com.talrorix.ucm.core.zk.impl.ZKHandlerFactoryImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.BeansException;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The agent's jobs against a real ZooKeeper server holding one value of each layer.
 */
public class AgentTest {

	/**
	 * Class-wide temp folder holding application.properties, the moved user.home, a second folder
	 * for the bad-path case and the saved properties file; JUnit removes it after the last test.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static ZKTestServer server;

	private static String userHome;

	private static File environmentFile;

	@BeforeClass
	public static void setUp() throws Exception {
		server = new ZKTestServer();
		ZKHandler zkHandler = new ZKHandlerFactoryImpl().createZKHandler(server.getHost());
		// Each layer's commons node holds a JSON map. shared.key is set at every layer, so its
		// final value shows which layer won: root, then common, then svc, then the gray group,
		// each later one replacing the earlier ones.
		String[][] nodes = { { "/ucm", "" }, { "/ucm/ucmrootv1", "" },
				{ "/ucm/ucmrootv1/commons", "{\"root.key\":\"root\",\"common.key\":\"root\",\"shared.key\":\"root\",\"local.key\":\"root\"}" },
				{ "/ucm/common", "" }, { "/ucm/common/commons", "{\"common.key\":\"common\",\"shared.key\":\"common\"}" },
				{ "/ucm/svc", "" }, { "/ucm/svc/commons", "{\"service.key\":\"service\",\"shared.key\":\"service\"}" },
				{ "/ucm/svc/gray", "{\"shared.key\":\"group\"}" } };
		for (String[] node : nodes) {
			zkHandler.apendPresistentNode(node[0], node[1]);
		}
		// The seeding handler is closed at once, so no session from setUp stays open while the
		// tests run.
		zkHandler.destroy();

		// This is the local layer: the server address, the three paths and local.key, which must
		// win over the "root" value that ZooKeeper holds for it.
		FileUtils.writeFile(toMap(localProps()), new File(folder.getRoot(), "application.properties").getPath());
		// The Spring contexts find application.properties through this property, and the bad-path
		// test points it at another folder for one context.
		System.setProperty("ucm.test.dir", folder.getRoot().getPath());
		// The real home is saved and replaced by an empty folder, so environment.properties exists
		// only while the environment test writes it.
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", folder.newFolder("home").getPath());
		environmentFile = new File(System.getProperty("user.home"), "environment.properties");
	}

	@AfterClass
	public static void tearDown() {
		// Restores the real user.home for anything that runs after this class in the same JVM.
		System.setProperty("user.home", userHome);
		server.shutdown();
	}

	/**
	 * Builds a fresh Properties on each call, so a test can remove or break one entry without
	 * affecting the others; the server must already be running because it supplies the host.
	 */
	private static Properties localProps() {
		Properties props = new Properties();
		props.setProperty("gagu.ucm.hosts", server.getHost());
		props.setProperty("gagu.ucm.root.path", "/ucm");
		props.setProperty("gagu.ucm.common.path", "/common");
		props.setProperty("gagu.ucm.project.version.path", "/svc");
		props.setProperty("local.key", "local");
		return props;
	}

	/**
	 * Properties is a raw Map, so its entries are copied unchecked into a String map; every value
	 * put into it here is a String.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Map<String, String> toMap(Map map) {
		return new HashMap<String, String>(map);
	}

	/**
	 * The map the config bean should equal: root, common, service and local each come from their
	 * own layer, and only shared changes from case to case.
	 */
	private static Map<String, String> expected(String shared) {
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("root", "root");
		expected.put("common", "common");
		expected.put("service", "service");
		expected.put("shared", shared);
		expected.put("local", "local");
		return expected;
	}

	/**
	 * With no group path, shared.key is set by root, common and svc, and svc comes last, so the
	 * value is "service". local.key is "root" in ZooKeeper but "local" in application.properties,
	 * and local wins.
	 */
	@Test
	public void springPlaceholdersComeFromEveryLayerAndLocalWins() {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("url-context.xml");
		assertEquals(expected("service"), context.getBean("config"));
		context.close();
	}

	/**
	 * venus-context.xml must give the same map, and the same values must also be readable through
	 * ConfigUtil.
	 */
	@Test
	public void venusConfigurerAlsoHandsThePropertiesToConfigUtil() {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("venus-context.xml");
		assertEquals(expected("service"), context.getBean("config"));
		assertEquals("service", ConfigUtil.getProperty("shared.key"));
		assertEquals("local", ConfigUtil.getProperty("local.key"));
		context.close();
	}

	@Test
	public void environmentFileReplacesTheHostsAndAddsTheGroupLayer() throws Exception {
		Properties local = localProps();
		local.remove("gagu.ucm.hosts");
		// Without hosts and without environment.properties, the result equals the input unchanged,
		// so no ZooKeeper layer is read.
		assertEquals(local, UCMPropertiesHandlerImpl.getUCMProperties(local));

		// environment.properties supplies the hosts and the group path /gray. The gray node's
		// "group" then beats "service" for shared.key, keys the group does not set keep their
		// lower-layer values, and local.key stays local.
		Map<String, String> environment = new HashMap<String, String>();
		environment.put("gagu.ucm.hosts", server.getHost());
		environment.put("sys.gagu.ucm.group.path", "/gray");
		FileUtils.writeFile(environment, environmentFile.getPath());
		try {
			Properties merged = UCMPropertiesHandlerImpl.getUCMProperties(local);
			assertEquals("group", merged.getProperty("shared.key"));
			assertEquals("common", merged.getProperty("common.key"));
			assertEquals("local", merged.getProperty("local.key"));
		} finally {
			// Deleting in finally means a failed assertion cannot leave the file behind for the
			// other tests, which rely on its absence.
			environmentFile.delete();
		}
	}

	@Test
	public void badPathsGiveAgentPathFormatException() throws Exception {
		// Each case breaks one path: the root path lacks its leading slash, the service path has a
		// trailing slash, and the common path lacks its leading slash. The error must carry the
		// code and the bad value after the fixed message.
		String[][] badPaths = { { "gagu.ucm.root.path", "ucm" }, { "gagu.ucm.project.version.path", "/svc/" },
				{ "gagu.ucm.common.path", "common" } };
		for (String[] badPath : badPaths) {
			Properties local = localProps();
			local.setProperty(badPath[0], badPath[1]);
			try {
				UCMPropertiesHandlerImpl.getUCMProperties(local);
				fail(badPath[0]);
			} catch (AgentPathFormatException e) {
				assertTrue(e.formatError().contains("10701002"));
				assertTrue(e.formatError().contains(ConfigErrorMsg.AGENT_PATH_FORMAT_ERROR + badPath[1]));
			}
		}

		// The configurer logs it and stops the context, which would otherwise start unresolved.
		File badDir = folder.newFolder("bad");
		// The same bad root path goes into a second application.properties in a folder of its own.
		Properties local = localProps();
		local.setProperty("gagu.ucm.root.path", "ucm");
		FileUtils.writeFile(toMap(local), new File(badDir, "application.properties").getPath());
		// The original value is put back in finally so that later contexts read the good file
		// again.
		String testDir = System.getProperty("ucm.test.dir");
		System.setProperty("ucm.test.dir", badDir.getPath());
		try {
			new ClassPathXmlApplicationContext("url-context.xml");
			fail();
		} catch (BeansException e) {
			assertTrue(e.getMostSpecificCause() instanceof AgentPathFormatException);
		} finally {
			System.setProperty("ucm.test.dir", testDir);
		}
	}

	@Test
	public void configHandlerMergesAndKeepsTheLocalSaveFile() throws Exception {
		// Calls ConfigHandlerImpl directly with all four layers, group included, and a file to
		// save the result to.
		PathVO pathVO = new PathVO();
		pathVO.setHosts(server.getHost());
		pathVO.setRootPath("/ucm");
		pathVO.setCommonPath("/common");
		pathVO.setServicePath("/svc");
		pathVO.setGroupPath("/gray");
		pathVO.setLocalSaveFile(new File(folder.getRoot(), "saved.properties").getPath());
		ConfigHandler configHandler = new ConfigHandlerImpl();
		Map<String, String> config = configHandler.getConfigInfo2File(pathVO);
		configHandler.destoryConnect();

		assertEquals("group", config.get("shared.key"));
		assertEquals("common", config.get("common.key"));
		// No application.properties is read on this path, so local.key keeps the root layer's
		// value.
		assertEquals("root", config.get("local.key"));
		// Reading the saved file back must give exactly the merged map.
		assertEquals(config, toMap(new PropertyUtil().init(pathVO.getLocalSaveFile())));

		// A blank host string must be rejected with the blank-address error code.
		pathVO.setHosts(" ");
		try {
			configHandler.getConfigInfo(pathVO);
			fail();
		} catch (BlankConnectAddressException e) {
			assertTrue(e.formatError().contains("10701001"));
		}
	}
}
