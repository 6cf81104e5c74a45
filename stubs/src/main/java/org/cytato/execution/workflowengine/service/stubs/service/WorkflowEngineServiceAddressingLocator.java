/*
 * Stand-in for the Workflow Engine service's addressing locator (not served): the port of the one
 * engine kept in this process, registered at the setting workflowengine.endpoint.
 */
package org.cytato.execution.workflowengine.service.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.execution.workflowengine.service.stubs.WorkflowEngineServicePortType;
import org.cytato.stubs.LocalSettings;
import org.cytato.stubs.WorkflowEngine;

public class WorkflowEngineServiceAddressingLocator
{
	public WorkflowEngineServicePortType getWorkflowEngineServicePortTypePort(EndpointReferenceType epr) throws ServiceException
	{
		String address = epr.getAddress() == null ? null : epr.getAddress().toString();
		if (!LocalSettings.get("workflowengine.endpoint").equals(address))
			throw new ServiceException("No Workflow Engine at " + address);
		return WorkflowEngine.getInstance();
	}
}
