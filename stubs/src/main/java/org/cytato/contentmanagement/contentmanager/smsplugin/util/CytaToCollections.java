/*
 * Stand-in for the content manager's collection management (not served): creates and deletes the
 * local store's collection folders (see Collections).
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.contentmanager.stubs.CollectionReference;
import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collections;

public class CytaToCollections
{
	public static List<CollectionReference> createCytaToCollection(boolean propagateRequest, String name, String description, boolean user,
			boolean allowRegistration, boolean write, CYTATOScope scope) throws IOException
	{
		String id = Collections.id(scope, name);
		Files.createDirectories(Collections.folder(id).toPath());
		return Arrays.asList(new CollectionReference(id));
	}

	public static void deleteCytaToCollection(String collectionId, boolean propagateRequest, CYTATOScope scope) throws IOException
	{
		try (Stream<java.nio.file.Path> files = Files.walk(Collections.folder(collectionId).toPath()))
		{
			for (Object file : files.sorted(Comparator.reverseOrder()).toArray())
				Files.delete((java.nio.file.Path) file);
		}
	}
}
