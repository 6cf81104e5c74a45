/*
 * Remote contract with a single about call taking and returning a string.
 */
package org.cytato.execution.executionengine.service.stubs;

public interface ExecutionEngineServicePortType extends java.rmi.Remote {
    public String about(String message) throws java.rmi.RemoteException;
}
