/*
 * Exercises GridJobManagerServiceImpl, FileUploadServlet and FileDownloadServlet together against
 * the real GridJobsDAO, with requests, sessions and parts mocked by Mockito. Each simulated user
 * is a service subclass whose perThreadRequest holds a mocked request whose session reports that
 * username. Uploads go through the servlet, so submitted payloads point at files it stored. The
 * main test submits a job, polls it to completion, checks the plan, checks that another user is
 * refused, then deletes the job.
 */
package org.cytato.execution.gridjobsmanagement.gwt.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDConfigBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDParamsBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDResourceBean;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.database.GridJobsDAO;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.EventsInfoBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.GridJobBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobOutputBean;
import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.database.beans.JobStatusBean;
import org.junit.BeforeClass;
import org.junit.Test;

public class GridJobManagerServiceTest
{
	private static GridJobManagerServiceImpl service;

	@BeforeClass
	public static void signIn()
	{
		// Makes sure the home directory exists, because a test writes its notes file there.
		new File(System.getProperty("user.home")).mkdirs();
		// The shared service acts as anna for every test. The download helper also signs in as
		// anna.
		service = signIn("anna");
	}

	private static HttpServletRequest request(String user)
	{
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpSession session = mock(HttpSession.class);
		when(request.getSession()).thenReturn(session);
		when(session.getId()).thenReturn("session-" + user);
		when(session.getAttribute("username")).thenReturn(user);
		return request;
	}

	private static GridJobManagerServiceImpl signIn(final String user)
	{
		return new GridJobManagerServiceImpl()
		{
			private static final long serialVersionUID = 1L;
			{
				// A ThreadLocal returns its value only in the thread that set it, here the test
				// thread running this initializer, so every call on these instances must come from
				// that thread.
				perThreadRequest = new ThreadLocal<HttpServletRequest>();
				perThreadRequest.set(request(user));
			}
		};
	}

	@Test
	public void jdlSandboxesBecomeInputAndOutputSuggestions()
	{
		String jdl = "[ Executable = \"run.sh\";\n InputSandbox = {\"run.sh\", \"data.txt\", unquoted};\n OutputSandbox = { \"out.txt\" };\n]";
		assertEquals(Arrays.asList("Irun.sh", "Idata.txt", "Oout.txt"), service.getResourcesFromJDL(jdl));
		assertEquals(0, service.getResourcesFromJDL("[ Executable = \"run.sh\"; ]").size());
		// A sandbox can also be a single quoted string without braces.
		assertEquals(Arrays.asList("Irun.sh", "Oout.txt"), service.getResourcesFromJDL("InputSandbox = \"run.sh\";\nOutputSandbox = {\"out.txt\"};"));
	}

