package org.cytato.execution.gridjobsmanagement.gwt.server.utils.database;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.EventsInfoBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobOutputBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobStatusBean;

/**
 * This is a process-wide singleton over one DerbyDB. Every method that touches the shared prepared
 * statements is synchronized on the instance, so only one query sequence runs at a time.
 */
public class GridJobsDAO {

	private static Logger logger = Logger.getLogger(GridJobsDAO.class);
	private static GridJobsDAO instance= null;

	private DerbyDB database;


	/**
	 * Private constructor to avoid multiple instances of DAO. Instead build instances
	 * using the <code>getInstance</code> method.
	 * 
	 * @throws Exception
	 */
	private GridJobsDAO() throws Exception{
		// This opens or creates the database "GridJobsManagementPortlet_Database" under the user's
		// home folder.
		this.database=new DerbyDB();
	}


	/**
	 * Create new instance if not already exists and return access to GridJobsDAO
	 * 
	 * @return instance of GridJobsDAO
	 * @throws Exception
	 */
	public static synchronized GridJobsDAO getInstance() throws Exception{
		if (instance==null){
			instance= new GridJobsDAO();
		}
		return instance;
	}





	/**
	 *	Get the id of all grid jobs regardless of status  
	 * 
	 * @param userName name of user
	 * @param scope scope of the jobs
	 * @return list of ids of all job of specified user  
	 */
	public synchronized List<String> getGridJobIdsOfUser (String userName, String scope) throws Exception{

		try {
			List<String> ids = new ArrayList<String> ();

			// execute statement
			database.statementGetGridJobsForUser.clearParameters();
			database.statementGetGridJobsForUser.setString(1, userName);
			database.statementGetGridJobsForUser.setString(2, scope);
			database.statementGetGridJobsForUser.execute();
			// This returns an empty list when the user has no jobs in that scope. Both user name
			// and scope must match exactly.
			ResultSet rs = database.statementGetGridJobsForUser.executeQuery();
			// Collect object of result set
			while(rs.next()){
				ids.add(rs.getString("jobId"));					
			}
			return ids;

		}catch (Exception e) {				
			logger.error("Error while querying to get all job ids of user='"+userName+"' in scope="+scope+e.getMessage());
			throw new Exception("Error while querying to get all jobs of user="+userName,e);
		}

	}






	/**
	 *	Get all grid jobs regardless of status 
	 * 
	 * @param userName name of user
	 * @param scope scope of the jobs
	 * @return list of jobs for user
	 */
	public synchronized List<GridJobBean> getGridJobsOfUser(String userName, String scope) throws Exception{

		try {
			List<GridJobBean> jobs = new ArrayList<GridJobBean>();

			// Get all ids of grid jobs of user
			List<String> ids = getGridJobIdsOfUser(userName, scope);
			
			// Build job object and store it in the list
			for (String jobId:ids){		
				GridJobBean job = getGridJob(jobId);		
				jobs.add(job);
			}
			return jobs;
		}catch (Exception e) {				
			logger.error("Error while querying to get all jobs of user '"+userName+"'");
			throw new Exception("Error while querying to get all jobs of user="+userName,e);
		}

	}



