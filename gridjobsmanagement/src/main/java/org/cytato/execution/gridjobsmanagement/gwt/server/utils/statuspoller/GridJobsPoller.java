/*
 * Starts one background polling thread per job. startPollerForJob first gets the DAO and reads the
 * job from the database, and rethrows any failure to the caller, so no thread starts for a job
 * that cannot be read. It then builds a GridJobPoller with the given flags and period and starts
 * it.
 */
package org.cytato.execution.gridjobsmanagement.gwt.server.utils.statuspoller;

import org.apache.log4j.Logger;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.database.GridJobsDAO;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;
import org.cytato.execution.workflowengine.service.stubs.WorkflowEngineServicePortType;

/**
 * This class starts the polling threads of the grid jobs.
 * <B>All the information is provided to the startPollerForJob method</B>
 */
public class GridJobsPoller {

	private static Logger logger = Logger.getLogger(GridJobsPoller.class);



	private static GridJobsPoller instance=null;



	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized GridJobsPoller getInstance()throws Exception {

		if(instance==null) instance=new GridJobsPoller();
		return instance;

	}



	/**
	 * The scope argument is only written to the debug log; the other arguments are passed
	 * unchanged to the GridJobPoller constructor.
	 */
	public static void startPollerForJob(String jobId, WorkflowEngineServicePortType wf, String scope, boolean chokePerformanceEvents, boolean chokeProgressEvents, boolean includePl, long period) throws Exception {

		logger.debug("Starting thread for job with jobId='"+jobId+"' scope:"+scope+" includePlan:"+includePl+" period:"+period);
		logger.debug("getting dao");


		GridJobsDAO dao=null;
		try{
			dao=GridJobsDAO.getInstance();
		}catch (Exception e) {
			logger.error("Could not start polling thread for jobId='"+jobId+"'",e);
			throw e;
		}


		logger.debug("querying");

		GridJobBean jobBean=null;

		try{
			jobBean=dao.getGridJob(jobId);
		}catch (Exception e) {
			logger.error("Could not start polling thread for jobId='"+jobId+"', failed query to db");
			throw e;
		}



		logger.debug("starting thread");



		try{

			GridJobPoller poller=new GridJobPoller(jobId,wf,chokePerformanceEvents,chokeProgressEvents,includePl,period);
			// As a daemon, the poller does not keep the JVM running once only daemon threads
			// remain.
			poller.setDaemon(true);
			poller.start();


		}catch(Exception e) {
			logger.error("Could not create polling thread for jobId='"+jobId+"'");
			throw e;


		}





	}








}
