/*
 * Stand-in for the WSRF container core's scope (host, not served): a scope expression such as
 * /cytato/devsec, whose last part is its name.
 */
package org.cytato.common.core.scope;

public class CYTATOScope
{
	public static class MalformedScopeExpressionException extends RuntimeException
	{
		private static final long serialVersionUID = 1L;

		public MalformedScopeExpressionException(String message)
		{
			super(message);
		}
	}

	private final String expression;

	private CYTATOScope(String expression)
	{
		this.expression = expression;
	}

	public static CYTATOScope getScope(String expression) throws MalformedScopeExpressionException
	{
		if (expression == null || !expression.matches("(/[\\w.-]+)+"))
			throw new MalformedScopeExpressionException("Not a scope expression: " + expression);
		return new CYTATOScope(expression);
	}

	public String getName()
	{
		return expression.substring(expression.lastIndexOf('/') + 1);
	}

	@Override
	public String toString()
	{
		return expression;
	}
}
