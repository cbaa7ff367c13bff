package com.talrorix.ucm.agent.vo;

/**
 * Where to read config from: the ZooKeeper hosts and the paths of each layer, and optionally a
 * local file to keep the result in.
 */
public class PathVO {

	private String hosts;

	/**
	 * Must start with a slash and not end with one, e.g. "/ucm", since the layer paths are joined
	 * by plain concatenation.
	 */
	private String rootPath;

	private String commonPath;

	private String servicePath;

	/**
	 * Blank means no group layer is read.
	 */
	private String groupPath;

	/**
	 * Blank means no file is written.
	 */
	private String localSaveFile;

	public String getHosts() {
		return hosts;
	}

	public void setHosts(String hosts) {
		this.hosts = hosts;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public String getCommonPath() {
		return commonPath;
	}

	public void setCommonPath(String commonPath) {
		this.commonPath = commonPath;
	}

	public String getServicePath() {
		return servicePath;
	}

	public void setServicePath(String servicePath) {
		this.servicePath = servicePath;
	}

	public String getGroupPath() {
		return groupPath;
	}

	public void setGroupPath(String groupPath) {
		this.groupPath = groupPath;
	}

	public String getLocalSaveFile() {
		return localSaveFile;
	}

	public void setLocalSaveFile(String localSaveFile) {
		this.localSaveFile = localSaveFile;
	}
}
