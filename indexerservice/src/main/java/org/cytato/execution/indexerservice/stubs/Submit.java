package org.cytato.execution.indexerservice.stubs;

/**
 * A request to submit an indexing job.
 */
public class Submit
{
	private String jobName;
	private String inputLocation;
	private String outputLocation;
	/**
	 * Left at 0, the job gets 5 shards; a set value such as 3 is passed through unchanged.
	 */
	private int shardsNumber;
	private String owner;

	public String getJobName()
	{
		return jobName;
	}

	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}

	public String getInputLocation()
	{
		return inputLocation;
	}

	public void setInputLocation(String inputLocation)
	{
		this.inputLocation = inputLocation;
	}

	public String getOutputLocation()
	{
		return outputLocation;
	}

	public void setOutputLocation(String outputLocation)
	{
		this.outputLocation = outputLocation;
	}

	public int getShardsNumber()
	{
		return shardsNumber;
	}

	public void setShardsNumber(int shardsNumber)
	{
		this.shardsNumber = shardsNumber;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}
}
