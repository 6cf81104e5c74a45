/*
 * Each method mirrors the synchronous service, but its result goes to an AsyncCallback instead of
 * being returned, and a thrown exception arrives in onFailure. GWT pairs the two interfaces by
 * name and signature, so a change to one must be made in the other.
 */
package org.cytato.execution.gridjobsmanagement.gwt.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDParamsBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;

/**
 * Asynchronous side of {@link GridJobManagerService}.
 */
public interface GridJobManagerServiceAsync {

	void getResourcesFromJDL(String jdl, AsyncCallback<List<String>> callback);

	void submitGridJob(GRIDParamsBean p, AsyncCallback<String> callback);

	void getJobIdsOfUser(AsyncCallback<List<String>> callback);

	void getJobStatus(String jobId, AsyncCallback<GridJobBean> callback);

	/**
	 * Void stands in for deleteJobInfo's void return, so onSuccess receives null.
	 */
	void deleteJobInfo(String jobId, AsyncCallback<Void> callback);

	void retrievePlan(String jobId, AsyncCallback<String> callback);

	void getContentLink(String uri, AsyncCallback<String> callback);

	void getUsername(AsyncCallback<String> callback);

	void getScope(AsyncCallback<String> callback);
}
