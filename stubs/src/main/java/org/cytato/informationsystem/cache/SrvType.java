/*
 * Stand-in for the Information System cache's service types (not served).
 */
package org.cytato.informationsystem.cache;

public enum SrvType
{
	SIMPLE, FACTORY
}
