/*
 * Stand-in for the resource discovery (not served): finds, for each object id, the document of that
 * id in the content-management store (see Collections) whose mime type is one of those wanted, and
 * gives its URI, or "not_found".
 */
package org.cytato.resource.discovery.api;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

	public List<DocumentInfos> getResourcesParallel() throws IOException
	{
		File root = Collections.folder("");
		try (Stream<java.nio.file.Path> stored = Files.walk(root.toPath()))
		{
			final List<java.nio.file.Path> documents = stored.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
			return documentInfos.parallelStream().map(info -> {
				Optional<java.nio.file.Path> found = documents.stream().filter(document -> document.getFileName().toString().equals(info.getInputURI())
						&& mimeTypes.contains(URLConnection.guessContentTypeFromName(document.toString()))).findFirst();
				info.setOutputURI(found.isPresent() ? found.get().toUri().toString() : "not_found");
				return info;
			}).collect(Collectors.toList());
		}
	}
}
