/*
 * Stand-in for the Workflow Engine service's port type (a server that commands grid and Hadoop
 * machines, not served).
 */
package org.cytato.execution.workflowengine.service.stubs;

import java.rmi.RemoteException;

public interface WorkflowEngineServicePortType extends java.rmi.Remote
{
	String adaptJDL(JDLParams params) throws RemoteException;

	String adaptGRID(GRIDParams params) throws RemoteException;

	String adaptHADOOP(HADOOPParams params) throws RemoteException;

	StatusReport executionStatus(StatusRequest request) throws RemoteException;
}
