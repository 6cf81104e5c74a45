package org.cytato.execution.gridjobsmanagement.gwt.server.utils.database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Owns the embedded Derby database used by the grid jobs portlet. It keeps one connection and a
 * fixed set of prepared statements on it. The statements are public and shared, so callers must
 * serialize their use; GridJobsDAO does this with synchronized methods.
 */
public class DerbyDB {

	private static Logger logger = Logger.getLogger(DerbyDB.class);

	private String dbName; // name of the database
	Connection dbConnection; // connection to the database
	private String driverName = "org.apache.derby.jdbc.EmbeddedDriver"; // name of driver
	private String dbUrl; // connection url including database name
	private Object userName = ""; // username to establish connection with database
	private Object password = ""; // password to establish connection with database


	public PreparedStatement statementInsertNewGridJob;
	public PreparedStatement statementInsertNewEventInfo;
	public PreparedStatement statementInsertNewJobOutput;
	public PreparedStatement statementInsertNewJobStatus;

	public PreparedStatement statementGetGridJobsForUser;
	public PreparedStatement statementGetGridJobFromId;
	public PreparedStatement statementGetEventInfoForJob;
	public PreparedStatement statementGetJobOutputForJob;
	public PreparedStatement statementGetJobStatusForJob;


	public PreparedStatement statementUpdateEventInfo;
	public PreparedStatement statementUpdateJobStatus;



	/**
	 * Constructor that establishes a connection with the database with the default name
	 *
	 */
	protected DerbyDB() throws Exception {
		// This gives the database name "GridJobsManagementPortlet_Database".
		this("Database");
	}



	/**
	 * Constructor that initializes the database with the specified name. If no 
	 * database with the same name exists, then new database is created and 
	 * schema is set up; if database already exists then connection to the database 
	 * is established.
	 *
	 * @param dbnam  name of database to be created or connected to 
	 */

	public DerbyDB(String dbnam) throws Exception {

		logger.debug("Constructor of DerbyDB object");

		// Create Database url
		dbName = "GridJobsManagementPortlet_"+dbnam; // name of database to be created or used		
		// The "create=true" flag makes Derby create the database on the first connection if it is
		// missing. The empty user and password render as "user=;password=".
		dbUrl = "jdbc:derby:" + dbName + ";user=" + userName + ";password=" + password + ";create=true";

		// This must run before the location checks and before the driver loads.
		// getDatabaseLocation and getPlansLocation both read derby.system.home, and Derby resolves
		// database names relative to it.
		this.setFolderProperty();

		// Check if driver is loaded
		try{
			loadDatabaseDriver(driverName);
		}catch (ClassNotFoundException e) {
			throw new Exception("Could not create DerbyDB object: "+e.getMessage(),e);
		}
		
		
		// Check if database exists in file system under application folder or not
		try{
			// Only the presence of the database folder decides whether tables are created. If the
			// folder exists without the tables, createTables is not run, and connect then fails
			// while preparing statements.
			if (!folderExists(this.getDatabaseLocation())) {
				logger.debug("Database "+this.getDatabaseLocation()+"  was NOT found and is being created now");
				createDatabaseFolder(); // creates database
				// createTables opens its own connection through dbUrl. Because of "create=true",
				// that connection is what actually creates the Derby database.
				createTables(); // creates database tables
			}else{
				logger.debug("Database "+this.getDatabaseLocation()+" was found in filesystem and was not created"); // database exists
			}
		}catch (Exception e) {
			throw new Exception("Could not construct DerbyDB  object: "+e.getMessage(),e);
		}
		// Check if the folder to store plans exists in file system or not
		try{
			if (!folderExists(getPlansLocation())) {
				logger.debug("Plans folder "+getPlansLocation()+" was not found and is being created now");
				createPlansFolder();
			}else{
				logger.debug("Plans folder "+getPlansLocation()+" was found and is not being created");
			}
		}catch (Exception ex) {			
			throw new Exception("Could not create folder of plans: "+ex.getMessage(),ex);
		}
		
		// Check if the folder to store uploaded files exists in file system or not
		try{
			if (!folderExists(getUploadedFilesLocation())) {
				logger.debug("Uploaded files folder "+getUploadedFilesLocation()+" was not found and is being created now");
				createUploadedFilesFolder();
			}else{
				logger.debug("Uploaded files folder "+getUploadedFilesLocation()+" was found and is not being created");
			}
		}catch (Exception e) {			
			throw new Exception("Could not construct DerbyDB object: "+e.getMessage(),e);
		}


		
		// Establish connection to the database
		try{
			// This must come after table creation, because preparing a statement against a missing
			// table throws an SQLException.
			connect(); // connect to database
		}catch (Exception e) {
			throw new Exception("Could not initialize DerbyDB object: "+e.getMessage(),e);
		}
	}

	

