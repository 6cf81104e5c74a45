/*
 * Takes an indexing request, validates and normalises it, then finds the indexer jar in content
 * management and a Hadoop gateway in the current scope. It builds a Hadoop job description from
 * these and submits it to the workflow engine located for the same scope. Once the engine returns
 * an execution id, it creates and stores a new IndexerServiceResource from sixteen positional
 * values, which must follow the order IndexerServiceResource.initialise reads them in. The caller
 * gets back that resource's endpoint reference, which IndexerService later uses to read status and
 * job info. Any exception inside submit is logged and rethrown as a plain Exception that keeps
 * only the original message.
 */
package org.cytato.execution.indexerservice;

import gr.zaltelin.di.madgik.environment.hint.EnvHint;
import gr.zaltelin.di.madgik.environment.hint.EnvHintCollection;
import gr.zaltelin.di.madgik.environment.hint.NamedEnvHint;
import gr.zaltelin.di.madgik.environment.is.elements.NodeInfo;
import gr.zaltelin.di.madgik.is.InformationSystem;

import org.apache.axis.components.uuid.UUIDGen;
import org.apache.axis.components.uuid.UUIDGenFactory;
import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.porttypes.CYTATOPortType;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.state.GCUBEWSHome;
import org.cytato.common.core.state.GCUBEWSResourceKey;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.gcubedocumentlibrary.io.DocumentReader;
import org.cytato.execution.indexerservice.stubs.Submit;
import org.cytato.execution.indexerservice.stubs.SubmitResponse;
import org.cytato.execution.indexerservice.utils.CMUtils;
import org.cytato.execution.indexerservice.utils.ServiceUtils;
import org.cytato.execution.workflowengine.service.stubs.HADOOPArgumentResource;
import org.cytato.execution.workflowengine.service.stubs.HADOOPConfig;
import org.cytato.execution.workflowengine.service.stubs.HADOOPJarResource;
import org.cytato.execution.workflowengine.service.stubs.HADOOPMainResource;
import org.cytato.execution.workflowengine.service.stubs.HADOOPOutputResource;
import org.cytato.execution.workflowengine.service.stubs.HADOOPParams;
import org.cytato.execution.workflowengine.service.stubs.HADOOPResource;
import org.cytato.execution.workflowengine.service.stubs.WorkflowEngineServicePortType;

public class IndexerServiceFactory extends CYTATOPortType
{
	CYTATOLog	logger				= new CYTATOLog(IndexerServiceFactory.class);
	/**
	 * One UUID generator shared by all factory instances supplies the key of each new resource, so
	 * every submission gets a distinct resource.
	 */
	protected static final UUIDGen	uuidGen	= UUIDGenFactory.getUUIDGen();
	
	/**
	 * Resolves the CM reference in three steps: find the indexer job collection id for the scope,
	 * open a document reader on that collection, then look up the document named "indexer.jar" in
	 * it. Returns null only when the collection is missing here; what comes back for a missing
	 * document is decided by CMUtils.
	 */
	private String getIndexerJarCMReference() throws Exception 
	{
        CYTATOScope scope= ServiceContext.getContext().getScope();

        logger.debug("Searching for indexerJobCollection in scope:"+scope);
        String indexerJobCollectionId = CMUtils.getIndexerJobCollection(scope);
        
        if (indexerJobCollectionId == null) // we didn't find indexerJobCollection
        {
        	logger.debug("Did not find indexerJobCollection in scope "+scope+", we can't perform Indexer ");
        	return null;
        }
        
        logger.debug("Found IndexerCollection id: " + indexerJobCollectionId + " scope:"+scope);
        
        // have the id, get the Reader over the collection
        logger.debug("Getting reader on indexer document by collectionId:" + indexerJobCollectionId + " scope:"+scope);
        DocumentReader reader = CMUtils.getDocumentReaderByID(indexerJobCollectionId, scope);
        
        logger.debug("Searching for document with name \"indexer.jar\"");
        String indexerCMReference = CMUtils.findDocumentCMReferenceFromName(reader, "indexer.jar", scope);
        return indexerCMReference;
	}

