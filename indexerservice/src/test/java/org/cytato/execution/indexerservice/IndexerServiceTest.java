/*
 * Tests that run the indexer factory and service against the workflow engine and content store.
 * One follows a job from submission through polling to completion, then reloads its resource from
 * a fresh home. One reads the plan the engine received to check location prefixing and the shard
 * default, and one checks the refusal messages. Cases first set the scope on the shared service
 * context and, once a job exists, the call target, because the argument-less service calls read
 * both from that static state.
 */
package org.cytato.execution.indexerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.state.GCUBEWSResourceKey;
import org.cytato.contentmanagement.contentmanager.smsplugin.util.CytaToCollections;
import org.cytato.execution.indexerservice.stubs.JobInfoResponseType;
import org.cytato.execution.indexerservice.stubs.StatusResponseType;
import org.cytato.execution.indexerservice.stubs.Submit;
import org.cytato.execution.indexerservice.utils.CMUtils;
import org.cytato.execution.workflowengine.service.stubs.StatusRequest;
import org.cytato.stubs.LocalSettings;
import org.cytato.stubs.WorkflowEngine;
import org.junit.BeforeClass;
import org.junit.Test;

public class IndexerServiceTest
{
	@BeforeClass
	public static void uploadIndexerJar() throws Exception
	{
		// The collection name is the service's prefix plus the scope name devsec, which is what
		// the factory's lookup searches for; /cytato/ocr gets no such collection, so submissions
		// there are refused.
		CYTATOScope scope = CYTATOScope.getScope("/cytato/devsec");
		String collection = CytaToCollections.createCytaToCollection(true, "indexerJobCollection_devsec", "", false, true, true, scope).get(0).getCollectionID();
		// A one-byte document named indexer.jar in that collection is enough for the factory to
		// accept submissions in devsec.
		CMUtils.createOCRDocument(CMUtils.getDocumentWriterByID(collection, scope), "indexer.jar", new ByteArrayInputStream(new byte[] {1}), scope);
	}

	private static Submit submit(String scope, String input, String output) throws Exception
	{
		// The scope must be on the shared context before the factory runs, since the factory works
		// in whatever scope the context holds.
		ServiceContext.getContext().setScope(CYTATOScope.getScope(scope));
		Submit submit = new Submit();
		submit.setJobName("index");
		submit.setInputLocation(input);
		submit.setOutputLocation(output);
		submit.setOwner("anna");
		return submit;
	}

	private static String plan(String executionId) throws Exception
	{
		StatusRequest request = new StatusRequest();
		request.setExecutionID(executionId);
		request.setIncludePlan(true);
		return WorkflowEngine.getInstance().executionStatus(request).getPlan();
	}

	@Test
	public void submittedJobIsPolledToCompletionAndSurvivesRestart() throws Exception
	{
		// Pointing the call target at the new resource is what lets the status and jobInfo calls
		// below address this job.
		CYTATOStatefulPortTypeContext.setCallTarget(new IndexerServiceFactory().submit(submit("/cytato/devsec", "in", "out")).getEndpointReference());
		StatusResponseType status = new IndexerService().status();
		assertEquals("Indexer Job is running", status.getStatusDescription());
		// Polls at most 100 times, 100 ms apart (about ten seconds), refreshing status after each
		// sleep.
		for (int wait = 0; !status.isCompleted() && wait < 100; wait++, status = new IndexerService().status())
			Thread.sleep(100);
		assertTrue(status.isCompleted());
		assertEquals("Indexer Job has completed", status.getStatusDescription());
		JobInfoResponseType info = new IndexerService().jobInfo();
		assertEquals(LocalSettings.get("workflowengine.endpoint"), info.getEngineUrl());
		assertEquals("anna", info.getOwner());
		assertEquals(info.getExecutionId() + "/0", status.getOutputArchiveStorageSystemId());
		assertEquals(info.getExecutionId() + "/1", status.getStdOutStorageSystemId());
		assertEquals(info.getExecutionId() + "/2", status.getStdErrStorageSystemId());

		GCUBEWSResourceKey key = CYTATOStatefulPortTypeContext.getCallTarget();
		// A new home initialised from the port-type context plays the part of a restart; finding
		// the key there shows the job's state was persisted.
		IndexerServiceResourceHome restarted = new IndexerServiceResourceHome();
		restarted.initialise(StatefulContext.getPortTypeContext());
		IndexerServiceResource reloaded = (IndexerServiceResource) restarted.find(key);
		assertTrue(reloaded.getCompleted());
		assertEquals("hdfs://localhost:9000/user/cytato/out", reloaded.getOutputLocation());
		assertEquals(status.getLastPollDate(), reloaded.getLastPollDate());
		assertEquals(status.getOutputArchiveStorageSystemId(), reloaded.getOutputArchiveStorageSystemId());
		assertEquals(info.getExecutionId(), reloaded.getExecutionId());
		assertEquals("/cytato/devsec", reloaded.getSubScope());
	}

	@Test
	public void locationsArePrefixedUnlessHdfsAndShardsDefaultToFive() throws Exception
	{
		CYTATOStatefulPortTypeContext.setCallTarget(new IndexerServiceFactory().submit(submit("/cytato/devsec", "in", "out")).getEndpointReference());
		String plan = plan(new IndexerService().jobInfo().getExecutionId());
		// Argument 0 is the input, expanded from "in"; argument 2 is the shard count, 5 because
		// the request left it at 0.
		assertTrue(plan, plan.contains("key=\"0\" type=\"Argument\" access=\"InMessageString\">hdfs://localhost:9000/user/cytato/in<"));
		assertTrue(plan, plan.contains("key=\"2\" type=\"Argument\" access=\"InMessageString\">5<"));
		assertTrue(plan, plan.contains("key=\"indexing.jar\" type=\"Jar\" access=\"CMSReference\">file:"));
		Submit hdfs = submit("/cytato/devsec", "hdfs://elsewhere/in", "hdfs://elsewhere/out");
		hdfs.setShardsNumber(3);
		CYTATOStatefulPortTypeContext.setCallTarget(new IndexerServiceFactory().submit(hdfs).getEndpointReference());
		plan = plan(new IndexerService().jobInfo().getExecutionId());
		assertTrue(plan, plan.contains(">hdfs://elsewhere/in<"));
		assertTrue(plan, plan.contains("key=\"hdfs://elsewhere/out\" type=\"OutData\""));
		assertTrue(plan, plan.contains("key=\"2\" type=\"Argument\" access=\"InMessageString\">3<"));
	}

	@Test
	public void refusedSubmissions() throws Exception
	{
		// A whitespace-only input counts as missing, an empty output is refused, and a scope
		// without an indexer.jar collection is refused by name.
		expectRefused(submit("/cytato/devsec", " ", "out"), "input location");
		expectRefused(submit("/cytato/devsec", "hdfs://localhost/in", ""), "You gave no output location");
		expectRefused(submit("/cytato/ocr", "in", "out"), "indexer.jar in Content Management System in scope /cytato/ocr");
	}

	private static void expectRefused(Submit submit, String why) throws Exception
	{
		try
		{
			new IndexerServiceFactory().submit(submit);
			fail("submitted " + submit.getInputLocation());
		}
		catch (Exception e)
		{
			// A refusal must surface as an exception whose message contains the phrase; a
			// submission that succeeds fails the test.
			assertTrue(e.getMessage(), e.getMessage().contains(why));
		}
	}
}
