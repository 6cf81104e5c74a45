package org.cytato.execution.ocrservice;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;

/**
 * Context of the OCR service's stateful port type, whose home keeps the job resources.
 */
public class StatefulContext extends CYTATOStatefulPortTypeContext {

	private static final StatefulContext context = new StatefulContext();

	public static StatefulContext getPortTypeContext() {
		return context;
	}

	/**
	 * This ties the port type to the single ServiceContext instance, so both share its settings.
	 */
	@Override
	public CYTATOServiceContext getServiceContext() {
		return ServiceContext.getContext();
	}
}
