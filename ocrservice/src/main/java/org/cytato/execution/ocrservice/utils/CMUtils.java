package org.cytato.execution.ocrservice.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.faults.CYTATOUnrecoverableFault;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.smsplugin.util.CytaToCollections;
import org.cytato.contentmanagement.contentmanager.stubs.CollectionReference;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.gcubedocumentlibrary.io.DocumentReader;
import org.cytato.contentmanagement.gcubedocumentlibrary.io.DocumentWriter;
import org.cytato.contentmanagement.gcubedocumentlibrary.projections.DocumentProjection;
import org.cytato.contentmanagement.gcubedocumentlibrary.projections.Projections;
import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collection;
import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collections;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToDocument;

/**
 * This class is responsible for the creation of OCROcropus Collection.
 * It is also responsible for creating/uploading document to the above
 * collection
 * 
 *
 */
public class CMUtils {

	private static  CYTATOLog logger = new CYTATOLog (CMUtils.class);
	
	/**
	 * This is public and not final, and each method reads it at call time. A change made at
	 * runtime moves lookup, creation and deletion to the new name together.
	 */
	public static String ocrOcropusCollectionPrefix = "ocrOcropusCollection_";
	
	
	
	/**
	 * This method gets a scope as a parameter and checks if an OCR Ocropus
	 * collection exists based on the concrete name pattern "ocrOcropusCollection_" + scope.getName()
	 * 	
	 * @param scope
	 * @return collectionID or null if a collection was not found.
	 */
	public static String getOCROcropusCollection(CYTATOScope scope)
	{
		// The name comes from the scope name: a scope named devsec gives
		// "ocrOcropusCollection_devsec". Lookup, creation and deletion all build it the same way,
		// so changing the prefix leaves collections made under the old prefix unfound.
		String name= 	ocrOcropusCollectionPrefix + scope.getName(); 
		
		try{
			
			List<Collection> collections=
					Collections.findByName(scope, name);
			
			// A null list and an empty list both mean no collection exists. Only the first of
			// several same-named collections is ever returned.
			if (collections!=null && collections.size()>0)
			{
				
				if (collections.size()>1)
					logger.warn("More than one OCROcropusCollections detected with the same name. The first one will be used");
				
				logger.info("Returning the ID of the OCROcropusCollection with name --> " + name + ". The ID is --> "+ collections.get(0).getId());
				
				return collections.get(0).getId();
				
			}
			else
				return null;
			
		}
		catch(Exception e)
		{
			logger.error("An exception was thrown while trying to find OCROcropusCollection with name: " + name);
			return null;
		}
	}

	

	/**
	 * This method creates an OCR Collection for a concrete scope
	 * with name:  "ocrOcropusCollection_" + scope.getName()
	 * 	  
	 * @param scope
	 * @return the collection reference of the created collection or null if creation failed
	 */
	public static CollectionReference createOCROcropusCollection(CYTATOScope scope)
	{
		String collectionName= 	  ocrOcropusCollectionPrefix + scope.getName();
		String description="This collection was created by OCR Service to hold the ocropus file that is needed to be sent to the execution node when a new job is submitted";
		// These flags are positional in the call below, so keep their order in line with the
		// createCytaToCollection parameters.
		boolean  propagateRequest=true,  allowRegistration=true, write=true;
		
		List<CollectionReference> colRef = null;
		
		try {
			colRef=CytaToCollections.createCytaToCollection(propagateRequest, collectionName, description, false, allowRegistration, write, scope);
		} catch (Exception e) {
			logger.error("An exception was thrown while trying to create a collection.", e);
			return null;
		}
		
		// When several references come back, the first one is returned and the rest are ignored.
		if (colRef!=null)
		{
			logger.debug("Collection with name: "+collectionName +" has just been created. Only one reference should have been returned");

			
			if (colRef.size()>1)
				logger.debug("More than one references have been returned. The first one will be used");
	
			logger.debug("The ID of the created collection is "+ colRef.get(0).getCollectionID());

			return colRef.get(0);
			
		}
		else
			return null;
	}
	
	
	/**
	 * This method creates a document ocropus files
	 * @param writer
	 * @param documentName
	 * @param bytestream
	 * @param scope
	 * @return the ID of the created document
	 * @throws CYTATOFault 
	 */
	public static String createOCRDocument(DocumentWriter writer, String documentName, InputStream bytestream, CYTATOScope scope) throws  CYTATOFault
	{
		
		try
		{
			logger.debug("Trying to create a new document in CMS.....");
			logger.debug("NAME --> " + documentName);
		
		
			CytaToDocument document =new CytaToDocument(); 
			
			document.setName(documentName);
			document.setBytestream(bytestream);
						
			String documentId = writer.add(document);

			
			logger.info("A new document has been created with name --> "+ documentName +" and ID --> "+documentId);
			
			return documentId;
		}
		catch(Exception e){
			// The handler reads writer.collectionID(), so writer must not be null. The cause is
			// logged here, and the thrown fault carries only the message.
			logger.error("Failed to create a new document to the collection with ID--> "+ writer.collectionID() + " with name "+documentName, e);

			throw new CYTATOUnrecoverableFault("Failed to create a new document to the collection with ID--> "+ writer.collectionID() + " with name "+documentName );

		}


	}
	
	
	
