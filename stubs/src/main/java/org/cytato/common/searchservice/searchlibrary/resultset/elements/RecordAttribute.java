/*
 * Stand-in for the search library's record attribute (not served): a named value of a record.
 */
package org.cytato.common.searchservice.searchlibrary.resultset.elements;

public class RecordAttribute
{
	private final String name;
	private final String value;

	public RecordAttribute(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getAttrName()
	{
		return name;
	}

	public String getAttrValue()
	{
		return value;
	}
}
