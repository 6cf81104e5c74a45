/*
 * Stand-in for the search library's result-set locator (not served): a file URI of the set.
 */
package org.cytato.common.searchservice.searchlibrary.rsclient.elements;

public class RSLocator
{
	private final String locator;

	public RSLocator(String locator)
	{
		this.locator = locator;
	}

	public String getLocator()
	{
		return locator;
	}
}
