/*
 * Stand-in for the application support layer's session manager (not served): one session per HTTP
 * session and user, in the scope of the setting portal.scope.
 */
package org.cytato.application.framework.core.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.stubs.LocalSettings;

public class SessionManager
{
	private static final SessionManager INSTANCE = new SessionManager();
	private final Map<String, ASLSession> sessions = new ConcurrentHashMap<String, ASLSession>();

	public static SessionManager getInstance()
	{
		return INSTANCE;
	}

	public ASLSession getASLSession(String sessionId, String username) throws CYTATOScope.MalformedScopeExpressionException
	{
		ASLSession session = sessions.get(sessionId + "/" + username);
		if (session == null)
		{
			session = new ASLSession(username, CYTATOScope.getScope(LocalSettings.get("portal.scope")));
			sessions.put(sessionId + "/" + username, session);
		}
		return session;
	}
}
