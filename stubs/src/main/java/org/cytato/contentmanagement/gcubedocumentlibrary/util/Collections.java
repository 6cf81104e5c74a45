/*
 * Stand-in for the content-management document library's collection lookup (not served): the
 * local store keeps each collection as a folder <content.dir>/<scope>/<name> and each document as a
 * file in it (content.dir relative to the user's home unless absolute), so documents can also be
 * put there by hand.
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.stubs.LocalSettings;

public class Collections
{
	public static File folder(String collectionId)
	{
		File root = new File(LocalSettings.get("content.dir"));
		return new File(root.isAbsolute() ? root : new File(System.getProperty("user.home"), root.getPath()), collectionId);
	}

	public static String id(CYTATOScope scope, String name)
	{
		return scope.toString().substring(1) + "/" + name;
	}

	public static List<Collection> findByName(CYTATOScope scope, String name)
	{
		List<Collection> found = new ArrayList<Collection>();
		if (folder(id(scope, name)).isDirectory())
			found.add(new Collection(id(scope, name)));
		return found;
	}
}
