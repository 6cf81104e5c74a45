/*
 * Part of the stand-ins for outside systems: reads their one settings file, cytato-local.properties,
 * where a system property of the same name overrides an entry.
 */
package org.cytato.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class LocalSettings
{
	private static final Properties PROPERTIES = new Properties();

	static
	{
		try (InputStream in = LocalSettings.class.getResourceAsStream("/cytato-local.properties"))
		{
			PROPERTIES.load(in);
		}
		catch (IOException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	private LocalSettings()
	{
	}

	public static String get(String key)
	{
		return System.getProperty(key, PROPERTIES.getProperty(key));
	}
}