	public SubmitResponse submit(Submit request) throws Exception
	{
		try 
		{
			CYTATOScope scope = getServiceContext().getScope();
			
			// The input location is trimmed before the check, so a value made only of spaces is
			// rejected like an empty one.
			if (request.getInputLocation() == null || request.getInputLocation().trim().equals(""))
			{
				logger.error("Error in calling submit() of IndexerService, no input location was given");
				throw new CYTATOFault(new String[]{"To submit an Indexer Job you must give an input location"}); //FIXME define more specific cause of failure

			}
			
			// A shard count of zero or less falls back to five. For example, a request with -3
			// shards sends "5" as the third job argument.
			if (request.getShardsNumber() <= 0)
				request.setShardsNumber(5);
			
			// A null owner becomes "", so the resource never receives null from this path.
			if ((request.getOwner() == null) || (request.getOwner().equals("")))
				request.setOwner("");
						
			String indexerCMReference = null;
			try
			{
				// Any failure of the lookup is replaced by an exception that names only the scope.
				// The cause's message survives only in the error log.
				indexerCMReference = getIndexerJarCMReference();
			}
			catch(Exception ex)
			{
				logger.error("Error getting indexer.jar CMReference: " + ex.getMessage());
				throw new Exception("Exception while trying to find indexing.jar CMReference in scope: " + scope);
			}
			
			// null here means the lookup found nothing, so the job cannot run without the jar.
			if(indexerCMReference == null)
				throw new Exception("You must use org.cytato.execution.indexerservice.utils.UploadIndexerJarClient to upload indexer.jar in Content Management System in scope " + scope);
	
			logger.debug("Indexer is going to use indexer.jar with CMSReference: " + indexerCMReference);

			//check if there is hadoop in the scope
			EnvHintCollection hints = new EnvHintCollection();
			// The scope is passed as a named hint so that the gateway search stays within the
			// caller's scope.
			hints.AddHint(new NamedEnvHint("CytaToActionScope", new EnvHint(getServiceContext().getScope().toString())));
			
			// A missing gateway only logs a warning. The submission still goes ahead with both
			// locations unchanged.
			NodeInfo hadoopNode = InformationSystem.GetMatchingNode(null, "hadoop.gateway == true", hints);
			
			if (hadoopNode == null)
				logger.warn("Could not find hadoop gateway in scope");
			
			if (!request.getInputLocation().startsWith("hdfs://") && hadoopNode != null)
			{
				String hadoopPrefix = hadoopNode.getExtension("hadoopLocationPrefix");
				
				if(hadoopPrefix != null)
				{
					request.setInputLocation(hadoopPrefix + request.getInputLocation());
					// A missing output location stays missing, so the check further down refuses it.
					if(request.getOutputLocation() != null && !request.getOutputLocation().equals(""))
						request.setOutputLocation(hadoopPrefix + request.getOutputLocation());
			    	logger.debug("We found hadoop prefix in scope: "+hadoopPrefix);
				}
				else
			    	logger.debug("We did not find hadoop prefix in GHNLabels.xml file in scope");
			}
						
			//prepare workflow engine parameters for indexing
			HADOOPParams params = new HADOOPParams();		
			HADOOPConfig conf = new HADOOPConfig();
			conf.setChokeProgressEvents(true);
			conf.setChokePerformanceEvents(true);
			params.setConfig(conf);
			
			HADOOPResource res = new HADOOPResource();

			HADOOPMainResource mainResource = new HADOOPMainResource();
			mainResource.setResourceValue("IndexerJob");
			res.setMain(mainResource);

			HADOOPJarResource jarResource = new HADOOPJarResource();
			// The jar is not expected in HDFS. It is described by the CM reference found above and
			// exposed to the job under the key "indexing.jar", which differs from the document
			// name "indexer.jar" that was searched for in CM.
			jarResource.setHdfsPresent(false);
			jarResource.setResourceKey("indexing.jar");
			jarResource.setResourceAccess("CMSReference");
			jarResource.setResourceReference(indexerCMReference);
			
			res.setJar(jarResource);
			
			HADOOPOutputResource outputResource = new HADOOPOutputResource();
			// This check runs only after the CM lookup and the gateway search, so a request
			// without an output location still pays for both lookups before it fails.
			if(request.getOutputLocation() == null || request.getOutputLocation().equals(""))
				throw new Exception("You gave no output location");
			outputResource.setResourceKey(request.getOutputLocation());
			outputResource.setCleanup(false);
			res.setOutputs(new HADOOPOutputResource[]{outputResource});
			
			// The job receives three arguments, ordered 0 to 2: the input location, the output
			// location (both already prefixed if a prefix applied) and the shard count as a
			// decimal string.
			HADOOPArgumentResource[] argResources = new HADOOPArgumentResource[3];
			
			//this is the input location for hdfs
			argResources[0] = new HADOOPArgumentResource();
			argResources[0].setOrder(0);
			argResources[0].setResourceValue(request.getInputLocation());
			
			//this is the output location for hdfs where the index will be placed
			argResources[1] = new HADOOPArgumentResource();
			argResources[1].setOrder(1);
			argResources[1].setResourceValue(request.getOutputLocation());
			
			//argument to let indexer know on how many shards to split output index
			argResources[2] = new HADOOPArgumentResource();
			argResources[2].setOrder(2);
			argResources[2].setResourceValue(request.getShardsNumber() + "");
			
			res.setArguments(argResources);
			params.setHadoopResources(res);
			
			//Find the Scope and the Endpoint of the Workflow Engine
			String Scope = getServiceContext().getScope().toString();
			logger.info("Locating Workflow Engine endpoint");
			// The endpoint found here is also stored in the resource as its engine URL, and
			// jobInfo reports it back.
			String endpoint = ServiceUtils.GetWorkflowEngineEndpoint(Scope);
			logger.debug("Located Workflow Engine endpoint: "+endpoint);
			// adaptHADOOP on this port type returns the execution id that is logged and stored in
			// the new resource.
			WorkflowEngineServicePortType wf = ServiceUtils.GetWorkflowEnginePortType(Scope, endpoint);
			
			//Call the Workflow Engine
			String ExecutionID = wf.adaptHADOOP(params);
			logger.info("Submited Indexer job successfully (ExecutionId: "+ ExecutionID + " Scope: " + Scope + " WFE Endpoint: " + endpoint + " )");
			
			//create a new IndexerService resource
			CYTATOStatefulPortTypeContext ptcxt= StatefulContext.getPortTypeContext();
			GCUBEWSHome home=ptcxt.getWSHome();
			GCUBEWSResourceKey key=ptcxt.makeKey(uuidGen.nextUUID());
			// The sixteen values must match IndexerServiceResource.initialise index by index: job
			// name, status text, submit and last-poll dates (both now), completed false, three
			// storage ids as "null", input, output, empty error and error details, execution id,
			// engine endpoint, owner, scope.
			IndexerServiceResource resource=(IndexerServiceResource)home.create(key,
					new Object[]{request.getJobName(),
					"Indexer Job is running",
					ServiceUtils.getStringDate(),
					ServiceUtils.getStringDate(),
					false,
					"null",
					"null",
					"null",
					request.getInputLocation(),
					request.getOutputLocation(),
					"",
					"",
					ExecutionID,
					endpoint,
					request.getOwner(),
					Scope
					});
			
			// The new resource is persisted before its endpoint reference is returned to the
			// caller.
			resource.store();
			logger.debug("IndexerService resource was just created with ID (CytaToWSResourceKey) "+resource.getID());

			// constructs a response message object
			SubmitResponse response = new SubmitResponse();
			response.setEndpointReference(resource.getEPR());
			return response;
		} 
		catch (Exception e)
		{
			// The CYTATOFault raised for a missing input location is caught here too. The caller
			// therefore sees a plain Exception whose message starts with "In
			// LookupFactoryService.createResource: ", not the fault type.
			logger.error("Unable to create lookup resource", e);
			throw new Exception("In LookupFactoryService.createResource: "+e.getMessage());
		}
	}

	@Override
	protected CYTATOServiceContext getServiceContext()
	{
		// IndexerService returns the same context, so both port types work with the same scope.
		return ServiceContext.getContext();
	}

}
