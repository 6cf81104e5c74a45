package org.cytato.execution.indexerservice.utils;

import java.util.List;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collection;
import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collections;

/**
 * Content-management helpers of the Indexer service: those of the OCR service, and the lookup of
 * the collection that holds the indexer job's jar.
 */
public class CMUtils extends org.cytato.execution.ocrservice.utils.CMUtils
{
	private static CYTATOLog logger = new CYTATOLog(CMUtils.class);

	public static String indexerJobCollectionPrefix = "indexerJobCollection_";

	/**
	 * The ID of the collection named "indexerJobCollection_" + scope.getName(), or null if the scope
	 * has none.
	 */
	public static String getIndexerJobCollection(CYTATOScope scope)
	{
		String name = indexerJobCollectionPrefix + scope.getName();
		try
		{
			List<Collection> collections = Collections.findByName(scope, name);
			if (collections != null && collections.size() > 0)
			{
				if (collections.size() > 1)
					logger.warn("More than one indexer job collections detected with the same name. The first one will be used");
				return collections.get(0).getId();
			}
			return null;
		}
		catch (Exception e)
		{
			logger.error("An exception was thrown while trying to find the indexer job collection with name: " + name);
			return null;
		}
	}
}
