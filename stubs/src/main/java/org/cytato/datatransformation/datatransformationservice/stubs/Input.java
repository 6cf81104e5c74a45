/*
 * Stand-in for the Data Transformation Service's stub type: where the documents to transform are listed (not served).
 */
package org.cytato.datatransformation.datatransformationservice.stubs;

public class Input
{
	private String inputType;
	private String inputValue;
	private Parameter[] inputparameters;

	public String getInputType()
	{
		return inputType;
	}

	public void setInputType(String inputType)
	{
		this.inputType = inputType;
	}

	public String getInputValue()
	{
		return inputValue;
	}

	public void setInputValue(String inputValue)
	{
		this.inputValue = inputValue;
	}

	public Parameter[] getInputparameters()
	{
		return inputparameters;
	}

	public void setInputparameters(Parameter[] inputparameters)
	{
		this.inputparameters = inputparameters;
	}
}
