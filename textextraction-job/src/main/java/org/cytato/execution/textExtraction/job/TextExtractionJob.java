/*
 * Runs a batch job that searches for documents, finds their PDF copies, converts them to text with
 * a DTS service and sends any that fail to an OCR service. It records each stage's inputs and
 * results as files on an FTP server. main decodes eleven command-line arguments and calls
 * genericSearch to get a result set; genericSearch picks a search master with findSearchMasterEPR
 * and submits the query with submitSearch. main then runs parallel resource discovery limited to
 * PDFs and writes located documents to a DTS input file and unresolved ones to a failures file,
 * both uploaded under the repository's metaDirectory. The DTS report decides which documents go to
 * OCR, and an error anywhere in the DTS stage sends every located document there.
 */
package org.cytato.execution.textExtraction.job;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReference;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.types.URI;
import org.cytato.application.framework.contentmanagement.exceptions.OCRException;
import org.cytato.application.framework.contentmanagement.exceptions.ReadingRSException;
import org.cytato.application.framework.contentmanagement.exceptions.ServiceEPRRetrievalException;
import org.cytato.application.framework.core.cache.RIsManager;
import org.cytato.application.framework.search.library.exception.QuerySubmissionSearchException;
import org.cytato.application.framework.search.library.exception.SearchSystemPortRetrievalException;
import org.cytato.application.framework.search.library.exception.URIRetrievalFromISCacheException;
import org.cytato.application.framework.search.library.exception.gRS2CreationException;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.faults.CYTATORetryEquivalentFault;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.execution.textExtraction.job.utils.JobDigitalObject;
import org.cytato.execution.textExtraction.job.utils.JobResultSetConsumer;
import org.cytato.execution.textExtraction.job.utils.TextExtractionUtils;
import org.cytato.informationsystem.cache.SrvType;
import org.cytato.resource.discovery.api.DocumentInfos;
import org.cytato.resource.discovery.api.ResourceDiscoveryAPI;
import org.cytato.searchsystem.searchsystemservice.stubs.SearchResponse;
import org.cytato.searchsystem.searchsystemservice.stubs.SearchSystemServicePortType;
import org.cytato.searchsystem.searchsystemservice.stubs.service.SearchMasterServiceAddressingLocator;

/**
 * Holds only static members, so the job runs entirely from main, and the shared search-master
 * counter keeps its value across every genericSearch call made in the same process.
 */
public class TextExtractionJob{	
	
	// round-robin counter over the available search masters
	protected static AtomicInteger searchMasterCounter = new AtomicInteger();
		
