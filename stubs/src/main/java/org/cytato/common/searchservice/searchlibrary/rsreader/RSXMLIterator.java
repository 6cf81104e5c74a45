/*
 * Stand-in for the search library's XML result-set iterator (not served).
 */
package org.cytato.common.searchservice.searchlibrary.rsreader;

import java.util.Iterator;

import org.cytato.common.searchservice.searchlibrary.resultset.elements.ResultElementBase;

public class RSXMLIterator
{
	private final Iterator<ResultElementBase> elements;

	RSXMLIterator(Iterator<ResultElementBase> elements)
	{
		this.elements = elements;
	}

	public boolean hasNext()
	{
		return elements.hasNext();
	}

	public ResultElementBase next(Class<? extends ResultElementBase> type)
	{
		return type.cast(elements.next());
	}
}
