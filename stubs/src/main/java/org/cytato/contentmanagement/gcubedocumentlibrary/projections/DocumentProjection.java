/*
 * Stand-in for the content-management document library's document projection (not served): which
 * documents to read, by the values their properties must have.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.projections;

import java.util.HashMap;
import java.util.Map;

public class DocumentProjection
{
	private final Map<String, String> values = new HashMap<String, String>();

	public DocumentProjection with(String... properties)
	{
		return this;
	}

	public DocumentProjection withValue(String property, String value)
	{
		values.put(property, value);
		return this;
	}

	public String valueOf(String property)
	{
		return values.get(property);
	}
}
