/*
 * Stand-in for the content-management document library's writer (not served): adds documents to a
 * collection of the local store (see Collections) as files named by the document's name.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.io;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.contentmanager.stubs.CollectionReference;
import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collections;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToDocument;

public class DocumentWriter
{
	private final String collectionID;

	public DocumentWriter(String collectionID, CYTATOScope scope) throws FileNotFoundException
	{
		if (!Collections.folder(collectionID).isDirectory())
			throw new FileNotFoundException("No collection " + collectionID);
		this.collectionID = collectionID;
	}

	public DocumentWriter(CollectionReference reference, CYTATOScope scope) throws FileNotFoundException
	{
		this(reference.getCollectionID(), scope);
	}

	public String collectionID()
	{
		return collectionID;
	}

	public String add(CytaToDocument document) throws Exception
	{
		try (InputStream in = document.getBytestream())
		{
			Files.copy(in, Collections.folder(collectionID).toPath().resolve(document.getName()), StandardCopyOption.REPLACE_EXISTING);
		}
		return document.getName();
	}
}
