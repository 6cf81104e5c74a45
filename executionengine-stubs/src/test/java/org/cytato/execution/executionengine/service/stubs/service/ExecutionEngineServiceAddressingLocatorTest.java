/*
 * Tests the addressing locator. A reference whose address points at a local server started for the
 * test gets a working about call. A reference with no address, or with an address that is not a
 * URL, makes the locator throw ServiceException.
 */
package org.cytato.execution.executionengine.service.stubs.service;

import static org.junit.Assert.assertTrue;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.stubs.ExecutionEngineServer;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ExecutionEngineServiceAddressingLocatorTest
{
	@Test
	public void aboutReachesTheServiceAtTheReferencesAddress() throws Exception
	{
		HttpServer server = ExecutionEngineServer.start();
		try
		{
			EndpointReferenceType epr = new EndpointReferenceType();
			epr.setAddress(new Address(ExecutionEngineServer.address()));
			String answer = new ExecutionEngineServiceAddressingLocator().getExecutionEngineServicePortTypePort(epr).about("ping <42>");
			// The message holds angle brackets, so the check also shows they survive the SOAP
			// round trip. The answer doubles as the failure message.
			assertTrue(answer, answer.endsWith("got: ping <42>"));
		}
		finally
		{
			// Stopped in finally, so a failing call still releases the server.
			server.stop(0);
		}
	}

	@Test(expected = ServiceException.class)
	public void referenceWithoutAddressIsRefused() throws Exception
	{
		new ExecutionEngineServiceAddressingLocator().getExecutionEngineServicePortTypePort(new EndpointReferenceType());
	}

	@Test(expected = ServiceException.class)
	public void addressThatIsNoUrlIsRefused() throws Exception
	{
		EndpointReferenceType epr = new EndpointReferenceType();
		epr.setAddress(new Address("urn:cytato:engine"));
		new ExecutionEngineServiceAddressingLocator().getExecutionEngineServicePortTypePort(epr);
	}
}
