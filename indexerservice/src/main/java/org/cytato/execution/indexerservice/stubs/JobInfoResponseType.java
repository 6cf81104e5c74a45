/*
 * Value object answering an indexing job's info request: the workflow engine endpoint the job ran
 * on, the execution ID that engine gave it, its owner and its scope.
 */
package org.cytato.execution.indexerservice.stubs;

/**
 * Where and for whom an indexing job runs.
 */
public class JobInfoResponseType
{
	private String engineUrl;
	/**
	 * The status's three storage-system IDs are this ID followed by /0, /1 and /2.
	 */
	private String executionId;
	private String owner;
	private String scope;

	public String getEngineUrl()
	{
		return engineUrl;
	}

	public void setEngineUrl(String engineUrl)
	{
		this.engineUrl = engineUrl;
	}

	public String getExecutionId()
	{
		return executionId;
	}

	public void setExecutionId(String executionId)
	{
		this.executionId = executionId;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	public String getScope()
	{
		return scope;
	}

	public void setScope(String scope)
	{
		this.scope = scope;
	}
}
