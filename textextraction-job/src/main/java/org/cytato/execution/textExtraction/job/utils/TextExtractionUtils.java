/*
 * Converts a list of PDF URIs to plain text through a data transformation service, reads the
 * returned report to split documents into failures and successes, and moves the resulting metadata
 * file to and from an FTP server. transformPDFDocumentsToText returns a result-set locator that
 * getListOfFailuresFromReport can read. That method, or performOCRtoPDF_HTTPInput, writes records
 * to a local file named metaInfo_<uuid>.txt in the working directory. storeFileInFTP then uploads
 * that file using the same UUID and deletes it locally. The methods share no fields, only that
 * file on disk and the FTP server.
 */
package org.cytato.execution.textExtraction.job.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReference;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.types.URI;
import org.cytato.application.framework.contentmanagement.exceptions.ReadingRSException;
import org.cytato.application.framework.contentmanagement.exceptions.ServiceEPRRetrievalException;
import org.cytato.application.framework.contentmanagement.exceptions.TransformationException;
import org.cytato.application.framework.contentmanagement.util.DocumentInfos;
import org.cytato.application.framework.core.cache.RIsManager;
import org.cytato.application.framework.core.cache.factories.ApplicationCredentials;
import org.cytato.application.framework.core.security.ServiceContextManager;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.faults.CYTATORetryEquivalentFault;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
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
import org.cytato.execution.ocrservice.stubs.OCRServiceFactoryPortType;
import org.cytato.execution.ocrservice.stubs.service.OCRServiceFactoryServiceAddressingLocator;
import org.cytato.informationsystem.cache.SrvType;
import org.globus.ftp.exception.ClientException;
import org.globus.ftp.exception.ServerException;

/**
 * Has no fields and only static methods, so one call can reach the results of another only through
 * the returned values or the metaInfo files.
 */