	/**
	 * Store data for new grid job in the database by storing them in different tables
	 * @param job  Grid job object containing all info that must be stored
	 */
	public synchronized void storeNewGridJob(GridJobBean job) throws Exception{
		// The four inserts run without a transaction. If a later step fails, the rows already
		// inserted for this job remain. GridJobs is inserted first because the other tables
		// reference its jobId.
		try {
			// Store job
			try{			
				database.statementInsertNewGridJob.clearParameters();
				database.statementInsertNewGridJob.setString(1, job.getUserName());
				database.statementInsertNewGridJob.setString(2, job.getJobId());
				database.statementInsertNewGridJob.setString(3, job.getEndpoint());
				database.statementInsertNewGridJob.setString(4, job.getScope());
				database.statementInsertNewGridJob.setLong(5, job.getPollPeriod());
				database.statementInsertNewGridJob.executeUpdate();
			}catch (Exception ex) {
				throw new Exception("inserting in GridJob table:"+ex.getMessage());
			}
			
			// Store events info
			try{
				database.statementInsertNewEventInfo.clearParameters();
				database.statementInsertNewEventInfo.setString(1, job.getJobId());
				String events ;
				// Keep only the last 30000 characters so that the DB string type bound is not exceeded
				if (job.getEvents().getEventsInfo().length()< 30000) {
					events = job.getEvents().getEventsInfo();
				} else {
					events = job.getEvents().getEventsInfo().substring(job.getEvents().getEventsInfo().length()-30000);
				}
				database.statementInsertNewEventInfo.setString(2, events);
				database.statementInsertNewEventInfo.executeUpdate();
			}catch (Exception ex) {
				throw new Exception("inserting in EventInfo table:"+ex.getMessage());
			}
			
			// Store output objects
			try {
				// A null output list stores no output rows. Each row uses the output's own job id,
				// which must equal an existing GridJobs jobId, or the foreign key rejects it.
				if (job.getOutputs()!=null){
					for (JobOutputBean out:job.getOutputs()){
						logger.error("Storing joutput:"+out.toString());
						database.statementInsertNewJobOutput.clearParameters();
						database.statementInsertNewJobOutput.setString(1, out.getJobId());
						database.statementInsertNewJobOutput.setString(2, out.getKey());
						database.statementInsertNewJobOutput.setString(3, out.getSubKey());
						database.statementInsertNewJobOutput.setString(4, out.getStorageSystemId());
						database.statementInsertNewJobOutput.executeUpdate();
					}
				}
			} catch (Exception ex) {
				throw new Exception("inserting in JobOutputs table:"+ex.getMessage());
			}
			
			// Store status
			try{
				database.statementInsertNewJobStatus.clearParameters();
				database.statementInsertNewJobStatus.setString(1, job.getJobId());
				// Completion is stored as SMALLINT 1 or 0. isGridJobCompleted and getJobStatus
				// treat only 1 as completed.
				database.statementInsertNewJobStatus.setShort(2, job.getStatus().isCompleted()?(short)1:(short)0);
				// Timestamp.valueOf accepts only the "yyyy-mm-dd hh:mm:ss[.f...]" form. The dates'
				// toString must produce it, or an IllegalArgumentException aborts the insert.
				database.statementInsertNewJobStatus.setTimestamp(3, Timestamp.valueOf(job.getStatus().getSubmitDate().toString()));
				database.statementInsertNewJobStatus.setTimestamp(4, Timestamp.valueOf(job.getStatus().getLastPollDate().toString()));
				// A null plan is stored as the text "No plan", so reading the job back never
				// yields a null plan.
				database.statementInsertNewJobStatus.setString(5, job.getStatus().getPlan()!=null?job.getStatus().getPlan():"No plan");
				database.statementInsertNewJobStatus.setString(6, job.getStatus().getError());
				database.statementInsertNewJobStatus.setString(7, job.getStatus().getErrorDetails());
				database.statementInsertNewJobStatus.executeUpdate();
			}catch (Exception ex) {
				throw new Exception("inserting in JobStatus table:"+ex.getMessage());
			}
			
		}catch (Exception ex) {
			logger.error("Error while storing GridJob with userName:"+job.getUserName()+" jobId:"+job.getJobId()+" endpoint:"+job.getEndpoint()+ex.getMessage());
			throw new Exception("Error while storing GridJob with userName:"+job.getUserName()+" jobId:"+job.getJobId()+" endpoint:"+job.getEndpoint() +ex.getMessage());
		}
	}
	



