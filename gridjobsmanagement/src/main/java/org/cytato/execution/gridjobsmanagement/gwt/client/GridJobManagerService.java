package org.cytato.execution.gridjobsmanagement.gwt.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDParamsBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;

/**
 * The portlet's RPC service: suggests resources from a JDL, submits grid jobs and reads, deletes
 * and plans the user's jobs.
 */
@RemoteServiceRelativePath("GridJobManagerService")
public interface GridJobManagerService extends RemoteService {

	/**
	 * Declares no exception, unlike the other operations.
	 */
	List<String> getResourcesFromJDL(String jdl);

	String submitGridJob(GRIDParamsBean p) throws Exception;

	List<String> getJobIdsOfUser() throws Exception;

	GridJobBean getJobStatus(String jobId) throws Exception;

	void deleteJobInfo(String jobId) throws Exception;

	String retrievePlan(String jobId) throws Exception;

	String getContentLink(String uri) throws Exception;

	String getUsername() throws Exception;

	String getScope() throws Exception;

	/**
	 * The one client-side proxy of the service.
	 */
	public static class Util {
		/**
		 * Created on the first call and reused. There is no locking, which relies on GWT client
		 * code running on one thread.
		 */
		private static GridJobManagerServiceAsync instance;

		public static GridJobManagerServiceAsync getInstance() {
			if (instance == null)
				instance = GWT.create(GridJobManagerService.class);
			return instance;
		}
	}
}
