/*
 * Stand-in for the Search System's addressing locator (not served): the search system kept in this
 * process answers at each Search System endpoint of the registry.
 */
package org.cytato.searchsystem.searchsystemservice.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.searchsystem.searchsystemservice.stubs.SearchSystemServicePortType;
import org.cytato.stubs.LocalSettings;
import org.cytato.stubs.SearchSystem;

public class SearchMasterServiceAddressingLocator
{
	public SearchSystemServicePortType getSearchSystemServicePortTypePort(EndpointReferenceType epr) throws ServiceException
	{
		if (epr.getAddress() == null || !LocalSettings.registered("Search/SearchSystemService", epr.getAddress().toString()))
			throw new ServiceException("No Search System at " + epr.getAddress());
		return new SearchSystem();
	}
}