	/**
	 *	Return the grid job with the specified id 	  
	 * 
	 * @param jobId to identify Grid Job
	 * @return Grid job specified
	 */
	public synchronized GridJobBean getGridJob (String jobId) throws Exception{

		try {			
			// execute statement
			database.statementGetGridJobFromId.clearParameters();
			database.statementGetGridJobFromId.setString(1, jobId);
			database.statementGetGridJobFromId.execute();
			ResultSet rs = database.statementGetGridJobFromId.executeQuery();
			
			// Store values in job object
			if (rs.next()){ // Job was found in database
				GridJobBean job = new GridJobBean (rs.getString("userName"), rs.getString("jobId"), rs.getString("endpoint"), 
						rs.getString("scope"), rs.getLong("pollPeriod"), getEventInfo(jobId), getJobOutputs(jobId), getJobStatus(jobId));
				return job;
			}else{
				return null;
			}
			
		}catch (Exception ex) {				
			logger.error("Error while getting info for job with jobId='"+jobId+"' "+ex.getMessage());
			throw new Exception("Error while getting info for job with jobId='"+jobId+"'",ex);
		}

	}
	



	/**
	 *	Delete all information of grid job with specified id
	 * 
	 * @param jobId to identify Grid Job
	 */
	public synchronized void deleteGridJob (String jobId) throws Exception{

		try {
			// Quote the id so it can be safely embedded in the SQL literal
			String quotedJobId = escapeSql(jobId);
			//Delete
			database.update("DELETE FROM JobStatus WHERE GridJobs_jobId='"+quotedJobId+"' ");
			database.update("DELETE FROM JobOutput WHERE GridJobs_jobId='"+quotedJobId+"' ");
			database.update("DELETE FROM EventInfo WHERE GridJobs_jobId='"+quotedJobId+"' ");
			database.update("DELETE FROM GridJobs  WHERE jobId='"+quotedJobId+"' ");
			
		}catch (Exception ex) {				
			logger.error("Error while deleting all info of job with jobId='"+jobId+"' "+ex.getMessage());
			throw new Exception("Error while deleting all info of job with jobId='"+jobId+"'");
		}
	}
	

	/**
	 *	Update all information of grid job; its events are stored as given, the job's full events text.
	 *  The delete and the store run in one transaction, so a failed store keeps the old data.
	 * 
	 * @param job Grid job with the new information
	 */
	public synchronized void updateGridJob (GridJobBean job) throws Exception{
		
		// Delete old and  store new
		database.dbConnection.setAutoCommit(false);
		try{
			this.deleteGridJob(job.getJobId());
			this.storeNewGridJob(job);
			database.dbConnection.commit();
		}catch (Exception ex) {
			database.dbConnection.rollback();
			throw ex;
		}finally{
			database.dbConnection.setAutoCommit(true);
		}
	}
	


	/**
	 * Check the completed field of JobStatus table in database. If it is 1 then 
	 * the corresponding job has completed, if it is 0 the job has not completed 
	 * or could not reach its final state because of some failure.
	 * 
	 * @param jobId  identifies the grid job
	 * @return true if job has completed successfully, false if job has not completed or 
	 * could not reach its final state
	 */
	public synchronized boolean isGridJobCompleted (String jobId) throws Exception {
		try {
			
			// execute statement
			database.statementGetJobStatusForJob.clearParameters();
			database.statementGetJobStatusForJob.setString(1, jobId);
			ResultSet rs = database.statementGetJobStatusForJob.executeQuery();
			
			// Store values
			if(rs.next()){ // value was found in db
				// Only the value 1 counts as completed; 0 or any other value returns false.
				return rs.getShort("completed")==1;
			}else{
				throw new Exception("Error while getting status of job with id='\"+jobId+\"'\", probably the job does not exist");
			}			

		}catch (Exception e) {				
			throw new Exception("Error while getting status of job with id='"+jobId+"' "+e.getMessage());
		}
	}
	

	
	/**
	 * Get location of plans folder
	 * @return String path to plans folder
	 */
	public String getPlansLocation(){
		return database.getPlansLocation();
	}
	
	
	/**
	 * Get location of uploaded files folder
	 * @return String path to uploaded files folder
	 */
	public String getUploadedFilesLocation(){
		return database.getUploadedFilesLocation();
		
	}


	

