/*
 * Exercises ZKHandler and ZKHandlerFactoryImpl against one ZooKeeper server started for the whole
 * class. It covers creating, reading, changing, listing and deleting nodes, ephemeral nodes, the
 * factory's per-host cache, watcher callbacks and the failure on an unreachable server. Each test
 * opens and closes its own handlers and uses its own node paths, so the tests do not depend on one
 * another's nodes.
 */
package com.talrorix.ucm.core.zk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talrorix.ucm.core.ZKTestServer;
import com.talrorix.ucm.core.exception.biz.ZKConnectionException;
import com.talrorix.ucm.core.exception.biz.ZKPathNotExistException;
import com.talrorix.ucm.core.zk.impl.ZKHandlerFactoryImpl;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.zookeeper.WatchedEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ZKHandlerTest {

	private static ZKTestServer server;

	private static String host;

	/**
	 * JUnit makes a new instance for each test method, so each test also starts with a fresh
	 * factory and an empty handler cache.
	 */
	private final ZKHandlerFactoryImpl factory = new ZKHandlerFactoryImpl();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ZKTestServer();
		host = server.getHost();
	}

	@AfterClass
	public static void stopServer() {
		server.shutdown();
	}

	@Test
	public void nodeOperations() throws Exception {
		ZKHandler handler = factory.createZKHandler(host);
		assertTrue(handler.isAlive());
		handler.apendPresistentNode("/ops", "a");
		handler.apendPresistentNode("/ops/child", "");
		assertEquals("a", handler.getData("/ops"));
		handler.changeData("/ops", "b");
		assertEquals("b", handler.getData("/ops"));
		assertEquals(Collections.singletonList("child"), handler.getChilds("/ops"));
		handler.delNode("/ops/child");
		assertFalse(handler.exist("/ops/child"));
		// Reading a missing node gives null, while changeData, delNode and getChilds on a missing
		// node throw, as the next test shows.
		assertNull(handler.getData("/ops/child"));
		handler.destroy();
		// destroy closes the session, and isAlive reports false afterwards.
		assertFalse(handler.isAlive());
	}

	@Test
	public void operationsOnAMissingPathThrowPathNotExist() throws Exception {
		ZKHandler handler = factory.createZKHandler(host);
		try {
			handler.changeData("/missing", "x");
			fail();
		} catch (ZKPathNotExistException e) {
			assertTrue(e.formatError().contains("10701008"));
		}
		try {
			handler.delNode("/missing");
			fail();
		} catch (ZKPathNotExistException expected) {
		}
		try {
			handler.getChilds("/missing");
			fail();
		} catch (ZKPathNotExistException expected) {
		}
		handler.destroy();
	}

	/**
	 * apendTempNode makes an ephemeral node. A second session can see it, and by the time the
	 * owner's destroy returns, the node is gone for the other session too.
	 */
	@Test
	public void tempNodeIsGoneWhenItsSessionCloses() throws Exception {
		ZKHandler owner = factory.createZKHandler(host);
		ZKHandler other = factory.createZKHandler(host);
		owner.apendTempNode("/temp", "t");
		assertTrue(other.exist("/temp"));
		owner.destroy();
		assertFalse(other.exist("/temp"));
		other.destroy();
	}

	@Test
	public void factoryKeepsOneHandlerPerHostUntilRemoved() throws Exception {
		// getZKHandler caches one handler per host string. removeZKHostHandler closes the cached
		// one, so the next call has to build a new, live handler.
		ZKHandler cached = factory.getZKHandler(host);
		assertSame(cached, factory.getZKHandler(host));
		factory.removeZKHostHandler(host);
		assertFalse(cached.isAlive());
		ZKHandler fresh = factory.getZKHandler(host);
		assertNotSame(cached, fresh);
		assertTrue(fresh.isAlive());
		factory.removeZKHostHandler(host);

		// Two hosts asked for at once each get their own handler.
		final String[] hosts = { host, host.replace("localhost", "127.0.0.1") };
		final ZKHandler[] handlers = new ZKHandler[hosts.length];
		Thread[] threads = new Thread[hosts.length];
		for (int i = 0; i < hosts.length; i++) {
			final int index = i;
			threads[i] = new Thread() {
				@Override
				public void run() {
					try {
						handlers[index] = factory.getZKHandler(hosts[index]);
					} catch (Exception e) {
						// A failure only ends its own thread; the slot stays null and the
						// assertion below then fails on it.
						throw new IllegalStateException(e);
					}
				}
			};
			threads[i].start();
		}
		for (int i = 0; i < hosts.length; i++) {
			// join comes before reading the slot: it waits for the thread and also makes the
			// thread's write to the array visible here.
			threads[i].join();
			assertEquals(hosts[i], handlers[i].getHostAddress());
			factory.removeZKHostHandler(hosts[i]);
		}
	}

	@Test
	public void watcherHandlerGetsTheChangedNodeAsMap() throws Exception {
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		// The callback records the host, the event path and the node's new JSON parsed into a map,
		// so v2 proves that the changed data was read.
		ZKHandler watched = factory.createZKHandlerWithWatcher(host, new WatcherHandler() {
			@Override
			public void process(String hostAddress, WatchedEvent event, Map<String, String> jsonMap) {
				received.add(hostAddress + " " + event.getPath() + " " + jsonMap.get("k"));
			}
		});
		watched.apendPresistentNode("/watched", "{\"k\":\"v1\"}");
		// The node is read through the watching handler before the other handler changes it,
		// because ZooKeeper fires a data change only for a watch that is already set.
		watched.getData("/watched");
		ZKHandler writer = factory.createZKHandler(host);
		writer.changeData("/watched", "{\"k\":\"v2\"}");
		// poll waits at most ten seconds and returns null on timeout, so a missed event fails the
		// assertion instead of hanging the test.
		assertEquals(host + " /watched v2", received.poll(10, TimeUnit.SECONDS));
		writer.destroy();
		watched.destroy();
	}

	@Test
	public void unreachableServerGivesConnectionException() throws Exception {
		// Binding port 0 picks a free port, and closing the socket leaves nothing listening there.
		// Connecting must then fail with the connection error that names the host.
		ServerSocket socket = new ServerSocket(0);
		String nobody = "localhost:" + socket.getLocalPort();
		socket.close();
		try {
			factory.createZKHandler(nobody);
			fail();
		} catch (ZKConnectionException e) {
			assertTrue(e.formatError().contains("10701006"));
			assertTrue(e.formatError().contains(nobody + " can not connected"));
		}
	}
}
