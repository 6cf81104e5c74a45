package org.cytato.execution.textExtraction.job.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.contentmanager.stubs.calls.ManagerCall;
import org.cytato.contentmanagement.contentmanager.stubs.model.protocol.URIs;
import org.cytato.contentmanagement.gcubedocumentlibrary.io.DocumentWriter;
import org.cytato.contentmanagement.gcubemodellibrary.elements.CytaToDocument;

/**
 * Identity of one stored object. oid and colID each have two accessor pairs (Oid/ObjectId,
 * ColID/CollectionID) that read and write the same field.
 */
public class JobDigitalObject {
    private String oid, uri, colID, colName;
    String scope;
    private String title;
	private String metadataID;

    
    
    public String getOid(){
        return oid;
    }
    
    public void setOid(String oid){
        this.oid=oid;
    }
    
    public String getUri(){
        return uri;
    }
    
    public void setUri(String uri){
        this.uri=uri;
    }
    
    public String getColID(){
        return colID;
    }
    
    public void setColID(String colID){
        this.colID=colID;
    }
    
    public String getColName(){
        return colName;
    }
    
    public void setColName(String colName){
        this.colName=colName;
    }
    
    public String getObjectId(){
        return oid;
    }
    
    public void setObjectId(String oid){
        this.oid=oid;
    }
    
    public String getCollectionID(){
        return colID;
    }
    
    public void setCollectionID(String colID){
        this.colID=colID;
    }
    
    public void setMetadataID(String metadataId){
    	metadataID = metadataId;
    }
    
    public String getMetadataID(){
    	return metadataID;
    }
    
    public String getScope(){
    	return scope;
	}
	
	public void setScope(String scope){
		this.scope=scope;
    }
    public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
    
    /**
     * The session argument is stored as the scope. The uri is built from colID and oid only when
     * both are non-null, so a null oid or colID leaves uri null. metadataID and title start as empty
     * strings, not null.
     */
    public JobDigitalObject(String session, String oid, String colID){
    	this.scope=session;
        this.oid=oid;
        this.colID=colID;
        this.metadataID="";
        System.out.println("The oid is: "+this.oid);
        if (oid != null && colID != null){
        uri = URIs.make(colID, oid).toString();
        }
        title = "";
    }
    /**
     * Copies the stream into memory, stores it as a new document in the collection, and returns an
     * object for the new id. A failure to read the stream, to open the writer or to add the document
     * is thrown, and nothing is stored.
     */
    public static JobDigitalObject createNewDigitalObject(String collectionID, InputStream content, String fileName, String scope, String mimeType) throws Exception{
    	
    	// The stream is read to its end in 512-byte chunks but is never closed here, so closing it
    	// stays with the caller.
    	ByteArrayOutputStream temp = new ByteArrayOutputStream();
    	byte[] buffer = new byte[512];
    	int c;
    	try {
			while((c = content.read(buffer, 0, buffer.length)) != -1){
				temp.write(buffer, 0, c);
			}
		} catch (IOException e1) {
			throw new IOException("failed to read content to be added", e1);
		} 
    	
    	DocumentWriter writer = null;
		try {
			writer = new DocumentWriter(collectionID, CYTATOScope.getScope(scope));
		} catch (Exception e1) {
			throw e1;
		}
    	CytaToDocument document = new CytaToDocument();
    	document.setCollectionID(collectionID);
    	document.setName(fileName);
    	document.setBytestream(temp.toByteArray()); 
    	document.setMimeType(mimeType);
    	String objectID = null;
		try {
			objectID = writer.add(document);
		} catch (ManagerCall.DiscoveryException e) {
			throw e;
		} catch (CYTATOException e) {
			throw e;
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
    	
    	return new JobDigitalObject(scope, objectID, collectionID);
    }
    
        
}
