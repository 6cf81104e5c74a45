/*
 * Part of the stand-ins for outside systems: reads their one settings file, cytato-local.properties,
 * where a system property of the same name overrides an entry, and the registry it holds.
 */
package org.cytato.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

	/** The registry's nodes of a scope, each as its attributes, the node's name under "name". */
	public static List<Map<String, String>> registryNodes(String scope)
	{
		List<Map<String, String>> nodes = new ArrayList<Map<String, String>>();
		for (String name : list("registry." + scope + ".nodes"))
		{
			Map<String, String> node = new HashMap<String, String>();
			node.put("name", name);
			String prefix = "registry.node." + name + ".";
			for (String key : PROPERTIES.stringPropertyNames())
				if (key.startsWith(prefix))
					node.put(key.substring(prefix.length()), get(key));
			nodes.add(node);
		}
		return nodes;
	}

	/** The registry's endpoints of a service in a scope. */
	public static String[] registryEndpoints(String scope, String serviceClass, String serviceName, String type)
	{
		return list("registry." + scope + ".endpoints." + serviceClass + "/" + serviceName + "/" + type);
	}

	/** Whether the registry lists the address for the service (class/name) in some scope. */
	public static boolean registered(String service, String address)
	{
		for (String key : PROPERTIES.stringPropertyNames())
			if (key.startsWith("registry.") && key.contains(".endpoints." + service + "/") && java.util.Arrays.asList(list(key)).contains(address))
				return true;
		return false;
	}

	private static String[] list(String key)
	{
		String value = get(key);
		return value == null || value.trim().isEmpty() ? new String[0] : value.trim().split("\\s*,\\s*");
	}
}
