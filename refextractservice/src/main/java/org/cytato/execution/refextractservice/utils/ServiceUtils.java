/*
 * Static helpers with no shared state. GetWorkflowEngineEndpoint turns a scope name into one
 * engine address taken from that scope's registry cache. GetWorkflowEnginePortType takes such an
 * address and the same scope name, and returns a port whose calls are made in that scope. The
 * other helpers format the current time and read whole files, either as raw bytes or as UTF-8
 * text.
 */
package org.cytato.execution.refextractservice.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReference;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.application.framework.core.cache.RIsManager;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.execution.workflowengine.service.stubs.WorkflowEngineServicePortType;
import org.cytato.execution.workflowengine.service.stubs.service.WorkflowEngineServiceAddressingLocator;
import org.cytato.informationsystem.cache.SrvType;

/**
 * Helpers of the job-submitting services: the Workflow Engine of a scope, dates and files.
 */
public class ServiceUtils {

	/**
	 * One of the Workflow Engine endpoints registered in the scope, chosen at random.
	 */
	public static String GetWorkflowEngineEndpoint(String scope) throws Exception {
		// The scope name is parsed into a CYTATOScope before the cache is asked for simple-type
		// endpoints of that service class and name.
		EndpointReference[] engines = RIsManager.getInstance().getISCache(CYTATOScope.getScope(scope)).getEPRsFor("Execution", "WorkflowEngineService", SrvType.SIMPLE.name());
		// An empty answer fails here with the scope in the message, where otherwise nextInt(0)
		// would throw IllegalArgumentException.
		if (engines.length == 0)
			throw new Exception("No Workflow Engine is registered in scope " + scope);
		// Each registered engine is equally likely: with three engines, nextInt(3) gives 0, 1 or
		// 2.
		return engines[new Random().nextInt(engines.length)].getAddress().toString();
	}

	/**
	 * The port of the Workflow Engine at the endpoint, its calls made in the scope.
	 */
	public static WorkflowEngineServicePortType GetWorkflowEnginePortType(String scope, String endpoint) throws Exception {
		EndpointReferenceType epr = new EndpointReferenceType();
		// An endpoint that is not a valid URI fails here.
		epr.setAddress(new Address(endpoint));
		WorkflowEngineServicePortType wf = new WorkflowEngineServiceAddressingLocator().getWorkflowEngineServicePortTypePort(epr);
		// The cast relies on the proxy implementing the port interface it wraps; no security
		// managers are passed.
		return (WorkflowEngineServicePortType) CYTATORemotePortTypeContext.getProxy(wf, CYTATOScope.getScope(scope), new CYTATOSecurityManager[0]);
	}

	public static String getStringDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static boolean fileExists(String fileName) {
		// Gives false for a directory or a missing path.
		return new File(fileName).isFile();
	}

	public static String GetStringFilePayload(String fileName) throws IOException {
		// Malformed UTF-8 becomes replacement characters; it does not throw.
		return new String(GetByteFilePayload(fileName), StandardCharsets.UTF_8);
	}

	public static byte[] GetByteFilePayload(String fileName) throws IOException {
		// Reads the whole file into memory; a missing file throws NoSuchFileException, an
		// IOException.
		return Files.readAllBytes(Paths.get(fileName));
	}
}
