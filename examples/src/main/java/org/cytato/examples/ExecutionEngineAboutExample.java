package org.cytato.examples;

import java.net.BindException;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.execution.executionengine.service.stubs.service.ExecutionEngineServiceAddressingLocator;
import org.cytato.stubs.ExecutionEngineServer;

import com.sun.net.httpserver.HttpServer;

/**
 * Calls the Execution Engine's about() through the addressing locator.
 * Arguments: a message, and optionally the service's address (default: the stand-in, started here
 * unless it already runs).
 */
public class ExecutionEngineAboutExample
{
	public static void main(String[] args) throws Exception
	{
		HttpServer server = null;
		// With an address in args[1], no local ExecutionEngineServer is started.
		if (args.length < 2)
			try
			{
				server = ExecutionEngineServer.start();
			}
			catch (BindException alreadyRunning)
			{
				System.out.println("using the running stand-in");
			}
		try
		{
			EndpointReferenceType epr = new EndpointReferenceType();
			epr.setAddress(new Address(args.length > 1 ? args[1] : ExecutionEngineServer.address()));
			System.out.println(new ExecutionEngineServiceAddressingLocator().getExecutionEngineServicePortTypePort(epr).about(args.length > 0 ? args[0] : "hello"));
		}
		finally
		{
			// Only a server started here is stopped; stop(0) closes it without waiting.
			if (server != null)
				server.stop(0);
		}
	}
}
