/*
 * Stand-in for the portal's panel widget (a host's widget, not rebuilt): a panel that holds a
 * portlet's widgets under a link to the portlet's help page.
 */
package org.cytato.portlets.user.gcubewidgets.client;

import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.VerticalPanel;

public class CytaToPanel extends VerticalPanel
{
	public CytaToPanel(String helpUrl)
	{
		add(new Anchor("Help", helpUrl, "_blank"));
	}
}