	//Private methods to get grid job data
	
	/**
	 * Double the single quotes of a value to be placed inside an SQL string literal
	 * 
	 * @param value  value to quote, may be null
	 * @return quoted value, or null if value is null
	 */
	private static String escapeSql(String value){
		// This handles single quotes only, which is what a string literal requires in the
		// statements built by deleteGridJob.
		return value==null ? null : value.replace("'", "''");
	}
	
	/**
	 * 	 Get events info from db from the EventInfo table
	 * 
	 * @param jobId  identifies the grid job
	 * @return events info of the job, or null if none is stored
	 */
	private synchronized EventsInfoBean getEventInfo(String jobId) throws Exception{
		try {			
			// execute statement
			database.statementGetEventInfoForJob.clearParameters();
			database.statementGetEventInfoForJob.setString(1, jobId);
			database.statementGetEventInfoForJob.execute();
			ResultSet rs = database.statementGetEventInfoForJob.executeQuery();
			
			// Store values 
			if (rs.next()){ // value was found in db
				// This returns null when the job has no EventInfo row.
				EventsInfoBean eventsInfoBean = new EventsInfoBean(jobId, rs.getString("eventInfo"));
				return eventsInfoBean;
			}else{
				return null;
			}
			
		}catch (Exception ex) {				
			throw new Exception("Error while getting events info for job with jobId='"+jobId+"'");
		}

	}
	
	
	/**
	 * Get job output list from db
	 * 
	 * @param jobId  identifies the grid job
	 * @return list of outputs of the job
	 */
	private synchronized List<JobOutputBean> getJobOutputs(String jobId) throws Exception{

		List<JobOutputBean> outputs = new ArrayList<JobOutputBean>();
		try {			
			// execute statement
			database.statementGetJobOutputForJob.clearParameters();
			database.statementGetJobOutputForJob.setString(1, jobId);
			database.statementGetJobOutputForJob.execute();
			ResultSet rs = database.statementGetJobOutputForJob.executeQuery();
			
			// Collect object of result set
			while(rs.next()){
				
				JobOutputBean output = new JobOutputBean(jobId, rs.getString("key2"), rs.getString("subKey"), rs.getString("storageSystemId"));
				outputs.add(output);
			}
						
			return outputs;
		}catch (Exception ex) {				
			throw new Exception("Error while getting job output for job with jobId='"+jobId+"'");
		}

	}
	

	
	/**
	 *  Get job status from db
	 * 
	 * @param jobId  identifies the grid job
	 * @return status of the job, or null if none is stored
	 */
	private synchronized JobStatusBean getJobStatus(String jobId) throws Exception{

		try {			
			// execute statement
			database.statementGetJobStatusForJob.clearParameters();
			database.statementGetJobStatusForJob.setString(1, jobId);
			database.statementGetJobStatusForJob.execute();
			ResultSet rs = database.statementGetJobStatusForJob.executeQuery();
			
			// Store values
			if (rs.next()){ // result was found in db
				// The timestamps are read as strings and parsed back with Timestamp.valueOf. A
				// NULL submitDate or lastPollDate makes the parse throw, and the whole lookup
				// fails.
				JobStatusBean status = new JobStatusBean(jobId,rs.getShort("completed") ==1,Timestamp.valueOf(rs.getString("submitDate")),
						Timestamp.valueOf(rs.getString("lastPollDate")),rs.getString("plan"),rs.getString("error"),rs.getString("errorDetails"));
				return status;
			}else{
				return null;
			}
			
		}catch (Exception ex) {				
			throw new Exception("Error while getting job status for job with jobId='"+jobId+"'");

		}
	}
	
}
