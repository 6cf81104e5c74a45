package org.cytato.execution.gridjobsmanagement.gwt.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.RootPanel;

import org.cytato.execution.gridjobsmanagement.gwt.client.composites.GridJobComposite;

/**
 * Entry point of the portlet: puts the grid jobs composite on the page.
 */
public class GridJobManagement implements EntryPoint {

	/**
	 * Runs once when the module loads and adds the composite to the page's root panel.
	 */
	public void onModuleLoad() {
		RootPanel.get().add(new GridJobComposite());
	}
}
