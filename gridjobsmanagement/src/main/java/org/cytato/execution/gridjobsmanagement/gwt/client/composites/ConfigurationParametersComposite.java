/*
 * Builds an eight-row form that resetForm fills from a freshly constructed GRIDConfigBean, so the
 * form's defaults are whatever that bean's constructor sets. getConfiguration reads the check
 * boxes and number fields back into a new bean. The prefix and the retrieve-plan box are not part
 * of that bean and are read through their own getters. Each number field is parsed on its own and
 * falls back to the bean's default when it is not a number.
 */
package org.cytato.execution.gridjobsmanagement.gwt.client.composites;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;

import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDConfigBean;

/**
 * The job's prefix, whether to retrieve its plan, and the engine configuration, each field starting
 * from the configuration's defaults.
 */
public class ConfigurationParametersComposite extends Composite {

	private final TextBox prefix = new TextBox();
	private final CheckBox retrievePlan = new CheckBox("Retrieve plan");
	private final CheckBox chokeProgressEvents = new CheckBox("Choke progress events");
	private final CheckBox chokePerformanceEvents = new CheckBox("Choke performance events");
	private final TextBox timeout = new TextBox();
	private final TextBox waitPeriod = new TextBox();
	private final TextBox retryOnErrorPeriod = new TextBox();
	private final TextBox retryOnErrorTimes = new TextBox();
	private final TextBox threadPollPeriod = new TextBox();

	public ConfigurationParametersComposite() {
		// Rows 1 and 2 hold the three check boxes, which leaves cell (2,0) empty. The grid must
		// keep at least eight rows, or the setWidget calls on row 7 throw an
		// IndexOutOfBoundsException.
		Grid grid = new Grid(8, 2);
		grid.setWidget(0, 0, new Label("Prefix of job id"));
		grid.setWidget(0, 1, prefix);
		grid.setWidget(1, 0, retrievePlan);
		grid.setWidget(1, 1, chokeProgressEvents);
		grid.setWidget(2, 1, chokePerformanceEvents);
		grid.setWidget(3, 0, new Label("Timeout (ms)"));
		grid.setWidget(3, 1, timeout);
		grid.setWidget(4, 0, new Label("Wait period (ms)"));
		grid.setWidget(4, 1, waitPeriod);
		grid.setWidget(5, 0, new Label("Retry on error period (ms)"));
		grid.setWidget(5, 1, retryOnErrorPeriod);
		grid.setWidget(6, 0, new Label("Retry on error times"));
		grid.setWidget(6, 1, retryOnErrorTimes);
		grid.setWidget(7, 0, new Label("Status poll period (ms)"));
		grid.setWidget(7, 1, threadPollPeriod);
		// resetForm runs before initWidget so the fields already show defaults when first
		// displayed. It can be called again later to restore them.
		resetForm();
		initWidget(grid);
	}

	public void resetForm() {
		GRIDConfigBean defaults = new GRIDConfigBean();
		prefix.setText("");
		// Retrieving the plan is switched on here without reading the bean, unlike every other
		// field.
		retrievePlan.setValue(true);
		chokeProgressEvents.setValue(defaults.isChokeProgressEvents());
		chokePerformanceEvents.setValue(defaults.isChokePerformanceEvents());
		timeout.setText(String.valueOf(defaults.getTimeout()));
		waitPeriod.setText(String.valueOf(defaults.getWaitPeriod()));
		retryOnErrorPeriod.setText(String.valueOf(defaults.getRetryOnErrorPeriod()));
		retryOnErrorTimes.setText(String.valueOf(defaults.getRetryOnErrorTimes()));
		threadPollPeriod.setText(String.valueOf(defaults.getThreadPollPeriod()));
	}

	public String getPrefixOfJobId() {
		return prefix.getText().trim();
	}

	public boolean isRetrievePlan() {
		return retrievePlan.getValue();
	}

	/**
	 * A field that is not a number keeps its default.
	 */
	public GRIDConfigBean getConfiguration() {
		GRIDConfigBean config = new GRIDConfigBean();
		config.setChokeProgressEvents(chokeProgressEvents.getValue());
		config.setChokePerformanceEvents(chokePerformanceEvents.getValue());
		config.setTimeout(number(timeout, config.getTimeout()));
		config.setWaitPeriod(number(waitPeriod, config.getWaitPeriod()));
		config.setRetryOnErrorPeriod(number(retryOnErrorPeriod, config.getRetryOnErrorPeriod()));
		// number works in long, so the result is cast back to int for the retry count setter.
		config.setRetryOnErrorTimes((int) number(retryOnErrorTimes, config.getRetryOnErrorTimes()));
		config.setThreadPollPeriod(number(threadPollPeriod, config.getThreadPollPeriod()));
		return config;
	}

	/**
	 * Returns otherwise for blank or non-numeric text such as "" or "12s". Surrounding spaces are
	 * trimmed first, so " 500 " yields 500, and a signed value such as "-1" is accepted as typed.
	 */
	private static long number(TextBox box, long otherwise) {
		try {
			return Long.parseLong(box.getText().trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
