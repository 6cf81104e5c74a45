package org.cytato.examples;

import java.io.File;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An FTP server on localhost (Apache FtpServer) for the text-extraction job: one account whose home
 * is the root folder, with the given folders created under it.
 * Arguments: root folder, port, user, password, folders to create.
 */
public class LocalFtpServer
{
	public static FtpServer start(File root, int port, String user, String password, String... folders) throws Exception
	{
		// The result of mkdirs is ignored, and folders that already exist are left unchanged.
		for (String folder : folders)
			new File(root, folder).mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser account = new BaseUser();
		account.setName(user);
		account.setPassword(password);
		account.setHomeDirectory(root.getAbsolutePath());
		// WritePermission is what lets the account upload; without it the account could only read.
		account.setAuthorities(Arrays.<Authority> asList(new WritePermission()));
		factory.getUserManager().save(account);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		// Arguments after the fourth become folders; with exactly four the list is empty, and
		// fewer throws.
		start(new File(args[0]), Integer.parseInt(args[1]), args[2], args[3], Arrays.copyOfRange(args, 4, args.length));
		System.out.println("FTP server on localhost:" + args[1] + " serving " + new File(args[0]).getAbsolutePath() + " to " + args[2]);
	}
}