	/**
	 * Expects exactly eleven arguments in a fixed order, and any other count prints them and exits
	 * with status 1. A failure during search or discovery, or an ServiceEPRRetrievalException from
	 * the OCR stage, exits with 1. Every other path ends with status 0, including a run that found
	 * nothing to transform.
	 */
	public static void main (String [] args)
	{
		if(args.length!=11)
		{
			System.out.println("This program requires 11 arguments. The number of arguments passed is: "+args.length);
			System.out.println("Printing arguments: ");
			
			for(int i=0;i<args.length;i++)
			{
				System.out.println("Argument: "+args[i]);
			}
				
			System.exit(1);
		}
			
		else
		{
			
			String servletUrl=args[0].replaceAll("__", "//");
			System.err.println("ServletURL: "+servletUrl);
			String query=args[1].replaceAll("__", "//").replaceAll("_space_", " ");
			System.err.println("query: "+query);
			String ftpHost=args[2].replaceAll("__", "//");
			System.err.println("ftpHost: "+ftpHost);
			String ftpFolderName=args[3].replaceAll("__", "//");
			System.err.println("ftpFolderName: "+ftpFolderName);
			String scope=args[4].replaceAll("__", "//");
			System.err.println("scope: "+scope);
			String dtsInputCollectionId=args[5].replaceAll("__", "//");
			System.err.println("dtsInputCollectionId: "+dtsInputCollectionId);
			String ftpUser=args[6].replaceAll("__", "//");
			System.err.println("ftpUser: "+ftpUser);
			String ftpPassword=args[7].replaceAll("__", "//");
			System.err.println("ftpPassword: ****");
			System.err.println("ftpPort: "+args[8]);
			// A non-numeric port throws NumberFormatException here, before any search or FTP work
			// starts.
			int ftpPort=Integer.parseInt(args[8]);
			String suggestedDtsEpr=args[9].replaceAll("__", "//");
			String suggestedOCREpr=args[10].replaceAll("__", "//");
			
			String[] parsedFolder=ftpFolderName.split("/");
			System.out.println("The length is:"+parsedFolder.length);
			// The last path segment of the FTP folder is the repository id; for 'a/b/repo' it is
			// 'repo', so all metadata goes under 'repo/metaDirectory'.
			String repositoryId=parsedFolder[parsedFolder.length-1];
			
			String[] parsedQuery=query.split(" ");			
			// The last space-separated token of the decoded query is taken as the guid handed to
			// the result-set reader; for the query 'x y abc' the guid is 'abc'.
			String guid=parsedQuery[parsedQuery.length-1];
			
			String metadataFolderName=repositoryId+"/metaDirectory";		
			
				
										
			ArrayList<JobDigitalObject> dobjs = new ArrayList<JobDigitalObject>();					
			List<DocumentInfos> documentInfos =new ArrayList<DocumentInfos>();
				
			System.out.println("********************************************************");			
			System.out.println("TextExtractionBenchmarking: A Job has started. Parameters are: ");
			System.out.println("Scope: " + scope);
			System.out.println("FTPFolderName: " + ftpFolderName);
			System.out.println("Query: " + query);
			System.out.println("FTPLocationDirectory: " + ftpHost);
			System.out.println("DTSInputCollectionId: " + dtsInputCollectionId);
			System.out.println("********************************************************");
			try {
				System.out.println("TextExtractionBenchmarking: Performing the Search");
				JobResultSetConsumer rs = genericSearch(query, scope);
				dobjs = rs.getAllResultIds(scope,guid);
								
				System.out.println("TextExtractionBenchmarking: Got Back - " + dobjs.size() + " results.");
				System.out.println("TextExtractionBenchmarking: Looking for PDF locations.");
										
				// If results of search are returned, get the references/ids of the documents
				ResourceDiscoveryAPI rd = new ResourceDiscoveryAPI(); 
				// Discovery is restricted to the PDF mime type, because only PDFs are passed on to
				// DTS and OCR.
				List<String> mimetypes = new ArrayList<String>();
				mimetypes.add("application/pdf");
				rd.setMimeTypes(mimetypes);
				ArrayList<DocumentInfos> docInfos= new ArrayList<DocumentInfos>();
								
				System.out.println("Before resource discovery - nmber of dObjects: "+dobjs.size());
				for (int i=0;i<dobjs.size();i++)
				{
					// Each search hit becomes a discovery request keyed by its object id. Its
					// title travels along as the reference URI so that failures can still be
					// reported by reference.
					DocumentInfos docInfo = new DocumentInfos();
					docInfo.setInputURI(dobjs.get(i).getObjectId());
					docInfo.setReferenceURI(dobjs.get(i).getTitle());
					docInfos.add(docInfo);
				}
				rd.setDocumentInfos(docInfos);
								
				try{
					// Discovery fills in output URIs for every request, and an error here ends the
					// job with status 1 before any files are written.
					documentInfos=rd.getResourcesParallel();
				}
				catch(Exception e)
				{
					System.err.println(e.getCause());
					System.exit(1);
				}
					
			}
			catch (URIRetrievalFromISCacheException e) {
				System.err.println("Problem while retrieving resources.");
				System.err.println(e.getCause());
				System.exit(1);
									
			} catch (URISyntaxException e) {
				System.err.println("Problem while retrieving resources.");
				System.err.println(e.getCause());
				System.exit(1);						
			} 
			catch (gRS2CreationException e) {
				System.err.println("Problem while retrieving resources.");
				System.err.println(e.getCause());
				System.exit(1);			
			}
			catch (Exception e) {
				System.err.println("Problem while retrieving resources.");
				System.err.println(e.getCause());
				System.exit(1);			
			}
									
			System.out.println("************* Passing document infos to DTS! *************");
			
			System.out.println("TextExtractionBenchmarking: Creating input file for DTS and file with metadata.");				
				
			// Three separate random UUIDs name the DTS report, the DTS input file and the
			// discovery-failures file, so the three files never share a name. storeFileInFTP is
			// given only the UUID, while the local checks and the FTP delete use the full
			// 'metaInfo_<uuid>.txt' name.
			String randomUUIDString = UUID.randomUUID().toString(); 
			String randomUIIDStringFTP=UUID.randomUUID().toString(); 
			
			FileWriter fstream = null;
			try {
				fstream = new FileWriter("metaInfo_"+randomUIIDStringFTP+".txt");
			} catch (IOException e1) {
				System.err.println("Problem while creating file in disc");
			}			
			BufferedWriter out = new BufferedWriter(fstream);
			
			String randomUIIDStringFailures=UUID.randomUUID().toString(); 
			FileWriter failuresStream = null;
			try {
				failuresStream = new FileWriter("metaInfo_"+randomUIIDStringFailures+".txt");
			} catch (IOException e1) {
				System.err.println("Problem while creating file in disc");
			}		
			BufferedWriter failuresOut = new BufferedWriter(failuresStream);
			
			String documentList="";
			//format information needed by dts
			ArrayList<org.cytato.application.framework.contentmanagement.util.DocumentInfos> diList = new ArrayList<org.cytato.application.framework.contentmanagement.util.DocumentInfos>(); 
			for (int i=0;i<documentInfos.size();i++)
			{				
				// Discovery marks a document it could not resolve with the output URI 'not_found'.
				// Those documents go to the failures file as input URI plus reference, and all the
				// others go to the DTS input file.
				if (!documentInfos.get(i).getOutputURI().equals ("not_found"))
				{
					String randomUUIDStringFileName=UUID.randomUUID().toString();					
					// Each DTS input line is the quoted PDF URI followed by a quoted fresh UUID
					// that names its output. The record already ends in a newline and the write
					// adds another, so records are separated by a blank line.
					String newDocumentRecord="\""+documentInfos.get(i).getOutputURI()+"\""+" \""+randomUUIDStringFileName+"\""+" "+"\n";
					documentList=documentList+newDocumentRecord;
					// The DTS-side record keeps the object id, generated name, PDF URI and
					// reference so that entries reported as failed can be matched and handed to
					// OCR.
					org.cytato.application.framework.contentmanagement.util.DocumentInfos docInfoOCR =  new org.cytato.application.framework.contentmanagement.util.DocumentInfos();
						
					docInfoOCR.setDocumentId(documentInfos.get(i).getInputURI());
					docInfoOCR.setName(randomUUIDStringFileName);
					docInfoOCR.setPdfURI(documentInfos.get(i).getOutputURI());
					docInfoOCR.setReferenceId(documentInfos.get(i).getReferenceURI());
					diList.add(docInfoOCR);					
						
					try {
						//write the uri of the pdf and the generated file name
						out.write(newDocumentRecord+"\n");
					} catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
				else
				{
					String newDocumentRecord="\""+documentInfos.get(i).getInputURI()+"\""+" \""+documentInfos.get(i).getReferenceURI()+"\""+" "+"\n";
				
					try{
						failuresOut.write(newDocumentRecord+"\n");
					} catch (IOException e) {
						e.printStackTrace();
					}				
				}
			}
				
			try {
					// Closing flushes the buffered records to disk, which must happen before
					// either file is checked or uploaded below.
					out.close();
				}				
			catch(IOException e2){e2.printStackTrace();}
				
			try {
				failuresOut.close();
			}				
			catch(IOException e2){e2.printStackTrace();}
				
				
			File failuresFile=new File("metaInfo_"+randomUIIDStringFailures+".txt");
			//If failures file exists, store failures file and delete it from the local machine once stored
			if(failuresFile.exists())
			{
				// The failures file is uploaded to discoveryFailures and deleted locally only when
				// the upload reports success.
				if(TextExtractionUtils.storeFileInFTP(randomUIIDStringFailures,ftpHost,ftpPort,ftpUser,ftpPassword, metadataFolderName+"/discoveryFailures"))
					failuresFile.delete();
			}
			
			System.out.println("Number of documents in diList: "+diList.size());
			//stop if there is no document to transform
			if(diList.size()==0)
			{
				// With nothing to transform, the local DTS input file is removed and the job ends
				// with status 0, so neither DTS nor OCR is called.
				File dtsFile=new File("metaInfo_"+randomUIIDStringFTP+".txt");
				if(dtsFile.exists())
					dtsFile.delete();
				System.exit(0);
			}								
				
			String fileId = null;
			//write to DTS
			ArrayList<org.cytato.application.framework.contentmanagement.util.DocumentInfos> failedDocuments=new ArrayList<org.cytato.application.framework.contentmanagement.util.DocumentInfos>();
			try {
					System.out.println("TextExtractionBenchmarking: Calling DTS.");
					System.out.println("Uploading file in FTP");
					// A failed upload throws into the outer catch below, which sends every located
					// document to OCR.
					if(!TextExtractionUtils.storeFileInFTP(randomUIIDStringFTP,ftpHost,ftpPort,ftpUser,ftpPassword, metadataFolderName+"/dtsInputFiles"))
						throw new Exception("Could not upload the input file for DTS to FTP");
					//get ftp location of the input for dts
					String fileLocation="ftp://"+ftpUser+":"+ftpPassword+"@"+ftpHost+"/"+metadataFolderName+"/dtsInputFiles"+"/"+"metaInfo_"+randomUIIDStringFTP+".txt";
					// The DTS service reads its input from this FTP URL, which embeds the user and
					// password; the log line replaces the password with '****'.
					System.out.println("The FTP URL for DTS input is: "+fileLocation.replace(":"+ftpPassword+"@", ":****@"));
							
					String rsLocator=null;
					try{
						// The first call uses the suggested DTS EPR. If it throws, the call is
						// retried once with an empty EPR, and if that also throws, every document
						// is marked as failed.
						rsLocator=TextExtractionUtils.transformPDFDocumentsToText(fileLocation,ftpHost,ftpUser,Integer.toString(ftpPort),ftpPassword, ftpFolderName, scope, suggestedDtsEpr);	
					}
					catch(Exception e){
						e.printStackTrace();
						System.err.println("Problem while Transforming Documents with DTS - trying with another epr");
						try{
							rsLocator=TextExtractionUtils.transformPDFDocumentsToText(fileLocation,ftpHost,ftpUser,Integer.toString(ftpPort),ftpPassword, ftpFolderName, scope, "");
						}
						catch(Exception e1){
							e1.printStackTrace();
							System.err.println("Problem while Transforming Documents with DTS - passing all documents to ocr");
							failedDocuments=diList;							
						}
					}
					
					System.out.println("TextExtractionBenchmarking: About to get Reports");
							
					try{
						//get the list of failed documents from the report of DTS
						failedDocuments=TextExtractionUtils.getListOfFailuresFromReport(rsLocator,diList,ftpHost, repositoryId,randomUUIDString,query);	
					}catch(ReadingRSException e){
						System.err.println("Problem while getting reports from DTS");
						e.printStackTrace();
						failedDocuments=diList;
					}
					
					//store file with the success/failures report
					TextExtractionUtils.storeFileInFTP(randomUUIDString,ftpHost,ftpPort,ftpUser,ftpPassword, metadataFolderName);
					//remove the DTS input file from the FTP server
					TextExtractionUtils.deleteFileFromFTP("metaInfo_"+randomUIIDStringFTP+".txt",ftpHost,ftpPort,ftpUser,ftpPassword,metadataFolderName+"/dtsInputFiles");
												
					System.out.println("TextExtractionBenchmarking: Transformation from DTS completed. Number of failures: "+failedDocuments.size());												
				}
			// An error in the DTS stage passes every document to OCR
			catch (CYTATOScope.MalformedScopeExpressionException e) {
				System.err.println(e.getCause());
				failedDocuments=diList;
			}
			catch (Exception e) {
					e.printStackTrace();	
					failedDocuments=diList;
				}					
			
			try{
				System.out.println("TextExtractionBenchmarking: OCR");
				System.out.println("Number of failed documents: "+failedDocuments.size()+" - Passing them to OCR Service");
				// OCR runs only when at least one document failed. Its record, named by a fresh
				// UUID, is uploaded to failedTransformations only when OCR returns a non-null list
				// of output URIs.
				if(failedDocuments.size()>0){
					String randomUUIDString2 = UUID.randomUUID().toString(); 	
					ArrayList<String> outputURIs=TextExtractionUtils.performOCRtoPDF_HTTPInput(failedDocuments,suggestedOCREpr,scope,ftpHost, ftpUser, ftpPassword, Integer.toString(ftpPort),randomUUIDString2, repositoryId);
					System.out.println("TextExtractionBenchmarking: Finished OCR from Job: ");
					if(outputURIs!=null){
						System.out.println("TextExtractionBenchmarking: "+outputURIs.size()+" documents transformed.");
						TextExtractionUtils.storeFileInFTP(randomUUIDString2,ftpHost,ftpPort,ftpUser,ftpPassword,metadataFolderName+"/failedTransformations");
					}
				} 
			}
			catch(ServiceEPRRetrievalException e){						
				// Not being able to locate an OCR endpoint is treated as fatal and ends the job
				// with status 1.
				System.err.println(e.getCause());
				System.exit(1);
			}						
		}					
		System.exit(0);
	}
	
	/**
	 * Joins two values as quoted, space-separated fields; for 'a.pdf' and 'r1' it returns "a.pdf"
	 * "r1". Unlike the records main writes, the result has no trailing newline.
	 */
	private static String createFileRecord(String fileName, String fileRepId){
		String record="\""+fileName+"\""+" "+"\""+fileRepId+"\"";	
		return record;
	}
		
	
	/**
	 * Runs the stylesheet read from the local file 'FieldsToOAI_DC', passing the identifier and
	 * reference parameters, and returns the output decoded as UTF-8. Any configuration,
	 * transformation or I/O error is printed and the method returns null instead of throwing.
	 */
	private static String createOAIDCRecord(String documentId, String driverDocumentId) throws OCRException{	
		TransformerFactory transFact = TransformerFactory.newInstance();				
		File xsltFile = new File("FieldsToOAI_DC");
		Source xsltSource = new StreamSource(xsltFile);
		StringBuffer buffer=new StringBuffer();		
		try {
			Transformer trans = transFact.newTransformer(xsltSource);
			trans.setParameter("identifier", documentId);
			trans.setParameter("reference", driverDocumentId);				
			ByteArrayOutputStream ba_stream = new ByteArrayOutputStream();
			// The stylesheet output is collected in memory rather than written to a file, so it
			// can be decoded and returned directly.
			trans.transform(new StreamSource(), new StreamResult(ba_stream));
			InputStreamReader isr=new InputStreamReader(new ByteArrayInputStream(ba_stream.toByteArray()), "UTF8");
			Reader in2 = new BufferedReader(isr);
				
			int ch;
			// The decoded output is copied one character at a time until read returns -1 at end of
			// stream.
			while ((ch = in2.read()) > -1) {			   
			   buffer.append((char)ch);
			}					
			in2.close();			
			return buffer.toString();
				
		} catch (TransformerConfigurationException e) {
			System.err.println(e.getCause());
		} catch (TransformerException e) {
			System.err.println(e.getCause());
		} catch (UnsupportedEncodingException e) {
			System.err.println(e.getCause());
		} catch (IOException e) {
			System.err.println(e.getCause());
		}
		return null;
	}
	
	
	/**
	 * Makes at most one submission attempt per search master found, starting at the shared
	 * round-robin counter. It returns a consumer for the first non-null result-set EPR. Submission
	 * errors are printed and the next master is tried, and the method returns null when no master
	 * is found or every attempt fails.
	 */
	public static JobResultSetConsumer genericSearch(String query, String scope) throws URIRetrievalFromISCacheException,
	URISyntaxException, gRS2CreationException 
	{
		EndpointReference[] searchMasters;
		JobResultSetConsumer searchRSC = null;
		searchMasters = findSearchMasterEPR(scope);
		System.out.println("The scope is for search master is: "+ scope);
		if (searchMasters == null || searchMasters.length == 0)	{
			System.out.println("No Search Masters Found");
		} else {
			System.out.println("Number of Search Master EPRs: "	+ searchMasters.length);
		}
		String searchEPR = null;
		for (int i = 0; i < searchMasters.length; i++) {
			try {
				// The counter advances on every attempt, so successive calls spread across
				// masters; with 3 masters and the counter at 7, the attempts use indices 7 % 3 =
				// 1, then 2, then 0.
				searchEPR = submitSearch(query,searchMasters[searchMasterCounter.getAndIncrement()%searchMasters.length].getAddress().toString(), 
													scope);
			} catch (URI.MalformedURIException e) {
				e.printStackTrace();
				System.err.println(e.getCause());
			} catch (SearchSystemPortRetrievalException e) {
				e.printStackTrace();
				System.err.println(e.getCause());
			} catch (QuerySubmissionSearchException e) {
				e.printStackTrace();
				System.err.println(e.getCause());
			}
			if (searchEPR != null) {
				System.out.println("The rs EPR returned is: " + searchEPR);
				searchRSC = new JobResultSetConsumer(searchEPR);
				return searchRSC;
			} else
				System.out.println("No RS epr found - it is null.");
		}
		return null;
	}
	
	/**
	 * Asks the information-system cache for the given scope for endpoints registered as
	 * Search/SearchSystemService of the simple type. Any failure, including a malformed scope, is
	 * wrapped in URIRetrievalFromISCacheException, which propagates through genericSearch to main.
	 */
	protected static EndpointReference[] findSearchMasterEPR(String scope)
	throws URIRetrievalFromISCacheException {
		EndpointReference[] searchMasters = null;
		System.out.println("Looking for a Search Master epr - scope is: "
				+ scope);
		try {
			searchMasters = RIsManager.getInstance().getISCache(CYTATOScope.getScope(scope)).getEPRsFor("Search",
					"SearchSystemService", SrvType.SIMPLE.name());
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			throw new URIRetrievalFromISCacheException(e);
		}
		return searchMasters;
	}
	/**
	 * Builds an addressing endpoint for the given URI, obtains the service port and wraps it in a
	 * scoped proxy with no security managers. It then submits the trimmed query and returns the
	 * result-set EPR from the response.
	 */
	protected static String submitSearch(String query, String searchMasterURI, String scope)
	throws URI.MalformedURIException,SearchSystemPortRetrievalException, QuerySubmissionSearchException {

		// Trimming removes stray surrounding whitespace left after the query is decoded from its
		// command-line form.
		String queryToSubmit = query.trim();
		System.out.println("Query to Submit: " + queryToSubmit);	
		System.out.println("Query will be submitted to: " + searchMasterURI);	
		
		SearchResponse ret=null;
		try {
			EndpointReferenceType endpoint = new EndpointReferenceType();
			endpoint.setAddress(new Address (searchMasterURI));
			SearchSystemServicePortType sspt = new SearchMasterServiceAddressingLocator()
			.getSearchSystemServicePortTypePort(endpoint);
			// The proxy attaches the job's scope to each remote call, so the scope string must
			// parse here or the submission fails.
			sspt = (SearchSystemServicePortType) CYTATORemotePortTypeContext.getProxy(sspt, CYTATOScope
					.getScope(scope), new CYTATOSecurityManager[0]);
			ret = sspt.search(queryToSubmit);
		} catch (CYTATORetryEquivalentFault e) {
			// Retry-equivalent faults, remote errors, scope errors and any other exception are all
			// rewrapped as QuerySubmissionSearchException, so genericSearch catches a single type
			// and moves on to the next master.
			System.out.println("Error while submitting search query");
			e.printStackTrace();
			System.err.println(e.getCause());
			throw new QuerySubmissionSearchException(e);
		} catch (RemoteException e) {
			System.out.println("Error while submitting search query");
			e.printStackTrace();
			System.err.println(e.getCause());
			throw new QuerySubmissionSearchException(e);
		} catch (CYTATOScope.MalformedScopeExpressionException e) {
			// A malformed scope or any other error fails this submission, so the next search
			// master is tried.
			e.printStackTrace();
			throw new QuerySubmissionSearchException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new QuerySubmissionSearchException(e);
		}
		System.out.println("The rs epr is: "+ret.getResultSetEpr());
			
		return ret.getResultSetEpr();
	}
		
	
}
