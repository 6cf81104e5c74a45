/*
 * Serves a grid job's stored plan XML as a download. doGet requires a jobId parameter and, when
 * the DAO knows the job, checks that it belongs to the session's username. It then sets attachment
 * headers and reads the plan through getPlanFile, which uses isInsideFolder to keep the path
 * inside the plans folder. Any failure becomes a 500 response carrying the exception message.
 */
package org.cytato.execution.gridjobsmanagement.gwt.server;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.Utils;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.database.GridJobsDAO;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;

public class FileDownloadServlet extends HttpServlet {
	private static Logger logger = Logger.getLogger(FileDownloadServlet.class);
	
	private static final long serialVersionUID = 1L;
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		try {
			String jobId = request.getParameter("jobId");
			
			if (jobId==null)
				throw new Exception("You must give the jobId for which you want to retrieve the plan");
			
			GridJobBean job = GridJobsDAO.getInstance().getGridJob(jobId);
			// String.valueOf turns a missing username attribute into the text "null". The owner
			// comparison runs only when the DAO returns a job for this id.
			if (job != null && !job.getUserName().equals(String.valueOf(request.getSession().getAttribute("username"))))
				throw new Exception("Job " + jobId + " is not a job of the signed-in user");
			
			logger.debug("Decoding url: "+jobId+" to url: "+URLDecoder.decode(jobId,"UTF-8"));
			
			response.setHeader("Content-Disposition","attachment; filename="+jobId+".plan.xml");
			response.setContentType("text/xml");
			
			String planString = "";
			try {
				planString = this.getPlanFile(jobId);
			}catch (Exception ex){
				logger.error("Error while trying to get plan xml file for job" + jobId + ex.getMessage());
				// Rethrown so the outer catch turns it into the 500 response.
				throw new Exception ("Could not retrieve plan file for job " + jobId +":" + ex.getMessage());
			}
			
		    PrintWriter out = response.getWriter();
			
		    out.write(planString);
			    
			out.close();	
		
		}catch (Exception e) {
			logger.error("Error while trying to get plan xml file for job",e);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Error during data retrieving: " + e.getMessage());
			return;
		}		
		
	}
	
	private String getPlanFile(String jobId) throws Exception {
		
		String plansLocation = GridJobsDAO.getInstance().getPlansLocation();
		// The id is joined to the folder as given, so separators or ".." in it change the path,
		// which is why the containment check follows.
		String planFilename = plansLocation+"/"+jobId+".plan.xml";
		if (!isInsideFolder(plansLocation, planFilename))
			throw new Exception("Invalid jobId " + jobId);
		String planString = Utils.getStringFilePayload(planFilename);
		
		return planString;	
	}
	
	/**
	 * Both paths are canonicalized so "..", "." and links are resolved before the prefix test. The
	 * appended separator keeps a sibling such as /data/plans2 from passing for /data/plans. For
	 * example, /data/plans/../x.plan.xml canonicalizes to /data/x.plan.xml and fails.
	 */
	private static boolean isInsideFolder(String folder, String filename) throws IOException {
		String base = new File(folder + "/").getCanonicalPath();
		if (!base.endsWith(File.separator))
			base += File.separator;
		return new File(filename).getCanonicalPath().startsWith(base);
	}
	
}
