/*
 * Stand-in for the Data Transformation Service's stub type: where the transformed documents are written (not served).
 */
package org.cytato.datatransformation.datatransformationservice.stubs;

public class Output
{
	private String outputType;
	private String outputValue;
	private Parameter[] outputparameters;

	public void setOutputType(String outputType)
	{
		this.outputType = outputType;
	}

	public String getOutputValue()
	{
		return outputValue;
	}

	public void setOutputValue(String outputValue)
	{
		this.outputValue = outputValue;
	}

	public Parameter[] getOutputparameters()
	{
		return outputparameters;
	}

	public void setOutputparameters(Parameter[] outputparameters)
	{
		this.outputparameters = outputparameters;
	}
}
