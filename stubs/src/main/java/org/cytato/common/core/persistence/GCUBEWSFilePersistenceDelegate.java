/*
 * Stand-in for the WSRF container core's file persistence delegate (host, not served): each resource
 * is a file named by its key, in a folder per resource class under the setting
 * container.persistence.dir (relative to the user's home unless absolute), written by onStore and
 * read back by onLoad.
 */
package org.cytato.common.core.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.state.GCUBEWSResource;
import org.cytato.stubs.LocalSettings;

public abstract class GCUBEWSFilePersistenceDelegate<T extends GCUBEWSResource>
{
	private static final String SUFFIX = ".resource";

	protected void onLoad(T resource, ObjectInputStream ois) throws Exception
	{
	}

	protected void onStore(T resource, ObjectOutputStream oos) throws Exception
	{
	}

	private static File folder(Class<?> resourceClass)
	{
		File folder = new File(LocalSettings.get("container.persistence.dir"));
		if (!folder.isAbsolute())
			folder = new File(System.getProperty("user.home"), folder.getPath());
		return new File(folder, resourceClass.getName());
	}

	public synchronized void store(T resource) throws Exception
	{
		File folder = folder(resource.getClass());
		folder.mkdirs();
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(folder, resource.getID().getValue() + SUFFIX))))
		{
			onStore(resource, oos);
		}
	}

	public synchronized void load(T resource) throws Exception
	{
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(folder(resource.getClass()), resource.getID().getValue() + SUFFIX))))
		{
			onLoad(resource, ois);
		}
	}

	public static List<String> storedKeys(Class<?> resourceClass)
	{
		List<String> keys = new ArrayList<String>();
		String[] names = folder(resourceClass).list();
		for (String name : names == null ? new String[0] : names)
			if (name.endsWith(SUFFIX))
				keys.add(name.substring(0, name.length() - SUFFIX.length()));
		return keys;
	}
}
