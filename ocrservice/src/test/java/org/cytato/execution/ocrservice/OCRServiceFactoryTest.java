/*
 * Tests for the OCR factory that submit single and bulk jobs in several scopes, then read the
 * workflow plan the engine received to check the JDL, scripts, resources and outputs. Setup copies
 * the job scripts into the Globus location and uploads the ocropus archive to devsec. The scopes
 * play distinct roles: devsec has the archive, ocr has ocropus nodes, and empty has neither, so
 * there only grid submissions are accepted.
 */
package org.cytato.execution.ocrservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collections;
import org.cytato.execution.ocrservice.stubs.FtpAccessType;
import org.cytato.execution.ocrservice.stubs.InputResourceType;
import org.cytato.execution.ocrservice.stubs.Submit;
import org.cytato.execution.ocrservice.stubs.SubmitBulk;
import org.cytato.execution.ocrservice.utils.CMUtils;
import org.cytato.execution.workflowengine.service.stubs.StatusRequest;
import org.cytato.stubs.WorkflowEngine;
import org.junit.BeforeClass;
import org.junit.Test;

public class OCRServiceFactoryTest
{
	@BeforeClass
	public static void deployAndUploadOcropus() throws Exception
	{
		// GLOBUS_LOCATION must be set, and a globus folder must exist in the working directory;
		// its scripts overwrite any copies already there.
		Files.createDirectories(Paths.get(System.getenv("GLOBUS_LOCATION")));
		for (File script : new File("globus").listFiles())
			Files.copy(script.toPath(), Paths.get(System.getenv("GLOBUS_LOCATION"), script.getName()), StandardCopyOption.REPLACE_EXISTING);
		// Uploads the ocropus archive into the devsec scope's ocrOcropusCollection, where the
		// first test finds it as a file.
		CMUtils.main(new String[] {"/cytato/devsec"});
	}

	private static Submit submit(String scope, String key, byte[] proxy) throws Exception
	{
		// The scope goes on the shared context before the factory runs; language is left unset in
		// every request built here.
		ServiceContext.getContext().setScope(CYTATOScope.getScope(scope));
		InputResourceType input = new InputResourceType();
		input.setResourceKey(key);
		input.setResourceAccess("InMessageBytes");
		input.setInMessageBytePayload(new byte[] {1});
		FtpAccessType ftp = new FtpAccessType();
		ftp.setUserName(" anna ");
		ftp.setPassword("secret");
		ftp.setLocation("ftp://localhost/out");
		Submit submit = new Submit();
		submit.setInputResource(input);
		submit.setGridProxy(proxy);
		submit.setFtpAccess(ftp);
		return submit;
	}

	/** The plan the engine got for the job whose resource the reference addresses. */
	private static String plan(EndpointReferenceType epr) throws Exception
	{
		CYTATOStatefulPortTypeContext.setCallTarget(epr);
		StatusRequest request = new StatusRequest();
		// find() with no key uses the call target set just above, so the order of these two steps
		// matters.
		request.setExecutionID(((OCRServiceResource) StatefulContext.getPortTypeContext().getWSHome().find()).getExecutionId());
		request.setIncludePlan(true);
		return WorkflowEngine.getInstance().executionStatus(request).getPlan();
	}

	@Test
	public void cmUtilsMainUploadsOcropusThatJdlSubmitSendsByReference() throws Exception
	{
		String plan = plan(new OCRServiceFactory().submit(submit("/cytato/devsec", "doc.pdf", null)).getEndpointReference());
		String uri = Collections.folder("cytato/devsec/ocrOcropusCollection_devsec").toPath().resolve("ocropus.tar.gz.gz").toUri().toString();
		// In devsec the archive travels by CMSReference and is named both as the script argument
		// and in the input sandbox.
		assertTrue(plan, plan.contains("Arguments = &quot;ocropus.tar.gz.gz&quot;;"));
		assertTrue(plan, plan.contains("&quot;ocr_options.job&quot;, &quot;ocropus.tar.gz.gz&quot;};"));
		assertTrue(plan, plan.contains("key=\"ocropus.tar.gz.gz\" type=\"InData\" access=\"CMSReference\""));
		assertTrue(new File(new java.net.URI(uri)).isFile());
		// The request set no language, yet the options carry eng.
		assertTrue(plan, plan.contains("@lang = eng\n"));
		assertTrue(plan, plan.contains("OutputSandbox = {&quot;doc.pdf&quot; , &quot;doc.pdf.hocr&quot;"));
		assertTrue(plan, plan.contains("key=\"doc.pdf.hocr\" type=\"OutData\" access=\"CMSReference\""));
	}

