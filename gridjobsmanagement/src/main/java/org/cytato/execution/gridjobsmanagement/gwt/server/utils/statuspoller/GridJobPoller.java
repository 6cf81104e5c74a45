package org.cytato.execution.gridjobsmanagement.gwt.server.utils.statuspoller;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.Utils;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.database.GridJobsDAO;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.EventsInfoBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobOutputBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobStatusBean;
import org.cytato.execution.workflowengine.service.stubs.JobOutput;
import org.cytato.execution.workflowengine.service.stubs.StatusReport;
import org.cytato.execution.workflowengine.service.stubs.StatusRequest;
import org.cytato.execution.workflowengine.service.stubs.WorkflowEngineServicePortType;

/**
 * This thread accepts as inputs a job id, a web service identifier
 * and a set of parameters.<BR>
 * When this thread runs, it asks the web service for the status of the job
 * every pollPeriod milliseconds, then it insert this status to the database.<BR>
 * After the status is saved, it sleeps for pollPeriod milliseconds.<BR>
 * This process continues until the job has completed.<BR>
 * <B>NOTE:</b> If the job is already marked as completed in the database
 * (for example because the user asked for it to be cancelled), then polling ends
 */
public class GridJobPoller extends Thread{

	private static Logger logger = Logger.getLogger(GridJobPoller.class);


	private String jobId=null;

	private boolean includePlan=false;

	private long pollPeriod=60000;

	private WorkflowEngineServicePortType wf=null;
	private StatusRequest request=null;

	private boolean chokePerformanceEvents=true;
	private boolean chokeProgressEvents=true;



	/**
	 * The request is built once here and reused for every poll, asking for the plan when includePl
	 * is set.
	 */
	public GridJobPoller(String jobId, WorkflowEngineServicePortType w, boolean chokePerformanceEv, boolean chokeProgressEv, boolean includePl, long period)throws Exception {

		this.jobId=jobId;
		this.wf=w;
		this.request=new StatusRequest();
		this.request.setExecutionID(Utils.getExecutionIdFromJobId(jobId));
		this.includePlan=includePl;
		this.request.setIncludePlan(this.includePlan);
		this.chokePerformanceEvents=chokePerformanceEv;
		this.chokeProgressEvents=chokeProgressEv;
		this.pollPeriod=period;

	}




	/**
	 * Each cycle re-reads the job from the database before asking the service, so a job marked
	 * completed elsewhere (e.g. by a cancel) ends polling at the next cycle.
	 */
	public void run(){

		logger.debug("In run() of thread");

		GridJobBean oldGridJobBean=null;

		GridJobsDAO dao=null;
		try{
			dao=GridJobsDAO.getInstance();
		}catch(Exception e){
			logger.error("Error while getting GridJobsDAO to start polling thread", e);
			return;
		}

		do {

			try{
				oldGridJobBean=dao.getGridJob(this.jobId);

				if(oldGridJobBean.getStatus().isCompleted()) {

					logger.debug("Polling of job status of job with id='"+this.jobId+"' has stopped because user asked it");
					return;
				}

			}catch (Exception e) {
				logger.error("Error while seeing if job with id='"+this.jobId+"' has finished "+e.getMessage(), e);
				logger.error("Polling thread for job "+this.jobId+" is stopping noew due to previous error" );
				// If the read failed before any bean was loaded there is nothing to mark, so the
				// error is only logged.
				if(oldGridJobBean!=null)
					this.writeErrorOnDatabase(oldGridJobBean, "Stopped polling of job :"+e.getMessage()+"\n"+Utils.getStacktrace(e));
				return; //the job could not be read, so the web service is not queried
			}

			StatusReport statusReport=null;
			try{



				// Any failure of this call ends polling for good; there is no retry here.
				statusReport=wf.executionStatus(this.request);


			}catch(Exception e) {

				logger.error("Error while polling status of job with id='"+this.jobId+"' "+e.getMessage(), e);


				this.writeErrorOnDatabase(oldGridJobBean, "Stopped polling of job :"+e.getMessage()+"\n"+Utils.getStacktrace(e));



				return;//the status of the job can not be updated, so we stop the polling here

			}

			// now let's update GridJobBean in database with the new information about the job


			oldGridJobBean=this.getGridJobBeanFromStatus(oldGridJobBean, statusReport);

			try{
				logger.debug("We got the status and now we write it in database");
				// A failed database write is only logged and polling goes on, so the next
				// successful update overwrites the missed one.
				dao.updateGridJob(oldGridJobBean);

			}catch (Exception e) {
				logger.error("Error while writing GridJobBean to database: "+e.getMessage(), e);


			}

			// before going to sleep let's check if the job has completed
			if(statusReport.isIsCompleted()) break;



			//let's sleep

			try{

				logger.debug("Polling thread of jobId='"+this.jobId+"' goes to sleep() for "+this.pollPeriod+" ms");
				Thread.sleep(this.pollPeriod);


			}catch (InterruptedException e) {
				// After an interrupt the job is marked completed in the database and polling stops,
				// even when that write fails.
				logger.error("Error while putting thread to sleep(), stopping polling loop now: "+e.getMessage(), e);
				this.writeErrorOnDatabase(oldGridJobBean, "Stopped polling of job :"+e.getMessage()+"\n"+Utils.getStacktrace(e));
				return;

			}

		}while(true);


		// Reached only through the break on a completed report; every other exit returns earlier.
		logger.error("Polling loop of jobId='"+this.jobId+"' stops because job completed execution");


	}



