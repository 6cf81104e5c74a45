/*
 * Home of indexer resources. Once the home is ready, it starts one IndexerStatusPoller thread.
 * Because the thread field is static, later onReady calls on any home instance reuse that thread.
 */
package org.cytato.execution.indexerservice;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.state.GCUBEWSHome;

/**
 * Home of IndexerServiceResources
 */
public class IndexerServiceResourceHome extends GCUBEWSHome 
{
	private static Thread poller = null;
	
	public CYTATOStatefulPortTypeContext getPortTypeContext()
	{
		return StatefulContext.getPortTypeContext();
	}

	@Override
	protected void onReady() throws Exception
	{
		logger.info("Ready() of IndexerServiceResourceHome called ");
		super.onReady();
		
		if(poller == null)
		{
			logger.info("poller thread of IndexerServiceResourceHome is being created");
			poller = new Thread(new IndexerStatusPoller());
			// As a daemon thread, the poller does not keep the JVM running.
			poller.setDaemon(true);
			poller.start();
		}
	}
}