	/**
	 * This method gets a collectionID and tries to build a
	 * documentReader out of this (to enable read only rights to CM)
	 * @param collectionID
	 * @param scope
	 * @throws Exception  if documentReader could not be built
	 * @return DocumentReader
	 */
	public static DocumentReader getDocumentReaderByID(String collectionID, CYTATOScope scope) throws Exception
	{
		// A construction failure is rethrown as a plain Exception with the original as its cause.
		// The three factory methods below follow the same pattern.
		try
		{
			return new DocumentReader(collectionID, scope);
		}
		catch(Exception e)
		{
			throw new Exception (e);
		}
	}																																																					
	
	
	/**
	 * This method gets a collectionReference and tries to build a
	 * documentReader out of this (to enable read only rights to CM)
	 * @param colRef
	 * @param scope
	 * @throws Exception  if documentReader could not be built
	 * @return DocumentReader
	 */
	public static DocumentReader getDocumentReaderByCollectionReference(CollectionReference colRef, CYTATOScope scope) throws Exception
	{
		try
		{
			return new DocumentReader(colRef, scope);
		}
		catch(Exception e)
		{
			throw new Exception (e);
		}
	}
	
	
	/**
	 * This method gets a collectionID and tries to build a
	 * documentWriter out of this (to enable write rights to CM)
	 * @param collectionID
	 * @param scope
	 * @throws Exception  if documentWriter could not be built
	 * @return DocumentWriter
	 * 				 
	 */	
	public static DocumentWriter getDocumentWriterByID(String collectionID, CYTATOScope scope) throws Exception
	{
		try
		{
			return new DocumentWriter(collectionID, scope);
		}
		catch(Exception e)
		{
			throw new Exception (e);
		}
	}
	
	/**
	 * This method gets a collectionReference and tries to build a
	 * documentWriter out of this (to enable write rights to CM)
	 * @param colRef
	 * @param scope
	 * @throws Exception  if documentWriter could not be built
	 * @return DocumentWriter
	 */
	public static DocumentWriter getDocumentWriterByCollectionReference(CollectionReference colRef, CYTATOScope scope) throws Exception
	{
		try
		{
			return new DocumentWriter(colRef, scope);
		}
		catch(Exception e)
		{
			throw new Exception (e);
		}
	}
	

	/**
	 * This method gets a scope and deletes any OCR Ocropus Collection
	 * 	
	 * @param scope
	 * @return null  
	 */
	public static String deleteAllOCROcropusCollections(CYTATOScope scope)
	{
		String name= 	ocrOcropusCollectionPrefix + scope.getName(); 
		
		try{
			
			List<Collection> collections=
					Collections.findByName(scope, name);
			
			if (collections!=null)
			{
				logger.debug("Going to delete "+collections.size() +" ocrOcropus collections");
				
				// Every collection with the prefixed name is deleted, including the duplicates
				// that the lookup only warns about. If one deletion throws, the loop stops, and
				// the later collections remain.
				for (int i=0; i<collections.size(); i++)
				{
					String collectionId=collections.get(i).getId();
					logger.debug("Deleting ocropusCollection with id='"+ collectionId +"'" );
					CytaToCollections.deleteCytaToCollection(collectionId, true, scope);
				}
			}
			
			// This method always returns null, whether the deletion succeeded, found nothing or
			// failed.
			return null;
			
		}
		catch(Exception e)
		{
			logger.error("An exception was thrown while trying to find OCROcropusCollection with name: " + name);
			return null;
		}
	}