	/**
	 * Returns the servlet's response body: the stored path on success, or the ERROR text.
	 */
	private static String upload(String content) throws Exception
	{
		HttpServletRequest request = mock(HttpServletRequest.class);
		Part part = mock(Part.class);
		when(request.getPart("file")).thenReturn(part);
		when(part.getInputStream()).thenReturn(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
		HttpServletResponse response = mock(HttpServletResponse.class);
		StringWriter answer = new StringWriter();
		when(response.getWriter()).thenReturn(new PrintWriter(answer));
		new FileUploadServlet().doPost(request, response);
		return answer.toString();
	}

	private static GRIDResourceBean resource(String type, String key, String access, String payload)
	{
		GRIDResourceBean resource = new GRIDResourceBean();
		resource.setResourceType(type);
		resource.setResourceKey(key);
		resource.setResourceAccess(access);
		resource.setInMessageStringPayload(payload);
		return resource;
	}

	private static GRIDParamsBean params(String prefix, String proxyName) throws Exception
	{
		GRIDConfigBean config = new GRIDConfigBean();
		config.setThreadPollPeriod(200);
		config.setChokeProgressEvents(false);
		// The resources are, in order, JDL, proxy, input and output. Index 2 is the run.sh input
		// that submitNeedsTheUploadedProxyAndInputFiles blanks. The JDL payload is inline text,
		// while the input's payload is the path of a freshly uploaded file.
		return new GRIDParamsBean(prefix, true, config, new GRIDResourceBean[] {
				resource("JDL", "test.jdl", "InMessageString", "[ Executable = \"run.sh\"; ]"),
				resource("UserProxy", "test.proxy", "InMessageString", proxyName),
				resource("InData", "run.sh", "InMessageString", upload("echo hi")),
				resource("OutData", "out.txt", "Reference", null)});
	}

	private static String download(String jobId) throws Exception
	{
		HttpServletRequest request = request("anna");
		when(request.getParameter("jobId")).thenReturn(jobId);
		HttpServletResponse response = mock(HttpServletResponse.class);
		StringWriter body = new StringWriter();
		when(response.getWriter()).thenReturn(new PrintWriter(body));
		new FileDownloadServlet().doGet(request, response);
		return body.toString();
	}

	@Test
	public void submittedJobIsPolledUntilCompleteThenItsPlanServedAndItsInfoDeleted() throws Exception
	{
		String proxy = upload("my proxy");
		// The uploaded proxy file holds exactly the posted text.
		assertEquals("my proxy", new String(java.nio.file.Files.readAllBytes(new File(proxy).toPath()), StandardCharsets.UTF_8));
		String jobId = service.submitGridJob(params("a-prefix-that-is-longer-than-thirty-characters", proxy));
		// The 46-character prefix is cut to its first 30 characters, then joined by a colon to an
		// execution id that starts with GRID-.
		assertTrue(jobId, jobId.startsWith("a-prefix-that-is-longer-than-t:GRID-"));
		assertTrue(service.getJobIdsOfUser().contains(jobId));
		try
		{
			// A job not yet completed cannot be deleted, and the message must say it is still
			// running.
			service.deleteJobInfo(jobId);
			fail("deleted a running job");
		}
		catch (Exception running)
		{
			assertTrue(running.getMessage().contains("still running"));
		}

		GridJobBean job = service.getJobStatus(jobId);
		// Polls at most 100 times, 100 ms apart (about ten seconds), and refreshes the job after
		// each sleep.
		for (int wait = 0; !job.getStatus().isCompleted() && wait < 100; wait++, job = service.getJobStatus(jobId))
			Thread.sleep(100);
		assertTrue(job.getStatus().isCompleted());
		assertEquals("", job.getStatus().getError());
		assertEquals(1, job.getOutputs().size());
		assertEquals("out.txt", job.getOutputs().get(0).getKey());
		String events = job.getEvents().getEventsInfo();
		// Splitting with limit -1 gives one more piece than there are occurrences. So 2 means the
		// phrase appears exactly once in the accumulated events.
		assertEquals(events, 2, events.split("job submitted with 1 outputs", -1).length);
		assertEquals(events, 2, events.split("INFO execution completed", -1).length);
		String plan = service.retrievePlan(jobId);
		// The plan embeds in-message resources by their file contents, not by their stored paths.
		assertTrue(plan, plan.contains("key=\"run.sh\" type=\"InData\" access=\"InMessageString\">echo hi<"));
		assertTrue(plan, plan.contains("key=\"test.proxy\" type=\"UserProxy\" access=\"InMessageString\">my proxy<"));
		// The download servlet must serve exactly the text that retrievePlan returns.
		assertEquals(plan, download(jobId));
		// Another user's service must be refused all three calls on anna's job. Any exception
		// counts as a refusal.
		GridJobManagerServiceImpl bob = signIn("bob");
		for (String call : new String[] {"status", "delete", "plan"})
			try
			{
				if (call.equals("status"))
					bob.getJobStatus(jobId);
				else if (call.equals("delete"))
					bob.deleteJobInfo(jobId);
				else
					bob.retrievePlan(jobId);
				fail(call + " of another user's job");
			}
			catch (Exception refused)
			{
			}

		// Deletion succeeds now that the job has completed, and it removes the id from the user's
		// list.
		service.deleteJobInfo(jobId);
		assertFalse(service.getJobIdsOfUser().contains(jobId));
	}

	@Test
	public void submitNeedsTheUploadedProxyAndInputFiles() throws Exception
	{
		// A null proxy payload and an empty one are both rejected with the same message.
		for (GRIDParamsBean params : new GRIDParamsBean[] {params("", null), params("", "")})
			try
			{
				service.submitGridJob(params);
				fail("submitted without proxy");
			}
			catch (Exception e)
			{
				assertEquals("You must upload file of proxy", e.getMessage());
			}
		GRIDParamsBean params = params("", upload("proxy"));
		// Blanks the run.sh input's payload while the proxy is valid.
		params.getResources()[2].setInMessageStringPayload("");
		try
		{
			service.submitGridJob(params);
			fail("submitted without the input's file");
		}
		catch (Exception e)
		{
			assertEquals("You must upload file of resource with key:run.sh", e.getMessage());
		}
		// The file exists but was not written by the upload servlet, so naming it as a payload
		// must be refused.
		File notUploaded = new File(System.getProperty("user.home"), "notes.txt");
		java.nio.file.Files.write(notUploaded.toPath(), "notes".getBytes(StandardCharsets.UTF_8));
		try
		{
			service.submitGridJob(params("", notUploaded.getPath()));
			fail("submitted a file that was not uploaded");
		}
		catch (Exception e)
		{
			assertEquals("No uploaded file " + notUploaded.getPath(), e.getMessage());
		}
	}

	@Test
	public void updateThatCannotBeStoredKeepsTheJob() throws Exception
	{
		GridJobsDAO dao = GridJobsDAO.getInstance();
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// Stores a job with id "kept" straight through the DAO, bypassing the service.
		dao.storeNewGridJob(new GridJobBean("anna", "kept", "http://localhost/engine", "/cytato/devsec", 200, new EventsInfoBean("kept", "job submitted"),
				new ArrayList<JobOutputBean>(), new JobStatusBean("kept", false, now, now, "", "", "")));
		// A 10001-character error, which the update below is expected to fail to store.
		char[] longError = new char[10001];
		Arrays.fill(longError, 'e');
		try
		{
			dao.updateGridJob(new GridJobBean("anna", "kept", "http://localhost/engine", "/cytato/devsec", 200, new EventsInfoBean("kept", "more"),
					new ArrayList<JobOutputBean>(), new JobStatusBean("kept", true, now, now, "", new String(longError), "")));
			fail("stored an error longer than its column");
		}
		catch (Exception tooLong)
		{
		}
		// The failed update must leave the stored events as they were.
		assertEquals("job submitted", dao.getGridJob("kept").getEvents().getEventsInfo());
		dao.deleteGridJob("kept");
	}

	@Test
	public void downloadOutsideThePlansFolderIsRefused() throws Exception
	{
		HttpServletRequest request = mock(HttpServletRequest.class);
		// A job id that climbs out of the plans folder with ../ segments must get a 500 with this
		// exact message instead of a file.
		when(request.getParameter("jobId")).thenReturn("../../etc/passwd");
		HttpServletResponse response = mock(HttpServletResponse.class);
		new FileDownloadServlet().doGet(request, response);
		verify(response).sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
				"Error during data retrieving: Could not retrieve plan file for job ../../etc/passwd:Invalid jobId ../../etc/passwd");
	}
}
