/*
 * Stand-in for the content manager's collection reference (not served).
 */
package org.cytato.contentmanagement.contentmanager.stubs;

public class CollectionReference
{
	private final String collectionID;

	public CollectionReference(String collectionID)
	{
		this.collectionID = collectionID;
	}

	public String getCollectionID()
	{
		return collectionID;
	}
}
