/*
 * Stand-in for the Search System (not served): answers a query with a gRS2 result set of the
 * documents of the content-management store's collections that the query names in
 * 'gDocCollectionID == "<collection id>"' clauses (the quotes may be left out). Each record holds the document's ObjectID
 * (its collection id and name, e.g. cytato/devsec/papers/alpha.pdf), its gDocCollectionID and, in a
 * field named as the query's last word, the document's name. The set is
 * a file read back by gr.zaltelin.di.madgik.grs.reader.RandomReader.
 */
package org.cytato.stubs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.io.DocumentReader;
import org.cytato.contentmanagement.gcubedocumentlibrary.projections.Projections;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToDocument;
import org.cytato.searchsystem.searchsystemservice.stubs.SearchResponse;
import org.cytato.searchsystem.searchsystemservice.stubs.SearchSystemServicePortType;

public class SearchSystem implements SearchSystemServicePortType
{
	public SearchResponse search(String query) throws RemoteException
	{
		String[] words = query.trim().split("\\s+");
		try
		{
			File resultSet = File.createTempFile("grs2-", ".rs");
			try (PrintWriter out = new PrintWriter(resultSet, "UTF-8"))
			{
				Matcher collections = Pattern.compile("gDocCollectionID\\s*==\\s*\"?([^\"\\s()]+)\"?").matcher(query);
				while (collections.find())
				{
					RemoteIterator<CytaToDocument> documents;
					try
					{
						documents = new DocumentReader(collections.group(1), null).get(Projections.document());
					}
					catch (FileNotFoundException noCollection)
					{
						continue;
					}
					while (documents.hasNext())
					{
						String name = documents.next().id();
						out.println(field("ObjectID", collections.group(1) + "/" + name) + "\t" + field("gDocCollectionID", collections.group(1)) + "\t" + field(words[words.length - 1], name));
					}
				}
			}
			SearchResponse response = new SearchResponse();
			response.setResultSetEpr(resultSet.toURI().toString());
			return response;
		}
		catch (IOException e)
		{
			throw new RemoteException("Could not write the result set of " + query, e);
		}
	}

	private static String field(String name, String value) throws IOException
	{
		return URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
	}
}
