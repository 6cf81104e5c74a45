/*
 * Stand-in for the Search System's stub type: the locator of a search's result set (not served).
 */
package org.cytato.searchsystem.searchsystemservice.stubs;

public class SearchResponse
{
	private String resultSetEpr;

	public String getResultSetEpr()
	{
		return resultSetEpr;
	}

	public void setResultSetEpr(String resultSetEpr)
	{
		this.resultSetEpr = resultSetEpr;
	}
}