	/**
	 * Set up the location where the database shall be created. Location is set up
	 * as a system property named "derby.system.home" using as value the 
	 * home folder ("user.home") of the OS user
	 *
	 */

	private void setFolderProperty() {
		String systemDir =  System.getProperty("user.home");
		System.setProperty("derby.system.home", systemDir);
	}



	/**
	 * Delete all data stored in the database.
	 *
	 */
	protected void dropDatabase() throws Exception{
		// Delete referencing tables before the GridJobs table
		update("DELETE FROM JobStatus");
		update("DELETE FROM JobOutput");
		update("DELETE FROM EventInfo");
		update("DELETE FROM GridJobs");

	}




	// Private methods


	/**
	 * Load the driver responsible for the connection with database 
	 *
	 * @param driverName  fully qualified Java class name of the driver
	 */
	private void loadDatabaseDriver(String driverName) throws ClassNotFoundException,InstantiationException,IllegalAccessException{			
		// Loading the class registers the embedded driver with DriverManager, which makes the
		// jdbc:derby URL resolvable.
		Class.forName(driverName).newInstance();
	}


	/**
	 * Check if folder exists in the file system
	 *
	 * @param folder  full path to the folder location
	 * @return true if folder exists, false otherwise
	 */
	private boolean folderExists(String folder) {
		File f = new File(folder);
		return f.exists();
	}

	/**
	 * Create folder in the file system with the name of the database; it will be created
	 * under the "derby.system.home" system defined property defined by setFolderProperty
	 * method
	 */
	private void createDatabaseFolder() throws Exception {		
		String systemDir =  System.getProperty("derby.system.home");
		logger.debug("Derby database is being created under folder: "+systemDir);
		try{
			final File fileSystemDir = new File(systemDir + dbName);
			fileSystemDir.mkdir();
		}catch (Exception ex) {		
			throw new Exception("Could not create folder of database: "+ex.getMessage(),ex);
		}
	}
	
	/**
	 * Create folder in the file system for storing plans
	 */
	private void createPlansFolder() throws Exception {		
		try{
			final File plansDir = new File(this.getPlansLocation());
			plansDir.mkdir();
		}catch (Exception ex) {		
			throw new Exception("Could not create folder of plans: "+ex.getMessage(),ex);
		}
	}
	
	/**
	 * Create folder in the file system for storing uploaded files
	 */
	private void createUploadedFilesFolder() throws Exception {		
		try{
			final File uploadedFilesDir = new File(this.getUploadedFilesLocation());
			uploadedFilesDir.mkdir();
		}catch (Exception ex) {		
			throw new Exception("Could not create folder of uploaded files: "+ex.getMessage(),ex);
		}
	}



	/**
	 * Delete from the file system the folder containing the database
	 * 
	 * @return true if folder was deleted, false in any other case
	 */
	private boolean destroyDataBaseFolder() {
		String dbLocation = this.getDatabaseLocation();
		File dbFileDir = new File(dbLocation);
		return deleteDir(dbFileDir);

	}


