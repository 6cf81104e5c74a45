/*
 * Builds a three-tab job management panel whose handlers talk to the grid job service over
 * asynchronous RPC. The submit tab gathers configuration parameters, job files and a user-edited
 * table of extra resources into one parameter bean and sends it. The JDL text can also be sent to
 * the service to pre-fill that table. Execution ids come from submissions and from the user's
 * existing jobs, fetched when the panel is built; they feed both the status-poll chooser and the
 * delete list, and a successful delete removes the id from both. A shared counter tracks
 * submissions still awaiting a reply so the status label can show them.
 */
package org.cytato.execution.gridjobsmanagement.gwt.client.composites;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.ArrayList;
import java.util.List;

import org.cytato.execution.gridjobsmanagement.gwt.client.GridJobManagerService;
import org.cytato.execution.gridjobsmanagement.gwt.client.GridJobManagerServiceAsync;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDConfigBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDParamsBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDResourceBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;
import org.cytato.portlets.user.gcubewidgets.client.CytaToPanel;

public class GridJobComposite extends Composite {
	private ConfigurationParametersComposite configurationParametersComposite;
	private JobFilesComposite jobFilesPanel;
	/**
	 * Rows of extra resources: column 0 holds a ResourceComposite and column 1 its remove button,
	 * which getGridParamsBean relies on when it casts column 0.
	 */
	private FlexTable resourcesTable;
	private Label messageLabel;
	/**
	 * Number of submit calls sent whose callback has not yet run; raised on each click that passes
	 * validation and lowered in either callback, so it falls back to zero once every reply has
	 * arrived.
	 */
	private int jobsPendingSubmission = 0;

