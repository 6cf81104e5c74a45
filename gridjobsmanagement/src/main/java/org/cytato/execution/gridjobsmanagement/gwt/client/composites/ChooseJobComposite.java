/*
 * Shows a drop-down of the user's job ids beside a poll button whose click handler the owner
 * supplies. The list is filled from getJobIdsOfUser when the widget is built, and callers can read
 * the chosen id or add and remove ids afterwards.
 */
package org.cytato.execution.gridjobsmanagement.gwt.client.composites;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;

import java.util.List;

import org.cytato.execution.gridjobsmanagement.gwt.client.GridJobManagerService;

/**
 * The choice of one of the user's jobs of the current scope, listed when the page opens.
 */
public class ChooseJobComposite extends Composite {

	private final ListBox jobIds = new ListBox();
	private final Button pollButton = new Button("Poll status");

	public ChooseJobComposite() {
		HorizontalPanel panel = new HorizontalPanel();
		panel.add(new Label("Choose id of job"));
		panel.add(jobIds);
		jobIds.setWidth("300px");
		panel.add(pollButton);
		// The answer arrives after the constructor has returned, so the list may be empty and
		// getSelectedJobId may return null at first. A null result leaves the list empty.
		GridJobManagerService.Util.getInstance().getJobIdsOfUser(new AsyncCallback<List<String>>() {
			public void onFailure(Throwable caught) {
				Window.alert("Error occured while getting execution ids of jobs that belong to user\n" + caught.getMessage());
			}

			public void onSuccess(List<String> result) {
				if (result != null)
					for (String jobId : result)
						addJobChoice(jobId);
			}
		});
		initWidget(panel);
	}

	public void setHandlerForButton(ClickHandler handler) {
		pollButton.addClickHandler(handler);
	}

	public String getSelectedJobId() {
		// getSelectedIndex is -1 when the list is empty or nothing is chosen, so this returns null
		// rather than failing on the index.
		return jobIds.getSelectedIndex() < 0 ? null : jobIds.getValue(jobIds.getSelectedIndex());
	}

	public void addJobChoice(String jobId) {
		jobIds.addItem(jobId);
	}

	public void deleteJobChoice(String jobId) {
		for (int i = 0; i < jobIds.getItemCount(); i++)
			if (jobIds.getValue(i).equals(jobId)) {
				jobIds.removeItem(i);
				break;
			}
	}
}