	/**
	 * Delete recursively a folder and any child elements
	 * 
	 * @return true if folder was deleted, false in any other case
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}




	/**
	 * Establish connection with the database and prepare the PreparedStatements for insert,
	 * update and select.
	 */
	private void connect() throws Exception {

		try {
			// Create database Connection object
			dbConnection = DriverManager.getConnection(dbUrl);	



			// For each entity define the most commonly used Prepared Statements
			statementInsertNewGridJob = dbConnection.prepareStatement(
					"INSERT INTO GridJobs    (userName, jobId , endpoint,scope, pollPeriod) " +
					"VALUES (?,?,?,?,?) ");			

			statementInsertNewEventInfo = dbConnection.prepareStatement(
					"INSERT INTO EventInfo   (GridJobs_jobId,eventInfo) " +
					"VALUES (?,?) ");			

			statementInsertNewJobOutput = dbConnection.prepareStatement(
					"INSERT INTO JobOutput	 (GridJobs_jobId,key2,subKey,storageSystemId) " +
					"VALUES (?,?,?,?) ");			

			statementInsertNewJobStatus = dbConnection.prepareStatement(
					"INSERT INTO JobStatus   (GridJobs_jobId,completed,submitDate,lastPollDate,plan,error,errorDetails) " +
					"VALUES (?,?,?,?,?,?,?) ");			


			statementGetGridJobsForUser = dbConnection.prepareStatement(
					"SELECT userName,jobId, endpoint,scope,pollPeriod                    				" +
					"FROM GridJobs   WHERE userName= ? AND scope= ?");
			
			statementGetGridJobFromId = dbConnection.prepareStatement(
					"SELECT userName,jobId, endpoint,scope,pollPeriod              			      		" +
					"FROM GridJobs   WHERE jobId= ?");

			statementGetEventInfoForJob = dbConnection.prepareStatement(
					"SELECT GridJobs_jobId,eventInfo                   				 					" +
					"FROM EventInfo  WHERE GridJobs_jobId= ?");

			statementGetJobOutputForJob = dbConnection.prepareStatement(
					"SELECT GridJobs_jobId,key2,subKey,storageSystemId  								" +
					"FROM JobOutput  WHERE GridJobs_jobId= ?");

			statementGetJobStatusForJob = dbConnection.prepareStatement(
					"SELECT GridJobs_jobId,completed,submitDate,lastPollDate,plan,error,errorDetails  	" +
					"FROM JobStatus  WHERE GridJobs_jobId= ?");


			statementUpdateEventInfo = dbConnection.prepareStatement(
					"UPDATE EventInfo	" +
					"SET  eventInfo=?                        						" +
					"WHERE GridJobs_jobId=? ");

			statementUpdateJobStatus = dbConnection.prepareStatement(
					"UPDATE JobStatus   " +
					"SET  completed=?,lastPollDate=?,plan=?,error=?,errorDetails=?  	" +
					"WHERE GridJobs_jobId=? ");


		}catch (SQLException ex ) { // close connection to database in case of any error
			// If preparing any statement fails, the connection is closed, so a half-built set of
			// statements is never left bound to an open connection.
			if (dbConnection != null) {
				dbConnection.close();
			}
			throw new Exception("Error while connecting to derby database : "+ex.getMessage(),ex);
		}
	}

	/**
	 * Get location of database
	 * @return String path to database folder
	 */
	public String getDatabaseLocation(){
		// For example, a home of "/home/u" gives "/home/u/GridJobsManagementPortlet_Database".
		String dbLocation = System.getProperty("derby.system.home") + "/" + dbName;
		return dbLocation;
	}


	/**
	 * Get location of plans folder
	 * @return String path to plans folder
	 */
	public String getPlansLocation(){
		String plansLocation = System.getProperty("derby.system.home") + "/GridJobsManagementPortlet_Plans";
		return plansLocation;
	}
	
	/**
	 * Get location of folder for uploaded files
	 * @return String path to uploaded files folder
	 */
	public String getUploadedFilesLocation(){
		// Uploaded files go to the JVM temp directory, not under derby.system.home. This folder is
		// shared with every other user of that directory.
		String uploadedFilesLocation = System.getProperty("java.io.tmpdir");
		return uploadedFilesLocation;
	}


