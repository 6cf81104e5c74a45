/*
 * Hands out SOAP stubs for the engine's port. The no-argument getter turns the default address
 * into a URL and delegates to the URL getter. That getter builds a stub bound to the URL, with
 * this locator as its service.
 */
package org.cytato.execution.executionengine.service.stubs.service;

import java.net.MalformedURLException;
import java.net.URL;

import org.cytato.execution.executionengine.service.stubs.ExecutionEngineServicePortType;

/**
 * Locates the Execution Engine service's port: at its default address, or at a given URL.
 */
public class ExecutionEngineServiceLocator extends org.apache.axis.client.Service implements ExecutionEngineService {

    /**
     * Default endpoint on localhost port 8191. It is the only address used when no URL is given.
     */
    private String ExecutionEngineServicePortTypePort_address = "http://localhost:8191/wsrf/services/cytato/execution/ExecutionEngineService";

    public String getExecutionEngineServicePortTypePortAddress() {
        return ExecutionEngineServicePortTypePort_address;
    }

    public ExecutionEngineServicePortType getExecutionEngineServicePortTypePort() throws javax.xml.rpc.ServiceException {
        URL endpoint;
        try {
            // A malformed address surfaces as a ServiceException wrapping the
            // MalformedURLException.
            endpoint = new URL(ExecutionEngineServicePortTypePort_address);
        } catch (MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getExecutionEngineServicePortTypePort(endpoint);
    }

    public ExecutionEngineServicePortType getExecutionEngineServicePortTypePort(URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            return new ExecutionEngineServicePortTypeSOAPBindingStub(portAddress, this);
        } catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }
}
