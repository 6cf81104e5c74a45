/*
 * Stand-in for the Information System's collection of environment hints (not served).
 */
package gr.zaltelin.di.madgik.environment.hint;

import java.util.HashMap;
import java.util.Map;

public class EnvHintCollection
{
	private final Map<String, EnvHint> hints = new HashMap<String, EnvHint>();

	public void AddHint(NamedEnvHint hint)
	{
		hints.put(hint.name, hint.hint);
	}

	public EnvHint GetHint(String name)
	{
		return hints.get(name);
	}
}
