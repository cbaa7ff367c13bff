/*
 * Shared constants: encoding name, path separator and suffix, connection timing and retry limits,
 * and numeric codes with short descriptions for connection, instance and configuration sync
 * states.
 */
package com.talrorix.ucm.core.constant;

public interface SystemConstants {
	
	String UTF8 = "UTF-8";
	
	/**
	 * The forward slash, used as the path separator and in path format checks.
	 */
	String SLASH = "/";

	String PATH_POSTFIX_COMMONS = "/commons";

	/**
	 * Fifteen seconds, in milliseconds.
	 */
	Integer SESSION_TIMEOUT_MS = 15000;
	
	Integer CONNECT_WAIT_SLEEP_TIME_MS = 50;
	
	Integer CONNECT_MAX_TRY_CNT = 5;
	
	
	Integer IGNOR_VERSION = -1;
	

	Integer CONNECTION_STAT_OFFLINE_ERROR = 3;
	Integer CONNECTION_STAT_ONLINE = 2;
	
	Integer INSTANCE_STAT_ONLINE =2;

	/**
	 * The sync state codes take the values 1 and 2. The description strings below give a reason
	 * text for a state.
	 */
	Integer CONFIG_SYNC_STAT_EQUAL = 1;

	Integer CONFIG_SYNC_STAT_NOT_EQUAL = 2;

	String CONFIG_SYNC_STAT_DESC_VALUE_NOT_EQUAL = "unequal property";

	String CONFIG_SYNC_STAT_DESC_ONLINE_MORE = "no offline property";

	String CONFIG_SYNC_STAT_DESC_ONLINE_LESS = "no online property";

	String CONFIG_SYNC_STAT_DESC_OK = "OK";

	/**
	 * Sync type codes take the values 1, 2 and 3. They are distinct from the sync state codes
	 * above, even though values 1 and 2 repeat.
	 */
	Integer CONFIG_SYNC_TYPE_ONLINE = 1;

	Integer CONFIG_SYNC_TYPE_OFFLINE = 2;

	Integer CONFIG_SYNC_TYPE_CHECK = 3;

	
}
