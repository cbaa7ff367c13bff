/*
 * Property keys and file names for reading settings: server hosts, root, common, project version
 * and group paths, session timeout, and the local configuration file with its web server port.
 */
package com.talrorix.ucm.core.constant;

public interface PropertyConstants {
	
	String UCM_SERVER_HOSTS = "gagu.ucm.hosts";
	
	String UCM_ROOT_PATH = "gagu.ucm.root.path";
	
	String UCM_COMMON_PATH = "gagu.ucm.common.path";

	String UCM_PROJ_VERSION_PATH = "gagu.ucm.project.version.path";
	
	String SYS_GAGU_UCM_ENVIRONMENT_FILE = "environment.properties";

	String SYS_USER_HOME = "user.home";
	
	String UCM_SYS_GROUP_PATH ="sys.gagu.ucm.group.path";
	
	String UCM_SERVER_SESSION_TIMEOUT_MS ="gagu.ucm.session.timeout.ms";
	
	
	// 配置 start
	String UCM_LOCAL_CONFIG_FILE ="application.properties";

	String UCM_WEB_SERVER_PORT ="webserver.port";

}