	/**
	 * Merges a fresh report into the stored bean and returns that same bean, mutated, rather than
	 * newGridJobBean, which is built and then dropped.
	 */
	public GridJobBean getGridJobBeanFromStatus(GridJobBean oldGridJobBean, StatusReport statusReport) {

		GridJobBean newGridJobBean=new GridJobBean();
		newGridJobBean.setJobId(oldGridJobBean.getJobId());
		newGridJobBean.setUserName(oldGridJobBean.getUserName());
		newGridJobBean.setEndpoint(oldGridJobBean.getEndpoint());
		newGridJobBean.setPollPeriod(oldGridJobBean.getPollPeriod());



		newGridJobBean.setOutputs(null);


		// The events text only grows: each non-empty batch is appended under a dated "--->"
		// header, e.g. "old\n\n--->date\nnew".
		EventsInfoBean eventBean=oldGridJobBean.getEvents(); //recover all events from the old job


		JobStatusBean oldStatus=oldGridJobBean.getStatus();

		List<JobOutputBean> outputs=new ArrayList<JobOutputBean>();

		String newEvents=Utils.getEventsString(statusReport, this.chokePerformanceEvents, this.chokeProgressEvents);


		if(!newEvents.equals("")) {
			eventBean.setEventsInfo(eventBean.getEventsInfo()+"\n\n--->"+Utils.getStringDate()+"\n"+newEvents );  //add new events
			oldGridJobBean.setEvents(eventBean); //and put them back into GridJobBean
		}

		if(statusReport.getOutput()!=null)
			for(int i=0;i<statusReport.getOutput().length;i++){
				JobOutput out=statusReport.getOutput()[i];
				// Null key, subkey or storage id fields become the literal text "null", so the
				// output bean never holds a null.
				outputs.add(new JobOutputBean(oldGridJobBean.getJobId(),(out.getKey()!=null?out.getKey():"null"),(out.getSubKey()!=null?out.getSubKey():"null"),(out.getStorageSystemID()!=null?out.getStorageSystemID():"null")));
			}

		// The output list is replaced, not merged, so it always reflects only the latest report.
		oldGridJobBean.setOutputs(outputs);



		JobStatusBean newStatus=new JobStatusBean();

		newStatus.setJobId(oldGridJobBean.getJobId()); //jobId is always the same
		newStatus.setCompleted(statusReport.isIsCompleted()); //we take this information from StatusReport
		newStatus.setSubmitDate(oldGridJobBean.getStatus().getSubmitDate()); //submit date is the same
		newStatus.setLastPollDate(new Timestamp((new Date()).getTime()));//the last date polling was done was now
		// Null error fields are stored as "" so the status never holds null.
		newStatus.setError(statusReport.getError()!=null?statusReport.getError():"");
		newStatus.setErrorDetails(statusReport.getErrorDetails()!=null?statusReport.getErrorDetails():"");

		String planFolder=null;
		String planFilename=null;
		try{

			planFolder=GridJobsDAO.getInstance().getPlansLocation();
			// The file name is derived from the job id, e.g. "<plansLocation>/job42.plan.xml".
			planFilename=planFolder+"/"+oldGridJobBean.getJobId()+".plan.xml";
			if(statusReport.getPlan()!=null && !statusReport.getPlan().equals("")) {

				Utils.writeStringFilePayload(planFilename,statusReport.getPlan());

			}
		}catch (Exception e) {
			logger.error("Error while trying to write plan to file: "+planFilename+" folder:"+planFolder, e);
		}


		// This name is stored even when no plan was written or writing failed, so the file it
		// points to may not exist.
		newStatus.setPlan(planFilename); //only the name of the plan file is stored, not the plan itself

		oldGridJobBean.setStatus(newStatus);


		return oldGridJobBean;

	}


	/**
	 * Marks the job completed with the given error and writes it; a write failure is only logged,
	 * so the caller must still stop polling itself.
	 */
	public void writeErrorOnDatabase(GridJobBean oldGridJobBean, String errorToWrite) {

		oldGridJobBean.getStatus().setCompleted(true); //I want polling to stop here
		oldGridJobBean.getStatus().setError(errorToWrite); //write this error 
		oldGridJobBean.getStatus().setErrorDetails(" Polling of job was terminated with error");

		try{

			GridJobsDAO.getInstance().updateGridJob(oldGridJobBean);

		}catch (Exception e) {

			logger.error("Error while writing  previous error message to database (polling thread is stopping) ", e);


		}


	}


}
