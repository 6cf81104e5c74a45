/*
 * Client stub whose about operation builds a fresh Axis Call on every invocation. It points the
 * call at the endpoint fixed at construction and copies the stub's properties onto it. It declares
 * one string parameter and a string result in the service namespace, adds request headers, then
 * invokes.
 */
package org.cytato.execution.executionengine.service.stubs.service;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.encoding.XMLType;
import org.cytato.execution.executionengine.service.stubs.ExecutionEngineServicePortType;

/**
 * SOAP binding of the Execution Engine service's port: each operation is one Axis call to the
 * endpoint the stub was made for.
 */
public class ExecutionEngineServicePortTypeSOAPBindingStub extends org.apache.axis.client.Stub implements ExecutionEngineServicePortType {

    private static final String NAMESPACE = "http://cytato.org/execution/executionengine";

    public ExecutionEngineServicePortTypeSOAPBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        // With no service given, a new default Axis Service is used, so createCall still has a
        // service to work from.
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    public String about(String message) throws java.rmi.RemoteException {
        // The endpoint comes only from the constructor, so a null URL there makes every call fail
        // here before any request is built.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call _call;
        try {
            _call = (Call) super.service.createCall();
        } catch (javax.xml.rpc.ServiceException e) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
        _call.setTargetEndpointAddress(super.cachedEndpoint);
        // Properties set on the stub, such as the shared addressing headers, go with each call.
        for (java.util.Enumeration keys = super.cachedProperties.keys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();
            _call.setProperty(key, super.cachedProperties.get(key));
        }
        _call.setOperationName(new QName(NAMESPACE, "about"));
        _call.addParameter(new QName("", "message"), XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        _call.setReturnType(XMLType.XSD_STRING);
        setRequestHeaders(_call);
        // The message is the single argument. A RemoteException returned as the result is
        // rethrown, and any other result is converted to a String by Axis.
        Object _resp = _call.invoke(new Object[] {message});
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        return (String) org.apache.axis.utils.JavaUtils.convert(_resp, String.class);
    }
}
