package org.cytato.execution.ocrservice;

import org.cytato.common.core.contexts.CYTATOServiceContext;

/**
 * Context of the OCR service: its deployment settings and the scope of the current call.
 */
public class ServiceContext extends CYTATOServiceContext {

	/**
	 * The single instance, created when the class loads; the private constructor stops any other
	 * from being made.
	 */
	private static final ServiceContext context = new ServiceContext();

	private ServiceContext() {
		super("ocrservice.properties");
	}

	public static ServiceContext getContext() {
		return context;
	}

	/**
	 * Where the grid job scripts download ocropus from.
	 */
	public static String getOcropusSoftwareDownloadLocation() {
		return context.getProperty("ocropusSoftwareDownloadLocation");
	}

	/**
	 * The grid requirement added to each grid JDL, naming the one computing element to run on.
	 */
	public static String getUniqueCEGridRequirement() {
		return context.getProperty("uniqueCEGridRequirement");
	}
}
