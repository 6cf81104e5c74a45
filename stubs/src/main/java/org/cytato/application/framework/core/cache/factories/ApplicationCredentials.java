/*
 * Stand-in for the application support layer's application credentials (not served): calls on this
 * machine carry none, so a scope's credential is null.
 */
package org.cytato.application.framework.core.cache.factories;

public class ApplicationCredentials
{
	private static final ApplicationCredentials INSTANCE = new ApplicationCredentials();

	public static ApplicationCredentials getInstance()
	{
		return INSTANCE;
	}

	public Object getCredential(String scope)
	{
		return null;
	}
}
