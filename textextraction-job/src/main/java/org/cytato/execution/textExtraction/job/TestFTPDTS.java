/*
 * A command-line check that asks a data transformation service to turn the documents listed on an
 * FTP server into plain text, then reads back the service's report and counts the documents that
 * failed. main passes fixed connection values to transformPDFDocumentsToText. That method builds
 * one request whose input and output both point at the same FTP host and credentials, and sends it
 * to a service port. The port is first built from a suggested endpoint, and if that fails, from a
 * random endpoint found in the information system for the scope. The report locator it returns
 * feeds getListOfFailuresFromReport, which turns each report element into a success or failure by
 * a plain text match. All members are static, and the only data passed between them is the locator
 * string.
 */
package org.cytato.execution.textExtraction.job;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReference;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.application.framework.contentmanagement.exceptions.ReadingRSException;
import org.cytato.application.framework.contentmanagement.exceptions.ServiceEPRRetrievalException;
import org.cytato.application.framework.contentmanagement.exceptions.TransformationException;
import org.cytato.application.framework.contentmanagement.util.DocumentInfos;
import org.cytato.application.framework.core.cache.RIsManager;
import org.cytato.application.framework.core.cache.factories.ApplicationCredentials;
import org.cytato.application.framework.core.security.ServiceContextManager;
import org.cytato.common.core.faults.CYTATORetryEquivalentFault;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.searchservice.searchlibrary.resultset.elements.RecordAttribute;
import org.cytato.common.searchservice.searchlibrary.resultset.elements.ResultElementBase;
import org.cytato.common.searchservice.searchlibrary.resultset.elements.ResultElementGeneric;
import org.cytato.common.searchservice.searchlibrary.rsclient.elements.RSLocator;
import org.cytato.common.searchservice.searchlibrary.rsclient.elements.RSResourceLocalType;
import org.cytato.common.searchservice.searchlibrary.rsreader.RSXMLIterator;
import org.cytato.common.searchservice.searchlibrary.rsreader.RSXMLReader;
import org.cytato.datatransformation.datatransformationservice.stubs.ContentType;
import org.cytato.datatransformation.datatransformationservice.stubs.DataTransformationServicePortType;
import org.cytato.datatransformation.datatransformationservice.stubs.Input;
import org.cytato.datatransformation.datatransformationservice.stubs.Output;
import org.cytato.datatransformation.datatransformationservice.stubs.Parameter;
import org.cytato.datatransformation.datatransformationservice.stubs.TransformData;
import org.cytato.datatransformation.datatransformationservice.stubs.TransformDataResponse;
import org.cytato.datatransformation.datatransformationservice.stubs.service.DataTransformationServiceAddressingLocator;
import org.cytato.informationsystem.cache.SrvType;

public class TestFTPDTS {

