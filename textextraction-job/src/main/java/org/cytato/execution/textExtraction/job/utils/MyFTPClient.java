/*
 * Wraps a Globus FTPClient: connect creates and authorizes the client, and only after that can
 * uploadFile, deleteFile and closeConnection use it. Until connect is called, ftpClient is null.
 */
package org.cytato.execution.textExtraction.job.utils;

import java.io.File;
import java.io.IOException;

import org.globus.ftp.FTPClient;
import org.globus.ftp.exception.ClientException;
import org.globus.ftp.exception.ServerException;

public class MyFTPClient {
	FTPClient ftpClient = null;
	
	public void connect(String host, int port, String username, String password) throws ServerException,
			IOException {
		ftpClient = new FTPClient(host, port);
		ftpClient.authorize(username, password);

	}

	public void uploadFile(File localFile, String remoteFileName,
			boolean append) throws ServerException, ClientException,
			IOException {

		ftpClient.put(localFile, remoteFileName, append);

	}

	public void deleteFile(String remoteFileName) throws ServerException,
			ClientException, IOException {
		ftpClient.deleteFile(remoteFileName);
	}

	public void closeConnection() throws ServerException, IOException {
		ftpClient.close();
	}

}
