/*
 * Stand-in for the WSRF container core's security manager (host, not served): calls here carry no
 * credentials.
 */
package org.cytato.common.core.security;

public interface CYTATOSecurityManager
{
}
