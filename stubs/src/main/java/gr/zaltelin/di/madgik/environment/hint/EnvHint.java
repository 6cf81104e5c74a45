/*
 * Stand-in for the Information System's environment hint (not served): one hint value.
 */
package gr.zaltelin.di.madgik.environment.hint;

public class EnvHint
{
	private final String hint;

	public EnvHint(String hint)
	{
		this.hint = hint;
	}

	public String GetHint()
	{
		return hint;
	}
}
