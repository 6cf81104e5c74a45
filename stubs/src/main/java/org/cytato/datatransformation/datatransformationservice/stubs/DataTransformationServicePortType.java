/*
 * Stand-in for the Data Transformation Service's port type (not served).
 */
package org.cytato.datatransformation.datatransformationservice.stubs;

import java.rmi.RemoteException;

public interface DataTransformationServicePortType extends java.rmi.Remote
{
	TransformDataResponse transformData(TransformData request) throws RemoteException;
}
