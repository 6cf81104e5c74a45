/*
 * Stand-in for the search library's generic result element (not served).
 */
package org.cytato.common.searchservice.searchlibrary.resultset.elements;

public class ResultElementGeneric extends ResultElementBase
{
	public ResultElementGeneric(RecordAttribute[] attributes, String payload)
	{
		super(attributes, payload);
	}
}