	@Test
	public void ocropusNodeGetsTheJobWithoutTar() throws Exception
	{
		Submit submit = submit("/cytato/ocr", "doc.pdf", null);
		submit.setFtpAccess(null);
		String plan = plan(new OCRServiceFactory().submit(submit).getEndpointReference());
		// In the ocr scope the job is steered to nodes with ocropus installed, so no archive is
		// shipped, and a null ftpAccess is accepted.
		assertTrue(plan, plan.contains("Requirements = software.ocropus == true"));
		assertFalse(plan, plan.contains("ocropus.tar.gz.gz"));
	}

	@Test
	public void ftpStorageAndPdfChokeShapeTheOutputs() throws Exception
	{
		Submit submit = submit("/cytato/ocr", "doc.pdf", null);
		submit.setStoreFTP(true);
		submit.setChokePDFOutput(true);
		String plan = plan(new OCRServiceFactory().submit(submit).getEndpointReference());
		// storeFTP switches outputs to plain Reference access; chokePDFOutput removes doc.pdf from
		// the outputs, so the sandbox starts with the hOCR.
		assertTrue(plan, plan.contains("key=\"doc.pdf.hocr\" type=\"OutData\" access=\"Reference\""));
		assertTrue(plan, plan.contains("key=\"job.err\" type=\"OutData\" access=\"Reference\""));
		assertFalse(plan, plan.contains("key=\"doc.pdf\" type=\"OutData\""));
		assertTrue(plan, plan.contains("OutputSandbox = { &quot;doc.pdf.hocr&quot;"));
	}

	@Test
	public void gridSubmitSendsJdlProxyScriptOptionsAndOutputs() throws Exception
	{
		String plan = plan(new OCRServiceFactory().submit(submit("/cytato/empty", "doc.pdf", new byte[] {9})).getEndpointReference());
		assertTrue(plan, plan.contains("key=\"ocr.jdl\" type=\"JDL\""));
		assertTrue(plan, plan.contains("Arguments = &quot;" + ServiceContext.getOcropusSoftwareDownloadLocation() + "&quot;"));
		// The configured unique-CE requirement appears XML-escaped in the plan, so the expected
		// text is escaped the same way before searching.
		assertTrue(plan, plan.contains("&gt;= 5.0 " + ServiceContext.getUniqueCEGridRequirement().replace("&", "&amp;").replace("\"", "&quot;")));
		assertTrue(plan, plan.contains("key=\"userProxy\" type=\"UserProxy\""));
		// On the grid the script itself is sent inline as bytes, and the proxy bytes become a
		// UserProxy resource.
		assertTrue(plan, plan.contains("key=\"ocrjob_grid.sh\" type=\"InData\" access=\"InMessageBytes\""));
		assertTrue(plan, plan.contains("/home/unused/doc.pdf\n&gt; doc.pdf.hocr"));
		// Grid outputs, including the PDF, all come back by Reference.
		for (String output : new String[] {"doc.pdf", "doc.pdf.hocr", "job.out", "job.err"})
			assertTrue(plan, plan.contains("key=\"" + output + "\" type=\"OutData\" access=\"Reference\""));
	}

	@Test
	public void bulkSubmitsAnswerTheirResources() throws Exception
	{
		SubmitBulk bulk = new SubmitBulk();
		// The helper also sets the devsec scope; the bulk input reuses its byte payload under a
		// zip key.
		bulk.setInputResource(submit("/cytato/devsec", "input_pdfs.zip", null).getInputResource());
		String plan = plan(new OCRServiceFactory().submitBulk(bulk).getEndpointReference());
		assertTrue(plan, plan.contains("Executable = &quot;ocrjobbulk.sh&quot;"));
		assertTrue(plan, plan.contains("key=\"ocropus.tar.gz.gz\" type=\"InData\" access=\"CMSReference\""));
		assertTrue(plan, plan.contains("key=\"input_pdfs.zip\" type=\"InData\""));
		for (String output : new String[] {"pdfs.zip", "hocrs.zip", "job.out", "job.err"})
			assertTrue(plan, plan.contains("key=\"" + output + "\" type=\"OutData\" access=\"CMSReference\""));
		// Adding a proxy to the same request switches it to the grid bulk script.
		bulk.setGridProxy(new byte[] {9});
		plan = plan(new OCRServiceFactory().submitBulk(bulk).getEndpointReference());
		assertTrue(plan, plan.contains("Executable = &quot;ocrjobbulk_grid.sh&quot;"));
	}

	@Test
	public void refusedSubmissions() throws Exception
	{
		// A key with a line break is refused, and so is a job without a proxy in the empty scope.
		expectRefused(submit("/cytato/ocr", "doc\n.pdf", null), "line breaks");
		expectRefused(submit("/cytato/empty", "doc.pdf", null), "We can't perform OCR");
	}

	private static void expectRefused(Submit submit, String why) throws Exception
	{
		try
		{
			new OCRServiceFactory().submit(submit);
			fail("submitted " + submit.getInputResource().getResourceKey());
		}
		catch (Exception e)
		{
			// Only the message phrase is checked, not the exception type.
			assertTrue(e.getMessage(), e.getMessage().contains(why));
		}
	}
}
