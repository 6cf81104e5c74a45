package org.cytato.execution.refextractservice;

import org.cytato.common.core.contexts.CYTATOServiceContext;

/**
 * Context of the Refextract service: its deployment settings and the scope of the current call.
 */
public class ServiceContext extends CYTATOServiceContext {

	private static final ServiceContext context = new ServiceContext();

	private ServiceContext() {
		super("refextractservice.properties");
	}

	public static ServiceContext getContext() {
		return context;
	}

	/**
	 * Where the grid job script downloads refextract from.
	 */
	public static String getRefextractSoftwareDownloadLocation() {
		return context.getProperty("refextractSoftwareDownloadLocation");
	}
}
