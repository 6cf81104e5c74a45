/*
 * Stand-in for the search library's result element (not served): a record's attributes and its XML
 * payload.
 */
package org.cytato.common.searchservice.searchlibrary.resultset.elements;

import java.util.ArrayList;
import java.util.List;

public abstract class ResultElementBase
{
	private final RecordAttribute[] attributes;
	private final String payload;

	protected ResultElementBase(RecordAttribute[] attributes, String payload)
	{
		this.attributes = attributes;
		this.payload = payload;
	}

	public RecordAttribute[] getRecordAttributes(String name)
	{
		List<RecordAttribute> found = new ArrayList<RecordAttribute>();
		for (RecordAttribute attribute : attributes)
			if (attribute.getAttrName().equals(name))
				found.add(attribute);
		return found.toArray(new RecordAttribute[0]);
	}

	/** The record as XML: each attribute as an element of its name, then the payload. */
	public String RS_toXML()
	{
		StringBuilder xml = new StringBuilder("<Record>");
		for (RecordAttribute attribute : attributes)
			xml.append('<').append(attribute.getAttrName()).append('>').append(attribute.getAttrValue().replace("&", "&amp;").replace("<", "&lt;"))
					.append("</").append(attribute.getAttrName()).append('>');
		return xml.append(payload).append("</Record>").toString();
	}
}
