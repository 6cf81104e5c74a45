/*
 * Stand-in for the Search System's port type (not served).
 */
package org.cytato.searchsystem.searchsystemservice.stubs;

import java.rmi.RemoteException;

public interface SearchSystemServicePortType extends java.rmi.Remote
{
	SearchResponse search(String query) throws RemoteException;
}