	/**
	 * Looks up a document by name and returns the URI of the first match
	 * @return the document URI or null if no document has that name
	 */
	public static String findDocumentCMReferenceFromName(DocumentReader documentReader, String name, CYTATOScope scope) throws CYTATOFault
	{
		CytaToDocument document=null;
		
		try {

			
			DocumentProjection docProj = Projections.document().with(Projections.NAME);
		
			// Documents are selected by an exact match on their NAME property.
			DocumentProjection proj = docProj.withValue(Projections.NAME, name);
			
			RemoteIterator<CytaToDocument> documentIterator = documentReader.get(proj);
			
			// Only the first match is read. Any other documents with the same name stay unread in
			// the iterator.
			if (!documentIterator.hasNext())
			{
				logger.debug("There are no documents with the name --> " + name);
				return null;
			}
			else {
				logger.debug("There is at least one document in collection");
				document=documentIterator.next();
				
				logger.debug("Found document with URI: "+ document.uri().toString() + " and name: "+name);
				
				return document.uri().toString();
			}

		}catch(Exception e){
			logger.error("Failed to find the uri of the document with name: " + name + ". An exception was thrown", e);
			// The cause is attached here, unlike in createOCRDocument.
			throw new CYTATOUnrecoverableFault(e,"Failed to find the uri of the document with name: " + name);
		}
	}

	
	/**
	 * Logs the URI and ID of at most the first six documents of a collection
	 */
	public static void printCollectionDocs(String collectionId, CYTATOScope scope)
	{
		DocumentProjection  dp=Projections.document();
		DocumentReader cmReader;
		try {
			logger.debug("Getting documents of collection: " + collectionId);
			// A fresh reader is opened for this call. Any failure, including one on a single
			// document, is logged and swallowed, so this method never throws.
			cmReader = new DocumentReader(collectionId, scope);
			RemoteIterator<CytaToDocument> documentIterator = cmReader.get(dp);	
			CytaToDocument document;
			String uri;
			int i=0;
			logger.debug("Collection documents:");
			
			 while (documentIterator.hasNext())
			 {
				 
				 document = documentIterator.next();
				 uri=document.uri().toURL().toString();
				 
				 String id=document.id();
				 logger.debug("document uri: " + uri + " id: "+id);
				 
				 // The count is pre-incremented after each document is logged, so the loop stops
				 // once the sixth document has been logged.
				 if (++i>5)
				 {
					 logger.debug("There are more than "+i+ " documents.");
					 break;
				 }
					 
				 	
			 }
			
		} catch (Exception e) {
			logger.error("Exception occured"+e);
			e.printStackTrace();
		}
		
	}
	
	
	

	public static void main(String args[]) throws Exception
		{
	
			// args[0] is the scope expression. Running without arguments throws
			// ArrayIndexOutOfBoundsException.
			CYTATOScope scope=CYTATOScope.getScope(args[0]);
			
			logger.debug("Creating OCRFilesCollection now");
			CollectionReference ocrFilesCollectionReference = createOCROcropusCollection(scope);
			
			logger.debug("Created OCRFilesCollection now with collectionId: "+ ocrFilesCollectionReference.getCollectionID());
			
			DocumentWriter writer =getDocumentWriterByCollectionReference(ocrFilesCollectionReference, scope);
			
			logger.debug("Reading 2 files of OCR under "+ System.getenv("GLOBUS_LOCATION"));
			
			// The file is read from the GLOBUS_LOCATION directory. If the variable is unset, the
			// path starts with "null/".
			FileInputStream ocropusFile= new FileInputStream(System.getenv("GLOBUS_LOCATION")+"/ocrjob.sh");
			
			logger.debug("Creating ocropus document ");
			// The document is stored under the name that OCRServiceFactory looks up, not under the
			// name of the file that was read.
			createOCRDocument(writer, "ocropus.tar.gz.gz", ocropusFile,scope);
			ocropusFile.close();
			
			printCollectionDocs(ocrFilesCollectionReference.getCollectionID(),scope);
		
		
	
			
	}

}
