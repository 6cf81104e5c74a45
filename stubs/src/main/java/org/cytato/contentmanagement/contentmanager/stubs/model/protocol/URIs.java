/*
 * Stand-in for the content manager's document URIs (not served): a document's URI is its file in the
 * local store, so it can be fetched.
 */
package org.cytato.contentmanagement.contentmanager.stubs.model.protocol;

import java.io.File;
import java.net.URI;

import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collections;

public class URIs
{
	public static URI make(String collectionId, String documentId)
	{
		return new File(Collections.folder(collectionId), documentId).toURI();
	}
}
