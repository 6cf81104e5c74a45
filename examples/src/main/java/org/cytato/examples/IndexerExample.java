/*
 * The scope is set on the service context first, because the home lookup, the collection calls and
 * the submission all run under it. Stored jobs are listed before anything new happens. The job
 * collection and jar are then ensured. Finally the submission's reference becomes the call target
 * on which the later status and jobInfo calls act.
 */
package org.cytato.examples;

import java.io.FileInputStream;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.state.GCUBEWSResource;
import org.cytato.contentmanagement.contentmanager.smsplugin.util.CytaToCollections;
import org.cytato.execution.indexerservice.IndexerService;
import org.cytato.execution.indexerservice.IndexerServiceFactory;
import org.cytato.execution.indexerservice.IndexerServiceResource;
import org.cytato.execution.indexerservice.ServiceContext;
import org.cytato.execution.indexerservice.StatefulContext;
import org.cytato.execution.indexerservice.stubs.JobInfoResponseType;
import org.cytato.execution.indexerservice.stubs.StatusResponseType;
import org.cytato.execution.indexerservice.stubs.Submit;
import org.cytato.execution.indexerservice.utils.CMUtils;

/**
 * Does the container's part for the Indexer service: readies its home (which loads the jobs stored
 * before and starts the status poller), uploads a file as indexer.jar into the scope's indexer job
 * collection if it has none, submits an indexing job, waits for the poller and prints the job's
 * status and info.
 * Arguments: scope, input location, output location, the file to upload as indexer.jar.
 */
public class IndexerExample
{
	public static void main(String[] args) throws Exception
	{
		// args[0] names the scope. args[1] and args[2] pass to the job unchanged, and args[3] is
		// opened only when the jar is missing.
		CYTATOScope scope = CYTATOScope.getScope(args[0]);
		ServiceContext.getContext().setScope(scope);
		// Each resource the home already holds is cast to IndexerServiceResource to print its name
		// and completion flag.
		for (GCUBEWSResource stored : StatefulContext.getPortTypeContext().getWSHome().findAll())
			System.out.println("stored job " + stored.getID() + ": '" + ((IndexerServiceResource) stored).getJobName() + "', completed "
					+ ((IndexerServiceResource) stored).getCompleted());

		// Null means the scope has no job collection yet. The new one is named by the prefix plus
		// the scope name, and its ID is taken from the first element of the returned list.
		String collection = CMUtils.getIndexerJobCollection(scope);
		if (collection == null)
			collection = CytaToCollections.createCytaToCollection(true, CMUtils.indexerJobCollectionPrefix + scope.getName(),
					"Holds the jar of the indexer job", false, true, true, scope).get(0).getCollectionID();
		// Uploads only when no document named indexer.jar is found in the collection, so a second
		// run reuses the stored jar.
		if (CMUtils.findDocumentCMReferenceFromName(CMUtils.getDocumentReaderByID(collection, scope), "indexer.jar", scope) == null)
			CMUtils.createOCRDocument(CMUtils.getDocumentWriterByID(collection, scope), "indexer.jar", new FileInputStream(args[3]), scope);

		Submit submit = new Submit();
		submit.setJobName("index of " + args[1]);
		submit.setInputLocation(args[1]);
		submit.setOutputLocation(args[2]);
		// The owner is the local user running the example.
		submit.setOwner(System.getProperty("user.name"));
		// Setting the new job's reference as call target is what the IndexerService calls below
		// rely on to address this job.
		CYTATOStatefulPortTypeContext.setCallTarget(new IndexerServiceFactory().submit(submit).getEndpointReference());
		System.out.println("submitted job " + CYTATOStatefulPortTypeContext.getCallTarget());

		StatusResponseType status = new IndexerService().status();
		// Polls at most 100 times with 100 ms pauses, about ten seconds. It then prints the last
		// status, even if the job has not completed.
		for (int wait = 0; !status.isCompleted() && wait < 100; wait++, status = new IndexerService().status())
			Thread.sleep(100);
		System.out.println("status: job '" + status.getJobName() + "', " + status.getStatusDescription() + ", input " + status.getInputLocation()
				+ ", output " + status.getOutputLocation() + ", completed " + status.isCompleted() + ", last poll " + status.getLastPollDate()
				+ ", archive " + status.getOutputArchiveStorageSystemId() + ", stdout " + status.getStdOutStorageSystemId() + ", stderr "
				+ status.getStdErrStorageSystemId());
		// Uses the same call target set after submission.
		JobInfoResponseType info = new IndexerService().jobInfo();
		System.out.println("jobInfo: engine " + info.getEngineUrl() + ", execution " + info.getExecutionId() + ", owner " + info.getOwner() + ", scope "
				+ info.getScope());
	}
}
