/*
 * Stand-in for the portal's sign-in (a host, not rebuilt): puts the user of the setting
 * portal.username into each HTTP session as "username", as the portal does for a signed-in user.
 */
package org.cytato.stubs;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PortalSignInFilter implements Filter
{
	public void init(FilterConfig config)
	{
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
	{
		HttpSession session = ((HttpServletRequest) request).getSession();
		if (session.getAttribute("username") == null)
			session.setAttribute("username", LocalSettings.get("portal.username"));
		chain.doFilter(request, response);
	}

	public void destroy()
	{
	}
}
