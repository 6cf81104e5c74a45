/*
 * Stand-in for the content-management document library's reader (not served): reads the documents
 * of a collection of the local store (see Collections), a document's name and id its file name.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.contentmanager.stubs.CollectionReference;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.projections.DocumentProjection;
import org.cytato.contentmanagement.gcubedocumentlibrary.projections.Projections;
import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collections;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToDocument;

public class DocumentReader
{
	private final String collectionID;

	public DocumentReader(String collectionID, CYTATOScope scope) throws FileNotFoundException
	{
		if (!Collections.folder(collectionID).isDirectory())
			throw new FileNotFoundException("No collection " + collectionID);
		this.collectionID = collectionID;
	}

	public DocumentReader(CollectionReference reference, CYTATOScope scope) throws FileNotFoundException
	{
		this(reference.getCollectionID(), scope);
	}

	public RemoteIterator<CytaToDocument> get(DocumentProjection projection)
	{
		String[] names = Collections.folder(collectionID).list();
		Arrays.sort(names);
		List<CytaToDocument> documents = new ArrayList<CytaToDocument>();
		for (String name : names)
			if (new File(Collections.folder(collectionID), name).isFile()
					&& (projection.valueOf(Projections.NAME) == null || projection.valueOf(Projections.NAME).equals(name)))
			{
				CytaToDocument document = new CytaToDocument();
				document.setId(name);
				document.setName(name);
				document.setCollectionID(collectionID);
				document.setMimeType(URLConnection.guessContentTypeFromName(name));
				documents.add(document);
			}
		final Iterator<CytaToDocument> iterator = documents.iterator();
		return new RemoteIterator<CytaToDocument>()
		{
			public boolean hasNext()
			{
				return iterator.hasNext();
			}

			public CytaToDocument next()
			{
				return iterator.next();
			}
		};
	}
}
