package com.talrorix.ucm.core;

import java.io.File;
import java.nio.file.Files;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

/**
 * A real ZooKeeper server for the tests, started in this JVM on a free port of this machine.
 */
public class ZKTestServer {

	private final ServerCnxnFactory factory;

	public ZKTestServer() throws Exception {
		File dir = Files.createTempDirectory("zk").toFile();
		// Port 0 lets the system choose a free port; 100 caps the client connections.
		factory = ServerCnxnFactory.createFactory(0, 100);
		// The temp folder holds both snapshots and logs; 2000 is the tick time in milliseconds.
		factory.startup(new ZooKeeperServer(dir, dir, 2000));
	}

	public String getHost() {
		return "localhost:" + factory.getLocalPort();
	}

	public void shutdown() {
		factory.shutdown();
	}
}
