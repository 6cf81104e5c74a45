/*
 * JAX-RPC service interface for reaching the about port, either through a built-in port address or
 * through a caller-supplied URL, with an accessor exposing that address.
 */
package org.cytato.execution.executionengine.service.stubs.service;

import org.cytato.execution.executionengine.service.stubs.ExecutionEngineServicePortType;

public interface ExecutionEngineService extends javax.xml.rpc.Service {

    public String getExecutionEngineServicePortTypePortAddress();

    public ExecutionEngineServicePortType getExecutionEngineServicePortTypePort() throws javax.xml.rpc.ServiceException;

    public ExecutionEngineServicePortType getExecutionEngineServicePortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
