/*
 * Lays out a fixed six-row grid of labels, an events text area, an outputs grid sized to the job,
 * a plan download link and a read-only plan text area. setJobStatus fills all of them from one
 * GridJobBean and then fetches the plan text through the RPC service. The widget keeps no job of
 * its own, so each call overwrites what the previous job showed.
 */
package org.cytato.execution.gridjobsmanagement.gwt.client.composites;

import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.VerticalPanel;

import org.cytato.execution.gridjobsmanagement.gwt.client.GridJobManagerService;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobOutputBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobStatusBean;

/**
 * The status of a job: completion, dates, error and details, events, outputs and its plan.
 */
public class JobStatusComposite extends Composite {

	private final Grid status = new Grid(6, 2);
	private final TextArea events = new TextArea();
	/**
	 * Starts with no rows; setJobStatus resizes it to one row per output.
	 */
	private final Grid outputs = new Grid(0, 3);
	private final Anchor planLink = new Anchor("Download plan");
	private final TextArea plan = new TextArea();

	public JobStatusComposite() {
		String[] names = {"Job id", "Completed", "Submitted", "Last polled", "Error", "Error details"};
		for (int i = 0; i < names.length; i++)
			status.setWidget(i, 0, new Label(names[i]));
		VerticalPanel panel = new VerticalPanel();
		panel.add(status);
		panel.add(new Label("Events"));
		panel.add(events);
		panel.add(new Label("Outputs (key, subkey, storage id)"));
		panel.add(outputs);
		panel.add(planLink);
		panel.add(plan);
		events.setSize("700px", "150px");
		plan.setSize("700px", "150px");
		events.setReadOnly(true);
		plan.setReadOnly(true);
		initWidget(panel);
	}

	public void setJobStatus(GridJobBean job) {
		JobStatusBean jobStatus = job.getStatus();
		// The values must stay in the same order as the names array in the constructor, one per
		// row. Dates go through String.valueOf, so a null date shows as "null".
		String[] values = {job.getJobId(), String.valueOf(jobStatus.isCompleted()), String.valueOf(jobStatus.getSubmitDate()),
				String.valueOf(jobStatus.getLastPollDate()), jobStatus.getError(), jobStatus.getErrorDetails()};
		for (int i = 0; i < values.length; i++)
			status.setText(i, 1, values[i]);
		// A job without an events bean shows an empty text area instead of failing.
		events.setText(job.getEvents() == null ? "" : job.getEvents().getEventsInfo());
		// Resizing first also drops rows left by an earlier job with more outputs. For example,
		// going from 3 outputs to 1 leaves a single row.
		outputs.resize(job.getOutputs().size(), 3);
		for (int i = 0; i < job.getOutputs().size(); i++) {
			JobOutputBean output = job.getOutputs().get(i);
			outputs.setText(i, 0, output.getKey());
			outputs.setText(i, 1, output.getSubKey());
			outputs.setText(i, 2, output.getStorageSystemId());
		}
		// The link is relative to the page, and the id is query-encoded because job ids can
		// contain a colon between the prefix and the execution id.
		planLink.setHref("FileDownloadServlet?jobId=" + URL.encodeQueryString(job.getJobId()));
		// The plan arrives asynchronously. On failure, the exception message is shown in the same
		// text area instead of an alert.
		GridJobManagerService.Util.getInstance().retrievePlan(job.getJobId(), new AsyncCallback<String>() {
			public void onFailure(Throwable caught) {
				plan.setText(caught.getMessage());
			}

			public void onSuccess(String result) {
				plan.setText(result);
			}
		});
	}
}
