package org.cytato.execution.indexerservice;

import org.cytato.common.core.contexts.CYTATOServiceContext;

/**
 * Context of the Indexer service: its deployment settings and the scope of the current call.
 */
public class ServiceContext extends CYTATOServiceContext
{
	/**
	 * Created when the class loads. The constructor is private, so getContext() is the only way to
	 * reach the settings read from indexerservice.properties.
	 */
	private static final ServiceContext context = new ServiceContext();

	private ServiceContext()
	{
		super("indexerservice.properties");
	}

	public static ServiceContext getContext()
	{
		return context;
	}
}
