/*
 * Submits input twice through the OCR factory: once as a single document and once as a zip, each
 * read wholly into the message. After each submission its reference becomes the call target. The
 * home lookup then fetches that resource, and its submit date, execution and engine are printed.
 */
package org.cytato.examples;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.execution.ocrservice.OCRServiceFactory;
import org.cytato.execution.ocrservice.OCRServiceResource;
import org.cytato.execution.ocrservice.ServiceContext;
import org.cytato.execution.ocrservice.StatefulContext;
import org.cytato.execution.ocrservice.stubs.FtpAccessType;
import org.cytato.execution.ocrservice.stubs.InputResourceType;
import org.cytato.execution.ocrservice.stubs.Submit;
import org.cytato.execution.ocrservice.stubs.SubmitBulk;

/**
 * Does the container's part for the OCR service: submits one document and a zip of documents in a
 * scope, and prints the resource each submission answered.
 * Arguments: scope, document file, zip file, optionally a grid proxy file.
 */
public class OCRExample
{
	public static void main(String[] args) throws Exception
	{
		ServiceContext.getContext().setScope(CYTATOScope.getScope(args[0]));
		// The proxy is optional. Without a fourth argument, both submissions carry null.
		byte[] proxy = args.length > 3 ? Files.readAllBytes(Paths.get(args[3])) : null;
		// Only the single submission gets FTP access, holding just a user name. The bulk one sets
		// none.
		FtpAccessType ftp = new FtpAccessType();
		ftp.setUserName(System.getProperty("user.name"));
		Submit submit = new Submit();
		submit.setOwner(System.getProperty("user.name"));
		submit.setInputResource(input(Paths.get(args[1])));
		submit.setFtpAccess(ftp);
		submit.setGridProxy(proxy);
		print("submit", new OCRServiceFactory().submit(submit).getEndpointReference());
		SubmitBulk bulk = new SubmitBulk();
		bulk.setOwner(System.getProperty("user.name"));
		bulk.setInputResource(input(Paths.get(args[2])));
		bulk.setGridProxy(proxy);
		print("submitBulk", new OCRServiceFactory().submitBulk(bulk).getEndpointReference());
	}

	/**
	 * Builds an input carrying the whole file's bytes inside the message, keyed by the bare file
	 * name. For example, /tmp/scan.png gives scan.png.
	 */
	private static InputResourceType input(Path file) throws Exception
	{
		InputResourceType input = new InputResourceType();
		input.setResourceKey(file.getFileName().toString());
		input.setResourceAccess("InMessageBytes");
		input.setInMessageBytePayload(Files.readAllBytes(file));
		return input;
	}

	private static void print(String call, EndpointReferenceType epr) throws Exception
	{
		// The call target is set before find, so the lookup that follows runs with this
		// submission's reference.
		CYTATOStatefulPortTypeContext.setCallTarget(epr);
		OCRServiceResource resource = (OCRServiceResource) StatefulContext.getPortTypeContext().getWSHome().find();
		System.out.println(call + ": resource submitted " + resource.getSubmitDate() + ", execution " + resource.getExecutionId() + ", engine "
				+ resource.getEngineUrl());
	}
}