public class TextExtractionUtils {
	
	
	/**
	 * Builds a request that reads the URI list at listLocation, writes text/plain output by FTP to
	 * ftpHost and asks for a report, then returns the report EPR. Service faults are wrapped in
	 * TransformationException.
	 */
	public static String transformPDFDocumentsToText(String listLocation, String ftpHost, String ftpUser, String ftpPort, String ftpPassword, String ftpDirectory, String scope, String suggestedDtsEpr)throws Exception {

		TransformData request = new TransformData();
		
		Input input = new Input();
		input.setInputType("URIList");
		input.setInputValue(listLocation);
		System.out.println("The URI Location IS: " +listLocation);
		request.setInput(input);
		
		Output output = new Output();
		output.setOutputType("FTP");
		output.setOutputValue(ftpHost);
	
		Parameter param1 = new Parameter("username", ftpUser);
		Parameter param2 = new Parameter("password", ftpPassword);
		Parameter param3 = new Parameter("port", ftpPort);
		Parameter param4 = new Parameter("directory", ftpDirectory);
		
		// All four FTP settings, the port included, travel as string-valued parameters of the FTP
		// output.
		output.setOutputparameters(new Parameter[] {param1, param2, param3, param4});
		
		request.setOutput(output);
		
		
		
		ContentType targetContentType = new ContentType();
		targetContentType.setMimeType("text/plain");
		
		// An empty array rather than null means no extra conversion parameters are sent for the
		// target type.
		Parameter[] ps = new Parameter[0];
		
		targetContentType.setParameters(ps);
		
		request.setTargetContentType(targetContentType);
		
		// With a report requested, the response carries the report EPR that this method returns
		// for later reading.
		request.setCreateReport(true);
		
		DataTransformationServicePortType dts = null;
		
		// A null or empty suggestion goes straight to the information system lookup. A suggestion
		// whose stub cannot be built also falls back to that lookup, which is told the suggested
		// address so it can prefer a different endpoint.
		if(suggestedDtsEpr != null && !suggestedDtsEpr.equals("")){
			try {
				dts = TextExtractionUtils.getSuggestedDataTransformationServicePortType(suggestedDtsEpr, scope);
			} catch (Exception e) {
				System.out.println("The suggestion for the DTS EPR failed. Getting another EPR from IS.");
				dts = TextExtractionUtils.getDataTransformationServicePortType(scope, suggestedDtsEpr);
				e.printStackTrace();
			}
		}else{
			dts = TextExtractionUtils.getDataTransformationServicePortType(scope, suggestedDtsEpr);
		}
		
		String rslocator = null;
		try {
			// Only stub creation has a fallback, so a failing transformData call is wrapped and
			// thrown, not retried on another endpoint.
			TransformDataResponse response = dts.transformData(request);
			rslocator = response.getReportEPR();
		} catch (CYTATORetryEquivalentFault e) {
			throw new TransformationException(e);
		} catch (RemoteException e) {
			throw new TransformationException(e);
		}
		
		System.out.println("Output: " + rslocator);
		return rslocator;
		
	}
	/**
	 * Walks every record of the report result set and reads its source URI from the first DocID
	 * attribute. Failed documents that are found in allDocuments are collected and returned. For
	 * successful ones, a quoted record pointing to the expected FTP text file is written to
	 * metaInfo_<uuid>.txt, and a trailer line with the query and host name ends the file.
	 */
	public static ArrayList<DocumentInfos> getListOfFailuresFromReport(String rsLocator, ArrayList<DocumentInfos> allDocuments, String ftpHost, String repositoryId, String randomUUIDString, String query) throws ReadingRSException {
		
		FileWriter fstream = null;
		try {
			// FileWriter(String) truncates any existing file of that name, so reusing a UUID
			// replaces the earlier file's content.
			fstream = new FileWriter("metaInfo_"+randomUUIDString +".txt");
		} catch (IOException e1) {
			System.err.println("Problem while creating file in disc");
		}
		BufferedWriter out = new  BufferedWriter(fstream);
		
		RSXMLReader reader = TextExtractionUtils.getRSClient(rsLocator);
		RSXMLIterator iterator = null;
		ArrayList<DocumentInfos> listOfFailures = new ArrayList<DocumentInfos>();
		try {
			iterator = reader.getRSIterator();
			
		} catch (Exception e) {
			throw new ReadingRSException(e);
		}
	
		System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		System.out.println("ITERATE RESULTSET");
		System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		int i = 0;
		while (iterator.hasNext()) {
			i++;
			System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			System.out.println("BEGINNING");
			System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			
			ResultElementBase res = iterator.next(ResultElementGeneric.class);
			
			System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			System.out.println("ENDED: " + i);
			System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			
			try {
				String report = res.RS_toXML();
				RecordAttribute[] docIdAttributes = res.getRecordAttributes("DocID");
				// Only the first DocID value is used. A record without one raises an exception
				// that the catch below wraps as ReadingRSException, which ends the whole
				// iteration.
				String sourceId = docIdAttributes[0].getAttrValue();
				
				// Decides on the raw XML text of the record, not on any parsed field.
				boolean success = getStatusReport(report, sourceId);
				
				if(success == false){
					// This is null when no document has that URI; such a record is left out.
					DocumentInfos di = findDocumentInfosFromDocumentURI(allDocuments, sourceId);
					if(di != null)
						listOfFailures.add(di);
					
				}else{
					DocumentInfos di = findDocumentInfosFromDocumentURI(allDocuments, sourceId);
					if(di != null){
						String metaInfo = createFileRecord("ftp://"+ftpHost+"/"+repositoryId+"/"+di.getName() + ".txt",di.getReferenceId());
						System.out.println("The record is: " + metaInfo);
						try {
							// A write error is only logged, so that record is missing from the
							// file and the loop goes on.
							out.write(metaInfo + "\n");
						} catch (IOException e) {
							System.err.println("Problem while writting record to file");
						}
					}
				
				}
				System.out.println("The REPORT for the document: " +sourceId + "is:" +report);
			} catch (Exception e) {
				throw new ReadingRSException(e);
			}
		}
		try {
			String hostname = getHostName();
			// The last record already ends in a newline, so the two newlines leave two blank lines
			// before, e.g., "q *** node1". The file has no final newline.
			out.write("\n\n" + query + " *** " + hostname);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		System.out.println("Number of RESULTSET iterations: " + i);
		System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		
		
		
		try {
			// Closing flushes the buffered records. Until then they may not have reached the file
			// that storeFileInFTP uploads.
			out.close();
		} catch (IOException e) {
			System.err.println("Problem while closing buffer");
		}
		return listOfFailures;	
	
	}
	
	/**
	 * Returns the local host name, or the literal "hostname" when the local host cannot be
	 * resolved.
	 */
	private static String getHostName(){
		InetAddress addr;
		try {
			addr = InetAddress.getLocalHost();
		    addr.getAddress();

		    // Get hostname
		    String hostname = addr.getHostName();
		    System.out.println("hostname=" + hostname);
		    return hostname;
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return "hostname";
		}
	}
	/**
	 * Joins the two values, each wrapped in double quotes, with one space between them. Values are
	 * used as given.
	 */
	private static String createFileRecord(String fileName, String fileRepId){
	
		String record = "\"" + fileName + "\"" + " " + "\"" + fileRepId +"\"";
		return record;
		
	}
	
	/**
	 * Counts a record as failed only if the report contains the exact text
	 * <STATUS>FAILED</STATUS>. Any other casing, spacing or missing status counts as success.
	 */
	private static boolean getStatusReport(String report, String sourceId){
		boolean success = false;
		System.out.println("Getting report for document: "+ sourceId);
		if(report.contains("<STATUS>FAILED</STATUS>")){	
			return success;
		}else{
			success = true;
			return success;
		}
		
	}

		
	/**
	 * Linear scan by getPdfURI equality. With duplicate URIs the first match wins, and null means
	 * no document matched.
	 */
	private static DocumentInfos findDocumentInfosFromDocumentURI(ArrayList<DocumentInfos> allDocuments,String documentURI){
		for (int i = 0; i < allDocuments.size(); i++) {
			System.out.println("Comparing: "+allDocuments.get(i).getPdfURI() + " with " +documentURI);
			if(allDocuments.get(i).getPdfURI().equals(documentURI)){
				return allDocuments.get(i);
			}
		}
		return null;
	}
	
	protected static RSXMLReader getRSClient(String epr)throws ReadingRSException{
		RSXMLReader client = null;
		try{
			// makeLocal turns the remote result set into a locally readable reader. Any failure
			// here is rethrown as ReadingRSException.
			client = RSXMLReader.getRSXMLReader(new RSLocator(epr)).makeLocal(new RSResourceLocalType());
			return client;
		}catch(Exception e){
			throw new ReadingRSException(e);
		}
	}
	
	
	/**
	 * Builds a stub straight from the suggested address and applies security for the given scope
	 * with that scope's application credential. Both the scope error and every other exception
	 * become ServiceEPRRetrievalException, which is what triggers the caller's fallback.
	 */
	private static DataTransformationServicePortType getSuggestedDataTransformationServicePortType(String suggestedEPR, String scope) throws Exception
	{
		DataTransformationServicePortType dts = null;
		try{
			EndpointReferenceType endpoint = new EndpointReferenceType(); 
			endpoint.setAddress(new Address(suggestedEPR));
			DataTransformationServiceAddressingLocator dtsLocator = new DataTransformationServiceAddressingLocator();
			dts = dtsLocator.getDataTransformationServicePortTypePort(endpoint);
			dts = (org.cytato.datatransformation.datatransformationservice.stubs.DataTransformationServicePortType) ServiceContextManager.applySecurity(dts, CYTATOScope.getScope(scope), ApplicationCredentials.getInstance().getCredential(scope));
			return dts;
			
		} catch (CYTATOScope.MalformedScopeExpressionException e) {
			throw new ServiceEPRRetrievalException(e);
		}catch(Exception e){
			throw new ServiceEPRRetrievalException(e);
		}
	}

	/**
	 * Checks that the suggested address parses before building the OCR factory stub. The stub is
	 * then proxied for the scope with an empty array of security managers, and all failures become
	 * ServiceEPRRetrievalException.
	 */
	private static OCRServiceFactoryPortType getSuggestedOCRPortType(String suggestedEpr,String scope)throws ServiceEPRRetrievalException{
		EndpointReferenceType factoryEPR = new EndpointReferenceType();
		OCRServiceFactoryPortType stub;
		// checks whether the epr is correct
		try{
			factoryEPR.setAddress(new Address(suggestedEpr));
			stub = null;
		}catch (URI.MalformedURIException e) {
			e.printStackTrace();
			throw new ServiceEPRRetrievalException(e);
		}

		// now creates the stub
		try{
			stub = new OCRServiceFactoryServiceAddressingLocator().getOCRServiceFactoryPortTypePort(factoryEPR);
			stub = (OCRServiceFactoryPortType) CYTATORemotePortTypeContext.getProxy(stub, CYTATOScope.getScope(scope), new CYTATOSecurityManager[0]);
			return stub;
		} catch (ServiceException e) {
			e.printStackTrace();
			throw new ServiceEPRRetrievalException(e);
		}catch(Exception e){
			e.printStackTrace();
			throw new ServiceEPRRetrievalException(e);
		}
	}
	/**
	 * Same stub construction as the suggested variant, but the address comes from
	 * getOCRServiceEPR, which takes the first factory endpoint listed for the scope.
	 */
	private static OCRServiceFactoryPortType getRandomOCRPortType(String scope) throws ServiceEPRRetrievalException {

		String ocrEPR = getOCRServiceEPR(scope);

		EndpointReferenceType factoryEPR = new EndpointReferenceType();
		OCRServiceFactoryPortType stub;
		// checks whether the epr is correct
		try {
			factoryEPR.setAddress(new Address(ocrEPR));
			stub = null;
		} catch (URI.MalformedURIException e) {
			e.printStackTrace();
			throw new ServiceEPRRetrievalException(e);
		}

		// now creates the stub
		try {
			stub = new OCRServiceFactoryServiceAddressingLocator().getOCRServiceFactoryPortTypePort(factoryEPR);
			stub = (OCRServiceFactoryPortType) CYTATORemotePortTypeContext.getProxy(stub, CYTATOScope.getScope(scope),
					new CYTATOSecurityManager[0]);
			return stub;
		} catch (ServiceException e) {
			e.printStackTrace();
			throw new ServiceEPRRetrievalException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServiceEPRRetrievalException(e);
		}
	}
	/**
	 * Asks the information system cache of the scope for simple DataTransformationService
	 * endpoints and picks one at random, avoiding suggestedEpr when the draws allow it. Security
	 * is then applied with the scope's credential.
	 */
	private static DataTransformationServicePortType getDataTransformationServicePortType(String scope,String suggestedEpr) throws Exception {
		EndpointReference[] dtsURIs = null;
		try {
			dtsURIs = RIsManager.getInstance().getISCache(CYTATOScope.getScope(scope)).getEPRsFor("DataTransformation", "DataTransformationService", SrvType.SIMPLE.name());
		} catch (Exception e) {
			throw new ServiceEPRRetrievalException(e);
		}
		
		String dtsAddress = "";
		Random random = new Random();
		// picks random endpoints, preferring one other than the suggested one
		for (int i = 0; i < dtsURIs.length; i++) {
			dtsAddress = dtsURIs[random.nextInt(dtsURIs.length)].getAddress().toString();
			if (!dtsAddress.equals(suggestedEpr))
				break;
		}

		EndpointReferenceType endpoint = new EndpointReferenceType();
		// Address parsing and stub lookup sit outside the try, so their exceptions leave the
		// method unwrapped, as its throws Exception clause allows.
		endpoint.setAddress(new Address(dtsAddress));
		DataTransformationServiceAddressingLocator dtsLocator = new DataTransformationServiceAddressingLocator();
		DataTransformationServicePortType dts = dtsLocator.getDataTransformationServicePortTypePort(endpoint);
		try {
			dts = (org.cytato.datatransformation.datatransformationservice.stubs.DataTransformationServicePortType) ServiceContextManager
					.applySecurity(dts, CYTATOScope.getScope(scope), ApplicationCredentials.getInstance().getCredential(scope));

			return dts;

		} catch (CYTATOScope.MalformedScopeExpressionException e) {
			throw new ServiceEPRRetrievalException(e);

		} catch (Exception e) {
			throw new ServiceEPRRetrievalException(e);

		}
	}
	/**
	 * Writes one record per failed document to metaInfo_<uuid>.txt, replacing any earlier file
	 * with that name, so storeFileInFTP can upload it under the same UUID.
	 */
	public static ArrayList<String> performOCRtoPDF_HTTPInput(ArrayList<DocumentInfos> failedDocuments, String suggestedOCREpr, String scope, String ftpHost, String ftpUser, String ftpPassword, String ftpPort, String randomUUIDString2, String repositoryId) throws ServiceEPRRetrievalException {
		FileWriter fstream = null;
		try {
			fstream = new FileWriter("metaInfo_"+randomUUIDString2 +".txt");
		} catch (IOException e1) {
			System.err.println("Problem while creating file in disc");
		}
		BufferedWriter out = new  BufferedWriter(fstream);
		
		ArrayList<String> HocrOutputSSIDs = new ArrayList<String>();
		
		for (int i = 0; i < failedDocuments.size(); i++) {
			// Unlike the success records, the record's path here is the document's original PDF
			// URI, not an FTP text path.
			String metaInfo = createFileRecord(failedDocuments.get(i).getPdfURI(),failedDocuments.get(i).getReferenceId());
			System.out.println("The record is: " + metaInfo);
			try {
				out.write(metaInfo + "\n");
			} catch (IOException e) {
				System.err.println("Problem while writting record to file");
			}
		}
		try {
			out.close();
		} catch (IOException e) {
			System.err.println("Problem while closing buffer");
		}
		return HocrOutputSSIDs;
	}
	/**
	 * Returns the address of the first OCRService factory endpoint for the scope, or null when the
	 * lookup throws or finds none. Lookup errors are only printed.
	 */
	private static String getOCRServiceEPR(String scope) {
		EndpointReference[] ocrService = null;
		System.out.println("Looking for an OCRService epr");
		try {
			ocrService = RIsManager.getInstance().getISCache(CYTATOScope.getScope(scope))
					.getEPRsFor("Execution", "OCRService", SrvType.FACTORY.name());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ocrService != null && ocrService.length > 0) {
			System.out.println("The ocrService epr is: " + ocrService[0]);
			return ocrService[0].getAddress().toString();
		} else {
			System.out.println("The ocrService epr is NULL");
			return null;
		}
	}
	/**
	 * This uploads metaInfo_<randomUUIDString>.txt into metadataFolderName on the FTP server and
	 * deletes the local file. Connection and upload errors are logged, the local file is kept and
	 * false is returned.
	 */
	public static boolean storeFileInFTP(String randomUUIDString, String ftpHost, int ftpPort, String ftpUser, String ftpPassword, String metadataFolderName) {
				
		// A relative path, so it must match the working directory and the name used by the methods
		// that wrote the file.
		File metaFile = new File("metaInfo_"+randomUUIDString +".txt");
		System.out.println("TextExtractionBenchmarking: Uploading file to FTP.");
		MyFTPClient ftpClient = new MyFTPClient();
		boolean stored = true;
		try {
			ftpClient.connect(ftpHost, ftpPort, ftpUser, ftpPassword);
		} catch (ServerException e1) {
			System.err.println("Problem while connecting to FTP server for writting meta info");
			e1.printStackTrace();
			stored = false;
		} catch (IOException e1) {
			System.err.println("Problem while connecting to FTP server for writting meta info");
			e1.printStackTrace();
			stored = false;
		}
		System.out.println("Target Folder: " + metadataFolderName);
		// The upload is tried only when the connection succeeded, because stored is already false
		// otherwise.
		if (stored)
			try {
				ftpClient.uploadFile(metaFile, metadataFolderName + "/metaInfo_"+randomUUIDString +".txt", false);
			} catch (ServerException e1) {
				System.err.println("Problem while uploading meta info to FTP server");
				e1.printStackTrace();
				stored = false;
			} catch (ClientException e1) {
				System.err.println("Problem while uploading meta info to FTP server");
				e1.printStackTrace();
				stored = false;
			} catch (IOException e1) {
				System.err.println("Problem while uploading meta info to FTP server");
				e1.printStackTrace();
				stored = false;
			}
		
		try {
			// Closing is skipped when the client's inner ftpClient field is null, which avoids
			// closing a connection that was never set up.
			if (ftpClient.ftpClient != null)
				ftpClient.closeConnection();
		} catch (ServerException e1) {
			System.err.println("Problem while closing connection to FTP server");
		} catch (IOException e1) {
			System.err.println("Problem while closing connection to FTP server");
		}
		if (!stored) {
			System.err.println("TextExtractionBenchmarking: File was not uploaded to FTP, it is kept at: " + metaFile.getAbsolutePath());
			return false;
		}
		System.out.println("TextExtractionBenchmarking: File uploaded to FTP! The location is: " +metadataFolderName + "/metaInfo_"+randomUUIDString +".txt");
		//delete the file!
		metaFile.delete();
		return true;
	}
	
	/**
	 * Connects, deletes metadataFolderName/fileName on the server, closes the connection and then
	 * deletes a local file with the same relative name. Each FTP error is only logged and the next
	 * step still runs. Because nothing is returned, the caller cannot tell whether the deletion
	 * happened.
	 */
	public static void deleteFileFromFTP(String fileName, String ftpHost, int ftpPort, String ftpUser, String ftpPassword, String metadataFolderName) {
				
		File metaFile = new File(fileName);
		System.out.println("TextExtractionBenchmarking: Deleting file from FTP.");
		MyFTPClient ftpClient = new MyFTPClient();
		try {
			ftpClient.connect(ftpHost, ftpPort, ftpUser, ftpPassword);
		} catch (ServerException e1) {
			System.err.println("Problem while connecting to FTP server for deleting dts input");
			e1.printStackTrace();
		} catch (IOException e1) {
			System.err.println("Problem while connecting to FTP server for deleting dts input");
			e1.printStackTrace();
		}
		System.out.println("Target Folder: " + metadataFolderName);
		try {
			// Runs even when connect threw, so in that case the deletion error is logged as well.
			ftpClient.deleteFile(metadataFolderName + "/" + fileName);
		} catch (ServerException e1) {
			System.err.println("Problem while uploading meta info to FTP server");
			e1.printStackTrace();
		} catch (ClientException e1) {
			System.err.println("Problem while uploading meta info to FTP server");
			e1.printStackTrace();
		} catch (IOException e1) {
			System.err.println("Problem while uploading meta info to FTP server");
			e1.printStackTrace();
		}
		
		try {
			ftpClient.closeConnection();
		} catch (ServerException e1) {
			System.err.println("Problem while closing connection to FTP server");
		} catch (IOException e1) {
			System.err.println("Problem while closing connection to FTP server");
		}
		// Printed on every path, whether or not the remote deletion succeeded.
		System.out.println("TextExtractionBenchmarking: File deleted from FTP! The location is: " +metadataFolderName +"/"+fileName);
		//delete the file!
		metaFile.delete();
	}
}