	public GridJobComposite() {
		
		CytaToPanel mainLayout = new CytaToPanel("https://docs.example/index.php/Grid_Jobs_Management_Portlet");
		// Fetched once here and used by the job-id loading call below; the click handlers fetch
		// their own instance.
		final GridJobManagerServiceAsync service = GridJobManagerService.Util.getInstance();
		
		TabLayoutPanel manageJobsPanel = new TabLayoutPanel(1.5, Style.Unit.EM);
		
		VerticalPanel submitJob = new VerticalPanel();
		submitJob.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		manageJobsPanel.add(submitJob, "Submit Job", false);
		submitJob.setSize("640px", "100%");
		
		this.configurationParametersComposite = new ConfigurationParametersComposite();
		submitJob.add(this.configurationParametersComposite);
		this.configurationParametersComposite.setSize("500px", "150px");
		
		jobFilesPanel = new JobFilesComposite();
		submitJob.add(jobFilesPanel);
		jobFilesPanel.setSize("500px", "320px");
		
		FlexTable resourceButtonsTable = new FlexTable();
		submitJob.add(resourceButtonsTable);
		
		Button btnRemoveAllResources = new Button("Remove all resources");
		
		resourceButtonsTable.setWidget(0, 0, btnRemoveAllResources);
		btnRemoveAllResources.setSize("200px", "25px");
		
		Button addResourceButton = new Button("Add a resource");
		
		// Adds an empty, editable resource row at the end of the table. The table field is only
		// assigned further down, which works because the handler reads it when the button is
		// clicked, not when it is registered.
		addResourceButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				final int rows = resourcesTable.getRowCount();
				final ResourceComposite rComposite = new ResourceComposite();
				final Button rButton = new Button("X");
				rComposite.setKeyText("");
				resourcesTable.setWidget(rows, 0, rComposite);
				resourcesTable.setWidget(rows, 1, rButton);
				
				// Searches by widget identity instead of reusing the captured row index, since
				// removing an earlier row shifts later ones up; e.g. after row 0 is removed, the
				// row created at index 2 sits at index 1.
				rButton.addClickHandler(new ClickHandler() {
					public void onClick(ClickEvent event) {
						for(int i=0; i<resourcesTable.getRowCount(); i++)
						if ( resourcesTable.getWidget(i, 0) == rComposite ) {
							resourcesTable.removeRow(i);
							break;
						}
					}
				});
			}
		});
		resourceButtonsTable.setWidget(0, 1, addResourceButton);
		addResourceButton.setSize("200px", "25px");
		
		ScrollPanel scr = new ScrollPanel();
		scr.setHeight("400px");
		resourcesTable = new FlexTable();
		scr.add(resourcesTable);
		submitJob.add(scr);
		
		// Sends the trimmed JDL text to the service and appends one pre-filled row per returned
		// string, after any rows already in the table.
		jobFilesPanel.addHandlerForLoadButton(new ClickHandler() {
			public void onClick(ClickEvent event) {
				
				GridJobManagerServiceAsync service = GridJobManagerService.Util.getInstance();
				service.getResourcesFromJDL(
						jobFilesPanel.getJDLFile(), 
						new AsyncCallback<List<String>>() {
							@Override
							public void onFailure(Throwable caught) {
								Window.alert("This was not supposed to happen because "
										+	 "function doesn't throw an exception, error:" 
										+	caught.getMessage());
							}
		
							@Override
							public void onSuccess(List<String> result) {
								for(String key : result) {
									// Each string carries a one-character type flag followed by
									// the key: for 'Idata.txt' the key is 'data.txt' and the
									// resource is marked as input, while any other first character
									// marks it as not input.
									final String realKey = key.substring(1);
									int rows = resourcesTable.getRowCount();
									final Button removeButton = new Button("X");
									final ResourceComposite resComposite = new ResourceComposite();
									resComposite.setKeyText(realKey);
									if (key.charAt(0) == 'I' ) resComposite.setTypeOfResourceAsInput(true);
									else resComposite.setTypeOfResourceAsInput(false);
									resourcesTable.setWidget(rows, 0, resComposite);
									resourcesTable.setWidget(rows, 1, removeButton);
									
									removeButton.addClickHandler(new ClickHandler() {
										@Override
										public void onClick(ClickEvent event) {
											for(int i=0; i<resourcesTable.getRowCount(); i++) 
												if ( resourcesTable.getWidget(i, 0) == resComposite ) {
													resourcesTable.removeRow(i);
													break;
												}
										}
									});
								}
							} // end method onSuccess
				}); // end of call to getResourcesFromJDL
			} // end of onClick		
		});
		
		// Clears only the resource table; the configuration and file tabs keep their contents,
		// unlike Clear form below.
		btnRemoveAllResources.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				resourcesTable.removeAllRows();
			}
		});
		
		FlexTable formButtonsTable = new FlexTable();
		submitJob.add(formButtonsTable);
		
		Button clearFormButton = new Button("Clear form");
		clearFormButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				configurationParametersComposite.resetForm();
				jobFilesPanel.resetForm();
				resourcesTable.removeAllRows();
			}
		});
				
		formButtonsTable.setWidget(0, 1, clearFormButton);
		clearFormButton.setSize("200px", "25px");
		
		Button submitButton = new Button("Submit Job");
		formButtonsTable.setWidget(0, 2, submitButton);
		submitButton.setSize("200px", "25px");
		
		messageLabel = new Label("");
		submitJob.add(messageLabel);
		
		VerticalPanel pollStatus = new VerticalPanel();
		manageJobsPanel.add(pollStatus, "Poll Status", false);
		pollStatus.setSize("800px", "633px");
		
		final ChooseJobComposite chooseJobComposite = new ChooseJobComposite();
		pollStatus.add(chooseJobComposite);
		
		final JobStatusComposite jobStatusComposite = new JobStatusComposite();
		pollStatus.add(jobStatusComposite);
		
		// EVENT HANDLING FOR ChooseJobComposite
		chooseJobComposite.setHandlerForButton(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				GridJobManagerServiceAsync service = GridJobManagerService.Util.getInstance();
				// Asks for the status of the job chosen in the chooser and hands the returned bean
				// to the status view; on failure the view is left as it was and only the alert
				// appears.
				service.getJobStatus(
						chooseJobComposite.getSelectedJobId(), 
						new AsyncCallback<GridJobBean>(){
							@Override
							public void onFailure(Throwable caught) {
								Window.alert("Could not poll status of job " + caught);
							}
							@Override
							public void onSuccess(GridJobBean result) {
								jobStatusComposite.setJobStatus(result);
							}
						}
				);
			}
		});
		
		VerticalPanel deleteJobPanel = new VerticalPanel();
		manageJobsPanel.add(deleteJobPanel, "Delete Job", false);
		deleteJobPanel.setSize("509px", "462px");
		
		Label lblChooseIdOf = new Label("Choose id of job to delete all its info");
		deleteJobPanel.add(lblChooseIdOf);
		
		mainLayout.setSize("100%", "1500px");
		mainLayout.add(manageJobsPanel);
		
		// Widgets added to deleteJobPanel after this call still appear, as they are placed inside
		// a panel that is already part of this widget.
		initWidget(mainLayout);
		
		manageJobsPanel.setSize("900px", "1500px");
		
		final ListBox deleteValueListBox = new ListBox();
		deleteJobPanel.add(deleteValueListBox);
		deleteValueListBox.setSize("300px", "30px");
		
		Button deleteButton = new Button("Delete");
		deleteJobPanel.add(deleteButton);
		
		// get info for delete job
		service.getJobIdsOfUser(new AsyncCallback<List<String>>() {
			public void onFailure(Throwable caught) {
				Window.alert("Error occured while getting execution ids of jobs " + 
						"that belong to user\n" + caught.getMessage());
			}
			// Fills the delete list with the user's existing execution ids; a null result leaves
			// it unchanged. Ids from submissions that complete before this reply arrives are added
			// by the submit callback, so they can appear ahead of these.
			public void onSuccess(List<String> result) {
				if ( result != null ) {
					for(String choice : result) 
						deleteValueListBox.addItem(choice);
				}
			}
		});
		
		// EVENT HANDLING FOR SUBMIT BUTTON
		submitButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Collects the form state before validation, so the truncation below changes only
				// this bean; the text in the configuration form is not rewritten.
				GRIDParamsBean params = getGridParamsBean();
				
				// Example: a 45-character prefix triggers the warning and is cut to its first 30
				// characters; a prefix of exactly 30 passes unchanged.
				if ( params.getPrefixOfJobId().length() > 30 ) {
					Window.alert("Warning: Prefix is too bix, it will be truncated to 30 first characters");
					params.setPrefixOfJobId(params.getPrefixOfJobId().substring(0, 30));
				}
				
				// Both checks return before the counter is raised, so a rejected click leaves the
				// pending count and label untouched.
				if ( jobFilesPanel.isJDLUploaded() == false )  {
					Window.alert("Error: give jdl file of job!");
					return;
				}
				if ( jobFilesPanel.isProxyUploaded() == false )  {
					Window.alert("Error: give proxy to submit a job");
					return;
				}
				
				// Example: two quick clicks show 'Submitting 2 jobs'; when one reply arrives the
				// callback shows 'Submitting 1 job', and the last reply clears the label.
				jobsPendingSubmission++;
				messageLabel.setText("Submitting " + jobsPendingSubmission
						+ (jobsPendingSubmission==1 ? " job" : " jobs")
						+ ", please wait..."
				);
				GridJobManagerServiceAsync service = GridJobManagerService.Util.getInstance();
				service.submitGridJob(
						params,
						new AsyncCallback<String>() {
							public void onFailure(Throwable caught) {
								// Lowers the pending count and updates or clears the label the
								// same way as on success, then reports the error; no id is added
								// anywhere.
								jobsPendingSubmission--;
								if ( jobsPendingSubmission > 0 ) messageLabel.setText(
										"Submitting " + jobsPendingSubmission
										+ (jobsPendingSubmission == 1 ? " job" : " jobs")
										+ ", please wait..."
								);
								else messageLabel.setText("");
								Window.alert("Failed to submit job: " + caught.getMessage());
							}
							
							@Override
							public void onSuccess(String result) {
								jobsPendingSubmission--;
								if ( jobsPendingSubmission > 0 ) messageLabel.setText(
										"Submitting " + jobsPendingSubmission
										+ (jobsPendingSubmission == 1 ? " job" : " jobs")
										+ ", please wait..."
								);
								else messageLabel.setText("");
								// The returned execution id becomes selectable for polling and for
								// deletion at once.
								chooseJobComposite.addJobChoice(result);
								deleteValueListBox.addItem(result);
								
								Window.alert(
										"Job was submitted successfully and got Execution Id: " 
										+	 result);
							}
				});
			} // end of method onClick
		}); // end of SubmitButton handler
		
		// EVENT HANDLING FOR delete button
		deleteButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {

				// getSelectedIndex gives -1 when nothing is selected, for example when the list is
				// empty.
				int index = deleteValueListBox.getSelectedIndex();
				
				if ( index < 0 ) {
					Window.alert("You must choose a job id first!");
					return;
				}
				
				final String jobId = deleteValueListBox.getValue(index);
				GridJobManagerServiceAsync service = GridJobManagerService.Util.getInstance();
				service.deleteJobInfo(jobId, new AsyncCallback<Void>() {
					@Override
					public void onFailure(Throwable caught) {
						Window.alert("Could not delete job info: " 
										+ caught.getMessage());
					}

					@Override
					public void onSuccess(Void result) {
						// Removes the id from the poll chooser, then only the first list entry
						// whose text matches, so any later duplicate stays listed.
						chooseJobComposite.deleteJobChoice(jobId);
						for(int i=0; i<deleteValueListBox.getItemCount(); i++)
						if ( deleteValueListBox.getItemText(i).equals(jobId) ) {
							deleteValueListBox.removeItem(i);
							break;
						}
						Window.alert("Deleted successfully job with id='"
								+ jobId + "'");
					}
				});
				
			}
		}); // end of onClick handler for deleteButton
	}
	
	// Helper method
	private GRIDParamsBean getGridParamsBean() {
		// Builds the bean sent on submit from the current form: file resources from the job files
		// tab come first, followed by one resource per table row in row order.
		String  prefix = configurationParametersComposite.getPrefixOfJobId();
		boolean retrievePlan = configurationParametersComposite.isRetrievePlan();
		GRIDResourceBean[] fileResources = jobFilesPanel.getFileResources();
		
		List<GRIDResourceBean> resourcesList = new ArrayList<GRIDResourceBean>();
		// Column 0 of each row is cast to ResourceComposite; both row-adding handlers put one
		// there.
		for(int i=0; i<resourcesTable.getRowCount(); i++) {
			resourcesList.add(
					((ResourceComposite)resourcesTable.getWidget(i, 0)).getGRIDResource()
			);
		}
		
		// Example: with a JDL, a proxy and no configuration (2 file resources) and 3 table rows,
		// the array has 5 slots and the rows fill indices 2 to 4.
		GRIDResourceBean[] resources = new GRIDResourceBean[fileResources.length + resourcesList.size()];
		for(int i=0; i<fileResources.length; i++) resources[i] = fileResources[i];
		for(int i=0; i<resourcesList.size(); i++) resources[fileResources.length + i] = resourcesList.get(i);
		
		GRIDConfigBean config = configurationParametersComposite.getConfiguration();
		
		GRIDParamsBean params = new GRIDParamsBean(
				prefix,
				retrievePlan,
				config,
				resources
		);
		
		return params;
	}
}
