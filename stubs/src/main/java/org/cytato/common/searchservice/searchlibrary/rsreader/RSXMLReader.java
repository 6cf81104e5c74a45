/*
 * Stand-in for the search library's XML result-set reader (not served): reads the set its locator
 * names, an XML file of <Record> elements, each with <Attribute name="..."> values and a <Payload>
 * holding the record's XML as text (see org.cytato.stubs.DataTransformationService, its writer).
 */
package org.cytato.common.searchservice.searchlibrary.rsreader;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.common.searchservice.searchlibrary.resultset.elements.RecordAttribute;
import org.cytato.common.searchservice.searchlibrary.resultset.elements.ResultElementBase;
import org.cytato.common.searchservice.searchlibrary.resultset.elements.ResultElementGeneric;
import org.cytato.common.searchservice.searchlibrary.rsclient.elements.RSLocator;
import org.cytato.common.searchservice.searchlibrary.rsclient.elements.RSResourceLocalType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RSXMLReader
{
	private final List<ResultElementBase> elements = new ArrayList<ResultElementBase>();

	private RSXMLReader(RSLocator locator) throws Exception
	{
		NodeList records = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(new URI(locator.getLocator())))
				.getElementsByTagName("Record");
		for (int i = 0; i < records.getLength(); i++)
		{
			Element record = (Element) records.item(i);
			NodeList attributes = record.getElementsByTagName("Attribute");
			RecordAttribute[] values = new RecordAttribute[attributes.getLength()];
			for (int j = 0; j < values.length; j++)
				values[j] = new RecordAttribute(((Element) attributes.item(j)).getAttribute("name"), attributes.item(j).getTextContent());
			elements.add(new ResultElementGeneric(values, record.getElementsByTagName("Payload").item(0).getTextContent()));
		}
	}

	public static RSXMLReader getRSXMLReader(RSLocator locator) throws Exception
	{
		return new RSXMLReader(locator);
	}

	public RSXMLReader makeLocal(RSResourceLocalType type)
	{
		return this;
	}

	public RSXMLIterator getRSIterator()
	{
		return new RSXMLIterator(elements.iterator());
	}
}
