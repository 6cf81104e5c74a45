package org.cytato.execution.indexerservice.utils;

/**
 * Helpers of the Indexer service, those of the job-submitting services.
 */
public class ServiceUtils extends org.cytato.execution.refextractservice.utils.ServiceUtils
{
}