	/**
	 * Runs the transformation, then the report walk, in that order, because the walk needs the
	 * locator the transformation returns; any exception from either step is printed and not
	 * rethrown.
	 */
	public static void main(String[] args) {
		try {
			String rsLocator = transformPDFDocumentsToText(
					"http://files.example:8181/dtsFTP.txt",
					"ftp.example", "ftpuser", "21","FTP_PASSWORD",
					"/4bc54b10-9661-11e0-b316-9c541a3a1781",
					"/cytato/devNext",
					"http://dts.example:8080/wsrf/services/cytato/datatransformation/DataTransformationService");
			// The count is printed only after the whole report has been read, since one unreadable
			// element throws out of the walk.
			ArrayList<DocumentInfos> failedDocuments = getListOfFailuresFromReport(rsLocator);
			System.out.println("TextExtractionBenchmarking: Transformation from DTS completed. Number of failures: "+failedDocuments.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Input and output share host, user, password and port but differ in directory: for
	 * ftpDirectory "/a" the input parameter is "/a/dtsInput/dtsFTP.txt" while the output parameter
	 * is "/a".
	 */
	public static String transformPDFDocumentsToText(String listLocation,
			String ftpHost, String ftpUser, String ftpPort, String ftpPassword, String ftpDirectory, String scope,
			String suggestedDtsEpr) throws Exception{
		// Creating TransformData Object with inputType FTP
		TransformData request = new TransformData();
		Input input = new Input();
		input.setInputType("FTP");
		// Set ftpHost
		input.setInputValue(ftpHost);
		Parameter ipUser = new Parameter();
		ipUser.setName("username");
		ipUser.setValue(ftpUser);
		Parameter ipPassword = new Parameter();
		ipPassword.setName("password");
		ipPassword.setValue(ftpPassword);
		Parameter ipDirectory = new Parameter();
		ipDirectory.setName("directory");
		ipDirectory.setValue(ftpDirectory + "/dtsInput/dtsFTP.txt");
		Parameter ipPort= new Parameter();
		ipPort.setName("port");
		ipPort.setValue(ftpPort);
		
		input.setInputparameters(new Parameter[] { ipUser, ipPassword,ipDirectory, ipPort });

		System.out.println("The URI Location IS: " + ftpHost);
		
		request.setInput(input);
		Output output = new Output();
		output.setOutputType("FTP");
		output.setOutputValue(ftpHost);

		// Passing the Credential parameters to the Output object
		Parameter param1 = new Parameter("username", ftpUser);
		Parameter param2 = new Parameter("password", ftpPassword);
		Parameter param3 = new Parameter("port", ftpPort);
		Parameter param4 = new Parameter("directory", ftpDirectory);
		output.setOutputparameters(new Parameter[] { param1, param2, param3,
				param4 });
		request.setOutput(output);
		ContentType targetContentType = new ContentType();
		targetContentType.setMimeType("text/plain");
		// The target is plain text, described by an empty parameter array rather than no array.
		Parameter[] contentTypeParameters = new Parameter[0];
		targetContentType.setParameters(contentTypeParameters);
		request.setTargetContentType(targetContentType);
		// Asking for a report is what gives the response a report locator, which is the value this
		// method returns.
		request.setCreateReport(true);
		// Get a reference of DTS portType
		DataTransformationServicePortType dts = null;
		// If the suggested endpoint cannot be built or secured, the error is printed and a
		// discovered endpoint is used instead; a failure in that fallback propagates to the
		// caller.
		try{
			dts = getSuggestedDataTransformationServicePortType(suggestedDtsEpr, scope);
		}catch(Exception e){
			System.out.println("The suggestion for the DTS EPR failed. Getting another EPR from IS.");
			dts = getDataTransformationServicePortType(scope);
			e.printStackTrace();
		}
		
		// Here is where the DTS is contacted!
		String rslocator=null;
		// Only these two fault types are wrapped in TransformationException; any other exception
		// from the call propagates as is.
		try {
			TransformDataResponse response = dts.transformData(request);
			rslocator = response.getReportEPR();
		} catch (CYTATORetryEquivalentFault e) {
			throw new TransformationException(e);
		} catch (RemoteException e) {
			throw new TransformationException(e);
		}
		// The DTS returns the report locator as String.
		// This is put into a local variable.
	
		System.out.println("Output: " + rslocator);
		// The locator is returned exactly as the response gave it, so it is null if the response
		// carried none.
		return rslocator;
	}
	
	/**
	 * Walks every report element, logs its status and lists each failed document. Any failure on a
	 * single element is wrapped as ReadingRSException and ends the whole walk.
	 */
	public static ArrayList<DocumentInfos> getListOfFailuresFromReport(String rsLocator) throws ReadingRSException {
				
		RSXMLReader reader = getRSClient(rsLocator);
		RSXMLIterator iterator = null;
		ArrayList<DocumentInfos> listOfFailures = new ArrayList<DocumentInfos>();
		
		try {
			iterator = reader.getRSIterator();
		} catch (Exception e) {
			throw new ReadingRSException(e);
		}
		while(iterator.hasNext()){
			// Read each element in the iterator - here is a Generic Result Element assumption.
			ResultElementBase res = iterator.next(ResultElementGeneric.class);
			try {
				String report = res.RS_toXML();
				RecordAttribute[] docIdAttributes = res.getRecordAttributes("DocID");
				// Only the first DocID attribute is used; if the element has none, the array
				// access throws, is wrapped below, and ends the walk.
				String sourceId = docIdAttributes[0].getAttrValue();
				
				boolean success = getStatusReport(report, sourceId);
				if (success==false){
					System.out.println("FAIL!!!!!!!!!");
					DocumentInfos di = new DocumentInfos();
					// A failed document is recorded only by its DocID, stored as its PDF URI.
					di.setPdfURI(sourceId);
					listOfFailures.add(di);
				}else{
					System.out.println("SUCCESS!!!!!!!!!");
				}
				
				System.out.println("The REPORT for the document: "+sourceId+"is:" + report);
			} catch (Exception e) {
				throw new ReadingRSException(e);
			}
		}
		
		return listOfFailures;
	}
	
	/**
	 * Status is decided by an exact substring: a report containing "<STATUS>FAILED</STATUS>" is a
	 * failure, and anything else, including a report with no STATUS element or a different case or
	 * spacing, counts as success.
	 */
	private static boolean getStatusReport(String report, String sourceId){
		System.out.println("Getting report for document: "+sourceId);
		if(report.contains("<STATUS>FAILED</STATUS>"))
			return false;
		return true;
	}

	
	/**
	 * Scans the list in order and returns the first entry whose PDF URI equals documentURI, or
	 * null when none matches or the list is empty.
	 */
	private static DocumentInfos findDocumentInfosFromDocumentURI(
			ArrayList<DocumentInfos> allDocuments, String documentURI) {
		for (int i=0;i<allDocuments.size();i++){
			System.out.println("Comparing: " + allDocuments.get(i).getPdfURI()+" with " + documentURI);
			if (allDocuments.get(i).getPdfURI().equals(documentURI)){
				return allDocuments.get(i);
			}
		}
		return null;
	}

	/**
	 * Looks up every simple-type endpoint registered for the DataTransformation service in the
	 * scope's information system cache and picks one at random; lookup errors are wrapped as
	 * ServiceEPRRetrievalException.
	 */
	private static DataTransformationServicePortType getDataTransformationServicePortType(
			String scope) throws Exception {
		DataTransformationServicePortType dts = null;
		EndpointReference[] dtsURIs = null;
		try {
			dtsURIs = RIsManager
					.getInstance()
					.getISCache(CYTATOScope.getScope(scope))
					.getEPRsFor("DataTransformation", "DataTransformationService",SrvType.SIMPLE.name());
		} catch (Exception e) {
			throw new ServiceEPRRetrievalException(e);
		}		
		Random random = new Random();
		// nextInt(n) yields 0 to n-1, so with 3 endpoints any index from 0 to 2 may be chosen; an
		// empty array makes nextInt(0) throw IllegalArgumentException, which is not wrapped here.
		String dtsAddress = dtsURIs[random.nextInt(dtsURIs.length)].getAddress().toString();
		EndpointReferenceType endpoint = new EndpointReferenceType();
		endpoint.setAddress(new Address(dtsAddress));
		DataTransformationServiceAddressingLocator dtsLocator = new DataTransformationServiceAddressingLocator();
		dts = dtsLocator.getDataTransformationServicePortTypePort(endpoint);
		// Before returning the portType the CYTATO security layer is applied
		try {
			// The port is wrapped with the security context for the parsed scope and the
			// application credential held for that scope string.
			dts = (DataTransformationServicePortType) ServiceContextManager.applySecurity(dts,
					CYTATOScope.getScope(scope), ApplicationCredentials
							.getInstance().getCredential(scope));
			return dts;
		} catch (CYTATOScope.MalformedScopeExpressionException e) {
			throw new ServiceEPRRetrievalException(e);
		} catch (Exception e) {
			throw new ServiceEPRRetrievalException(e);
		}
	}
	
	
	
	/**
	 * Opens a reader on the result set at the given locator and makes it local before returning;
	 * any failure in either step becomes ReadingRSException.
	 */
	protected static RSXMLReader getRSClient(String epr)
			throws ReadingRSException {
		RSXMLReader client = null;
		try {
			client = RSXMLReader.getRSXMLReader(new RSLocator(epr))
					.makeLocal(new RSResourceLocalType());
			return client;
		} catch (Exception e) {
			throw new ReadingRSException(e);
		}
	}
	
	
	/**
	 * Builds and secures a port for the given address directly, with no information system lookup.
	 * Every failure, a malformed scope included, becomes ServiceEPRRetrievalException, which is
	 * what makes transformPDFDocumentsToText fall back to discovery.
	 */
	private static DataTransformationServicePortType getSuggestedDataTransformationServicePortType(
			String suggestedEPR, String scope) throws Exception {
		DataTransformationServicePortType dts = null;
		try {
			EndpointReferenceType endpoint = new EndpointReferenceType();
			endpoint.setAddress(new Address(suggestedEPR));		
			DataTransformationServiceAddressingLocator dtsLocator = new DataTransformationServiceAddressingLocator();
			dts = dtsLocator.getDataTransformationServicePortTypePort(endpoint);
			dts = (DataTransformationServicePortType) ServiceContextManager.applySecurity(
					dts, CYTATOScope.getScope(scope), ApplicationCredentials
							.getInstance().getCredential(scope));
			return dts;
		} catch (CYTATOScope.MalformedScopeExpressionException e) {
			throw new ServiceEPRRetrievalException(e);
		} catch (Exception e) {
			throw new ServiceEPRRetrievalException(e);
		}
	}

	
	
}
