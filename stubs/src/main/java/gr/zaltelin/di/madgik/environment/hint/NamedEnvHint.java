/*
 * Stand-in for the Information System's named environment hint (not served).
 */
package gr.zaltelin.di.madgik.environment.hint;

public class NamedEnvHint
{
	final String name;
	final EnvHint hint;

	public NamedEnvHint(String name, EnvHint hint)
	{
		this.name = name;
		this.hint = hint;
	}
}
