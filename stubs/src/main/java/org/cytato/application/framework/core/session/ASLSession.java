/*
 * Stand-in for the application support layer's session (not served): the signed-in user and the
 * scope the portal puts them in (setting portal.scope).
 */
package org.cytato.application.framework.core.session;

import org.cytato.common.core.scope.CYTATOScope;

public class ASLSession
{
	private final String username;
	private final CYTATOScope scope;

	ASLSession(String username, CYTATOScope scope)
	{
		this.username = username;
		this.scope = scope;
	}

	public String getUsername()
	{
		return username;
	}

	public String getScopeName()
	{
		return scope.toString();
	}

	public CYTATOScope getScope()
	{
		return scope;
	}
}
