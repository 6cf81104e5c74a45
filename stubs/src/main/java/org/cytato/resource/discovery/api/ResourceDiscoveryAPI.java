/*
 * Stand-in for the resource discovery (not served): finds, for each object id (a collection id and
 * a document name, e.g. cytato/devsec/papers/alpha.pdf), that document in the content-management
 * store (see Collections) if its mime type is one of those wanted, and gives its URI, or "not_found".
 */
package org.cytato.resource.discovery.api;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.stream.Collectors;

import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collections;

public class ResourceDiscoveryAPI
{
	private List<String> mimeTypes;
	private List<DocumentInfos> documentInfos;

	public void setMimeTypes(List<String> mimeTypes)
	{
		this.mimeTypes = mimeTypes;
	}

	public void setDocumentInfos(List<DocumentInfos> documentInfos)
	{
		this.documentInfos = documentInfos;
	}

	public List<DocumentInfos> getResourcesParallel()
	{
		return documentInfos.parallelStream().map(info -> {
			File document = Collections.folder(info.getInputURI());
			info.setOutputURI(document.isFile() && mimeTypes.contains(URLConnection.guessContentTypeFromName(document.getName()))
					? document.toPath().toUri().toString() : "not_found");
			return info;
		}).collect(Collectors.toList());
	}
}