	/**
	 * Create tables in database
	 */
	private void createTables() throws Exception {
		String strCreateGridJobsTable =
			"CREATE TABLE GridJobs  ( " +
			"     userName        VARCHAR(36)  NOT NULL," +
			"     jobId    	    VARCHAR(75)  NOT NULL," +
			"     endpoint 	    VARCHAR(255) NOT NULL," +
			"     scope           VARCHAR(255) NOT NULL," +
			"     pollPeriod      BIGINT       NOT NULL ," +
			"     PRIMARY KEY(jobId)" +
			"   ) ";

		String strCreateEventInfoTable =
			"CREATE TABLE EventInfo  (  " +
			"GridJobs_jobId	VARCHAR(75)    NOT NULL,  " +
			"eventInfo   	VARCHAR(30000) NOT NULL, " +
			"PRIMARY KEY(GridJobs_jobId),  " +
			"FOREIGN KEY(GridJobs_jobId) REFERENCES GridJobs(jobId) " +
			"    ) ";
		
		String strCreateJobOutput =
			"CREATE TABLE JobOutput   (  " +
			"ID INTEGER PRIMARY KEY GENERATED ALWAYS AS IDENTITY, "+
			"GridJobs_jobId	VARCHAR(75) NOT NULL,  "+
			"key2            VARCHAR(150) , "+
			"subKey          VARCHAR(150) , "+
			"storageSystemId VARCHAR(150) , "+
			"FOREIGN KEY(GridJobs_jobId) REFERENCES GridJobs(jobId) "+
			"    ) ";

		String strCreateJobStatus =
			"CREATE TABLE JobStatus   (  " +
			"GridJobs_jobId	VARCHAR(75) NOT NULL,  " +
			"completed       SMALLINT ,  " +
			"submitDate      TIMESTAMP, " +
			"lastPollDate    TIMESTAMP,  "+
			"plan            VARCHAR(5000),    " +
			"error           VARCHAR(10000),    "+
			"errorDetails    VARCHAR(30000),  "+
			"PRIMARY KEY(GridJobs_jobId),  " +
			"FOREIGN KEY(GridJobs_jobId) REFERENCES GridJobs(jobId)   "+
			") ";
		

				
		
		Connection conn = null;
		Statement st = null;

		try {
			conn = DriverManager.getConnection(dbUrl);
			st = conn.createStatement();

			// Drop previous table if they exists
			try {
				st.execute("DROP TABLE JobStatus");
				st.execute("DROP TABLE JobOutput");
				st.execute("DROP TABLE EventInfo");
				st.execute("DROP TABLE GridJobs");
			} catch (Exception ex) {
				logger.debug("Dropping of tables failed but exception is not important:"+ex.getMessage());
			}

			// Create the tables
			st.executeUpdate(strCreateGridJobsTable);		
			st.executeUpdate(strCreateEventInfoTable);
			st.executeUpdate(strCreateJobOutput);
			st.executeUpdate(strCreateJobStatus);

		}catch (SQLException ex ) {				
			throw new Exception("Error while creating tables of database for grid jobs: "+ex.getMessage(),ex);
		}finally{
			if(st!=null){
				st.close();
			}
			if(conn!=null){
				conn.close();
			}
		}
	}





	// Methods to update data in database
	
	/**
	 * Update content of database according to the given query that is not a select query
	 * 
	 * @param updateQuery  SQL update query to be executed
	 */
	public void update(String updateQuery)  throws Exception {
		Statement pst=null;
		try {
			pst = dbConnection.createStatement();				
			pst.executeUpdate(updateQuery);
			pst.close();
		}catch (SQLException ex ) {
			if(pst!=null)pst.close();
			throw new Exception("Error while updating database with query '"+updateQuery+"' :"+ex.getMessage(),ex);
		}
	}



}
