/*
 * Stand-in for the WSRF container core's service context (host, not served): the service's
 * deployment settings, read from a resource of the service, and the scope of the current call,
 * which the container's part sets.
 */
package org.cytato.common.core.contexts;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.cytato.common.core.scope.CYTATOScope;

public abstract class CYTATOServiceContext
{
	private static final InheritableThreadLocal<CYTATOScope> SCOPE = new InheritableThreadLocal<CYTATOScope>();
	private final Properties deployment = new Properties();

	protected CYTATOServiceContext(String deploymentResource)
	{
		try (InputStream in = getClass().getResourceAsStream("/" + deploymentResource))
		{
			if (in == null)
				throw new IOException("no such resource");
			deployment.load(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Cannot read the deployment settings " + deploymentResource, e);
		}
	}

	public CYTATOScope getScope()
	{
		return SCOPE.get();
	}

	public void setScope(CYTATOScope scope)
	{
		SCOPE.set(scope);
	}

	public String getProperty(String name)
	{
		return deployment.getProperty(name);
	}
}
