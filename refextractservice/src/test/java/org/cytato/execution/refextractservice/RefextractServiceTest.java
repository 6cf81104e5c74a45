/*
 * Runs the service end to end. Before each test, the scripts in the working directory's globus
 * folder are copied into GLOBUS_LOCATION and the service scope is set to /cytato/devsec. A
 * positive test submits through RefextractServiceFactory and points the stateful context at the
 * returned resource. It then checks the status and job info that RefextractService reports, and
 * the plan that the workflow engine received. A null grid proxy must give the node path and a
 * non-null one the grid path. The other tests expect faults for bad keys, for the /cytato/empty
 * scope and for deleted scripts.
 */
package org.cytato.execution.refextractservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.execution.refextractservice.stubs.InputResourceType;
import org.cytato.execution.refextractservice.stubs.JobInfoResponseType;
import org.cytato.execution.refextractservice.stubs.StatusResponseType;
import org.cytato.execution.refextractservice.stubs.Submit;
import org.cytato.execution.workflowengine.service.stubs.StatusRequest;
import org.cytato.stubs.LocalSettings;
import org.cytato.stubs.WorkflowEngine;
import org.junit.Before;
import org.junit.Test;

public class RefextractServiceTest
{
	/**
	 * If GLOBUS_LOCATION is unset, Paths.get(null) throws NullPointerException while the class
	 * loads, so every test errors.
	 */
	private static final Path GLOBUS = Paths.get(System.getenv("GLOBUS_LOCATION"));

	@Before
	public void deploy() throws Exception
	{
		Files.createDirectories(GLOBUS);
		// listFiles gives null when the globus folder is missing, and the loop then throws
		// NullPointerException. REPLACE_EXISTING brings back the scripts that
		// missingScriptsEndInErrors deletes.
		for (File script : new File("globus").listFiles())
			Files.copy(script.toPath(), GLOBUS.resolve(script.getName()), StandardCopyOption.REPLACE_EXISTING);
		// Resets the shared context each time, because refusedSubmissionsEndInFaults leaves it in
		// /cytato/empty.
		ServiceContext.getContext().setScope(CYTATOScope.getScope("/cytato/devsec"));
	}

	/**
	 * The input is two bytes sent in the message under the given key; a null proxy leads to the
	 * node path and a non-null one to the grid path.
	 */
	private static Submit submit(String key, byte[] proxy)
	{
		InputResourceType input = new InputResourceType();
		input.setResourceKey(key);
		input.setResourceAccess("InMessageBytes");
		input.setInMessageBytePayload(new byte[] {1, 2});
		Submit submit = new Submit();
		submit.setJobName("refs");
		submit.setOwner("anna");
		submit.setInputResource(input);
		submit.setGridProxy(proxy);
		return submit;
	}

	/** Submits, then reads status and job info of the addressed resource; answers the engine's plan. */
	private static String submitAndCheck(Submit submit, String description) throws Exception
	{
		// Making the new resource's reference the call target is what the following no-argument
		// status and jobInfo calls rely on.
		CYTATOStatefulPortTypeContext.setCallTarget(new RefextractServiceFactory().submit(submit).getEndpointReference());
		StatusResponseType status = new RefextractService().status();
		assertEquals("refs", status.getJobName());
		assertEquals(description, status.getStatusDescription());
		assertFalse(status.isCompleted());
		JobInfoResponseType info = new RefextractService().jobInfo();
		assertEquals(LocalSettings.get("workflowengine.endpoint"), info.getEngineUrl());
		assertEquals("anna", info.getOwner());
		assertEquals("/cytato/devsec", info.getScope());
		// Asks the engine for the plan of the execution named in the job info, so the tests can
		// inspect the generated job as text.
		StatusRequest request = new StatusRequest();
		request.setExecutionID(info.getExecutionId());
		request.setIncludePlan(true);
		return WorkflowEngine.getInstance().executionStatus(request).getPlan();
	}

	@Test
	public void jdlSubmitIsReportedWithItsJdlAndJobFile() throws Exception
	{
		String plan = submitAndCheck(submit("paper.pdf", null), "Refextract job is running in cytato node");
		// The plan is XML, so quotes arrive as &quot;. The output name is the key plus .out.xml.
		assertTrue(plan, plan.contains("Arguments = &quot;-x paper.pdf.out.xml 1:paper.pdf&quot;;"));
		assertTrue(plan, plan.contains("Requirements = software.refextract == true"));
		// The job file travels as an InMessageString resource; in it, @ marks arguments, < the
		// input and > the output.
		assertTrue(plan, plan.contains("key=\"job_refextract.job\" type=\"null\" access=\"InMessageString\">@ arguments = -x paper.pdf.out.xml 123:paper.pdf\n&lt; paper.pdf\n&gt; paper.pdf.out.xml<"));
		assertTrue(plan, plan.contains("exec refextract"));
	}

	@Test
	public void gridSubmitSendsProxyScriptAndOutputs() throws Exception
	{
		// With a proxy, no Requirements line may appear and the proxy travels as a UserProxy
		// resource.
		String plan = submitAndCheck(submit("paper.pdf", new byte[] {7}), "Refextract job is running in grid");
		assertTrue(plan, plan.contains("key=\"refextract.jdl\" type=\"JDL\""));
		assertFalse(plan, plan.contains("Requirements"));
		assertTrue(plan, plan.contains("key=\"UserProxy\" type=\"UserProxy\" access=\"InMessageBytes\""));
		assertTrue(plan, plan.contains("-O refextract.tar.gz &quot;" + ServiceContext.getRefextractSoftwareDownloadLocation() + "&quot;"));
		// The result file, job.out and job.err must each come back as an OutData reference.
		for (String output : new String[] {"paper.pdf.out.xml", "job.out", "job.err"})
			assertTrue(plan, plan.contains("key=\"" + output + "\" type=\"OutData\" access=\"Reference\""));
	}

	@Test
	public void refusedSubmissionsEndInFaults() throws Exception
	{
		// A key with a double quote, a backslash or a newline must be refused on both paths.
		for (String key : new String[] {"a\"b.pdf", "a\\b.pdf", "a\nb.pdf"})
		{
			expectFault(submit(key, null));
			expectFault(submit(key, new byte[] {7}));
		}
		ServiceContext.getContext().setScope(CYTATOScope.getScope("/cytato/empty"));
		expectFault(submit("paper.pdf", null));
	}

	@Test
	public void missingScriptsEndInErrors() throws Exception
	{
		Files.delete(GLOBUS.resolve("refextractjob.sh"));
		Files.delete(GLOBUS.resolve("refextractjob_grid.sh"));
		// With both scripts deleted, the node path must end in a CYTATOFault.
		expectFault(submit("paper.pdf", null));
		try
		{
			// fail throws AssertionError, which is an Error, so the catch below does not swallow
			// it. The grid path is told apart only by the start of its message.
			new RefextractServiceFactory().submit(submit("paper.pdf", new byte[] {7}));
			fail("submitted without refextractjob_grid.sh");
		}
		catch (Exception e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("refextractjob_grid.sh script must exist"));
		}
	}

	/**
	 * Only a CYTATOFault counts as a refusal. Any other exception escapes and errors the test, and
	 * a submission that succeeds fails the test with the key named.
	 */
	private static void expectFault(Submit submit) throws Exception
	{
		try
		{
			new RefextractServiceFactory().submit(submit);
			fail("submitted " + submit.getInputResource().getResourceKey());
		}
		catch (CYTATOFault expected)
		{
		}
	}
}
