/*
 * Stand-in for the Data Transformation Service's addressing locator (not served): the service kept
 * in this process answers at each Data Transformation Service endpoint of the registry.
 */
package org.cytato.datatransformation.datatransformationservice.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.datatransformation.datatransformationservice.stubs.DataTransformationServicePortType;
import org.cytato.stubs.DataTransformationService;
import org.cytato.stubs.LocalSettings;

public class DataTransformationServiceAddressingLocator
{
	public DataTransformationServicePortType getDataTransformationServicePortTypePort(EndpointReferenceType epr) throws ServiceException
	{
		if (epr.getAddress() == null || !LocalSettings.registered("DataTransformation/DataTransformationService", epr.getAddress().toString()))
			throw new ServiceException("No Data Transformation Service at " + epr.getAddress());
		return new DataTransformationService();
	}
}
