/*
 * Stand-in for the content manager's calls (not served): the failure to discover a content manager.
 */
package org.cytato.contentmanagement.contentmanager.stubs.calls;

public class ManagerCall
{
	public static class DiscoveryException extends Exception
	{
		private static final long serialVersionUID = 1L;
	}
}
