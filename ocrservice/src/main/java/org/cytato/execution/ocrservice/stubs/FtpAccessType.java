/*
 * Holds the FTP user, password, port and target location that a job may store its outputs to. The
 * port is kept as text, and none of the values is checked or trimmed here.
 */
package org.cytato.execution.ocrservice.stubs;

/**
 * The FTP account and folder that outputs are stored to.
 */
public class FtpAccessType {

	private String userName;
	private String password;
	private String port;
	private String location;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
