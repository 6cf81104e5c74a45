package org.cytato.execution.ocrservice.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.execution.ocrservice.OCRServiceFactory;
import org.cytato.execution.ocrservice.ServiceContext;
import org.cytato.execution.ocrservice.stubs.OCRServiceFactoryPortType;

/**
 * Locates the port of the OCR service's factory, hosted in this process's container, by its
 * endpoint reference.
 */
public class OCRServiceFactoryServiceAddressingLocator {

	public OCRServiceFactoryPortType getOCRServiceFactoryPortTypePort(EndpointReferenceType epr) throws ServiceException {
		String address = epr.getAddress() == null ? null : epr.getAddress().toString();
		// Only the configured factoryAddress is accepted, and a null address never matches it.
		// Each call returns a new local factory.
		if (!ServiceContext.getContext().getProperty("factoryAddress").equals(address))
			throw new ServiceException("No OCR service factory at " + address);
		return new OCRServiceFactory();
	}
}
