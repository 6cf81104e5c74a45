/*
 * Stand-in for the content-management model's document (not served): a file of the local store.
 */
package org.cytato.contentmanagement.gcubemodellibrary.elements;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

import org.cytato.contentmanagement.contentmanager.stubs.model.protocol.URIs;

public class CytaToDocument
{
	private String id;
	private String name;
	private String collectionID;
	private String mimeType;
	private InputStream bytestream;

	public String id()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public URI uri()
	{
		return URIs.make(collectionID, id);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setCollectionID(String collectionID)
	{
		this.collectionID = collectionID;
	}

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	public InputStream getBytestream()
	{
		return bytestream;
	}

	public void setBytestream(InputStream bytestream)
	{
		this.bytestream = bytestream;
	}

	public void setBytestream(byte[] bytes)
	{
		this.bytestream = new ByteArrayInputStream(bytes);
	}
}
