/*
 * Adds a way to obtain the port from a WS-Addressing endpoint reference, not only from a plain URL
 * or the default address.
 */
package org.cytato.execution.executionengine.service.stubs.service;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.execution.executionengine.service.stubs.ExecutionEngineServicePortType;

public interface ExecutionEngineServiceAddressing extends ExecutionEngineService {
    public ExecutionEngineServicePortType getExecutionEngineServicePortTypePort(EndpointReferenceType epr) throws javax.xml.rpc.ServiceException; 
}
