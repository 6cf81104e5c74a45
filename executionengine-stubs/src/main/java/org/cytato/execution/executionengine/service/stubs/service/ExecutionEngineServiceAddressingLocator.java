/*
 * Builds a port stub from an endpoint reference: its address becomes a URL, the inherited
 * URL-based getter creates the stub, and addressing headers are then attached.
 */
package org.cytato.execution.executionengine.service.stubs.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.Stub;

import org.apache.axis.message.addressing.AddressingHeaders;
import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.execution.executionengine.service.stubs.ExecutionEngineServicePortType;

public class ExecutionEngineServiceAddressingLocator extends ExecutionEngineServiceLocator implements ExecutionEngineServiceAddressing {

    public  ExecutionEngineServicePortType getExecutionEngineServicePortTypePort(EndpointReferenceType epr) throws javax.xml.rpc.ServiceException {
        AttributedURI address = epr.getAddress();
        // Without an address there is no URL to connect to, so this fails before any stub is
        // built.
        if(address==null)
            throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
        URL endpoint;
        try {
            endpoint = new URL(address.toString());
        } catch (MalformedURLException e) {
            // Malformed addresses are wrapped, so callers only ever see ServiceException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        ExecutionEngineServicePortType _stub = getExecutionEngineServicePortTypePort(endpoint);
        // If the inherited getter returns null, header setup is skipped and null is returned.
        if(_stub!=null){
            // The headers carry the To address and the reference's properties and are stored on
            // the stub under the shared-headers property key.
            AddressingHeaders headers = new AddressingHeaders();
            headers.setTo(address);
            headers.setReferenceProperties(epr.getProperties()); 
            ((Stub)_stub)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS", headers);
        }
        return _stub;
    }

}
