/*
 * Builds one submission that carries a document's bytes in the message and is owned by the local
 * user. It submits it under the scope set first on the service context. The answered reference
 * then becomes the call target, so the status and jobInfo calls that follow address that job.
 */
package org.cytato.examples;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.execution.refextractservice.RefextractService;
import org.cytato.execution.refextractservice.RefextractServiceFactory;
import org.cytato.execution.refextractservice.ServiceContext;
import org.cytato.execution.refextractservice.stubs.InputResourceType;
import org.cytato.execution.refextractservice.stubs.JobInfoResponseType;
import org.cytato.execution.refextractservice.stubs.StatusResponseType;
import org.cytato.execution.refextractservice.stubs.Submit;
import org.cytato.execution.refextractservice.stubs.SubmitResponse;

/**
 * Does the container's part for the Refextract service: submits a document in a scope, then
 * addresses the job's resource and prints its status and job info.
 * Arguments: scope, document file, optionally a grid proxy file.
 */
public class RefextractExample
{
	public static void main(String[] args) throws Exception
	{
		ServiceContext.getContext().setScope(CYTATOScope.getScope(args[0]));
		Path document = Paths.get(args[1]);
		InputResourceType input = new InputResourceType();
		input.setResourceKey(document.getFileName().toString());
		input.setResourceAccess("InMessageBytes");
		input.setInMessageBytePayload(Files.readAllBytes(document));
		Submit submit = new Submit();
		// The job name reuses the resource key, so the file /tmp/a.pdf gives refextract of a.pdf.
		submit.setJobName("refextract of " + input.getResourceKey());
		submit.setOwner(System.getProperty("user.name"));
		submit.setInputResource(input);
		// The grid proxy is set only when a third argument is given; otherwise it stays unset.
		if (args.length > 2)
			submit.setGridProxy(Files.readAllBytes(Paths.get(args[2])));
		SubmitResponse response = new RefextractServiceFactory().submit(submit);

		// Status is read once, right after submission and without waiting, so it shows the job as
		// it stands at that moment.
		CYTATOStatefulPortTypeContext.setCallTarget(response.getEndpointReference());
		StatusResponseType status = new RefextractService().status();
		System.out.println("status: job '" + status.getJobName() + "', " + status.getStatusDescription() + ", submitted " + status.getSubmitDate()
				+ ", completed " + status.isCompleted());
		JobInfoResponseType info = new RefextractService().jobInfo();
		System.out.println("jobInfo: engine " + info.getEngineUrl() + ", execution " + info.getExecutionId() + ", owner " + info.getOwner() + ", scope "
				+ info.getScope());
	}
}
