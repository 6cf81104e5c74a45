/*
 * Saves and restores the sixteen resource properties after the base class's own data. Each value
 * is written as a serialized object, in a fixed order from jobName to subScope. The stream carries
 * no field names, so onLoad must read in exactly the order onStore writes. A property added to one
 * method needs a matching read or write at the same position in the other.
 */
package org.cytato.execution.indexerservice;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.cytato.common.core.persistence.GCUBEWSFilePersistenceDelegate;

/**
 * Persistence delegate for IndexerService resource defining onLoad() and onStore() functions to load and store resource properties
 */
public class IndexerServiceResourcePersistenceDelegate extends GCUBEWSFilePersistenceDelegate<IndexerServiceResource> 
{
	// when loading IndexerServiceResource
	@Override
	protected void onLoad(IndexerServiceResource resource, ObjectInputStream ois) throws Exception
	{
		// Reading the base state first keeps the stream position aligned with onStore, which also
		// writes the base state first.
		super.onLoad(resource, ois);
		resource.setJobName((String)ois.readObject());
		resource.setStatusDescription((String)ois.readObject());
		resource.setSubmitDate((String)ois.readObject());
		resource.setLastPollDate((String)ois.readObject());
		// The value goes through toString before parsing, so both a stored String "true" and a
		// Boolean true restore as true. A null entry here throws NullPointerException.
		resource.setCompleted(Boolean.parseBoolean(ois.readObject().toString()));
		resource.setStdOutStorageSystemId((String)ois.readObject());
		resource.setStdErrStorageSystemId((String)ois.readObject());
		resource.setOutputArchiveStorageSystemId((String)ois.readObject());			
		resource.setInputLocation((String)ois.readObject());
		resource.setOutputLocation((String)ois.readObject());
		resource.setError((String)ois.readObject());
		resource.setErrorDetails((String)ois.readObject());
		resource.setExecutionId((String)ois.readObject());
		resource.setEngineUrl((String)ois.readObject());
		resource.setOwner((String)ois.readObject());
		resource.setSubScope((String)ois.readObject());
	}
	// when storing IndexerServiceResource
	@Override
	protected void onStore(IndexerServiceResource resource, ObjectOutputStream oos) throws Exception
	{
		super.onStore(resource, oos);
		oos.writeObject(resource.getJobName());
		oos.writeObject(resource.getStatusDescription());
		oos.writeObject(resource.getSubmitDate());
		oos.writeObject(resource.getLastPollDate());
		// The flag is written as text, the same form the resource keeps internally.
		oos.writeObject(String.valueOf(resource.getCompleted()));
		oos.writeObject(resource.getStdOutStorageSystemId());
		oos.writeObject(resource.getStdErrStorageSystemId());
		oos.writeObject(resource.getOutputArchiveStorageSystemId());
		oos.writeObject(resource.getInputLocation());
		oos.writeObject(resource.getOutputLocation());
		oos.writeObject(resource.getError());
		oos.writeObject(resource.getErrorDetails());
		oos.writeObject(resource.getExecutionId());
		oos.writeObject(resource.getEngineUrl());
		oos.writeObject(resource.getOwner());
		oos.writeObject(resource.getSubScope());	
	}

}
