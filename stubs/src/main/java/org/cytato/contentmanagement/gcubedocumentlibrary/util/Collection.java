/*
 * Stand-in for the content-management document library's collection (not served): a collection of
 * the local store, its id the folder's path under the store (scope path, then name).
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.util;

public class Collection
{
	private final String id;

	public Collection(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
}
