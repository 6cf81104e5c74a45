/*
 * Persistent record of an execution server, keyed by ID, with host name, port kept as a string,
 * functionality, hosting node and scopes. It declares no constructor or accessors.
 */
package gr.zaltelin.di.madgik.rr.element.execution;

import java.util.Set;

import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QExecutionServerDao}.
 */
@PersistenceCapable
public class ExecutionServerDao
{
	@PrimaryKey
	private String ID;
	private Long timestamp;
	private String hostname;
	private String port;
	private String functionality;
	private String hostingNode;
	@Join
	private Set<String> scopes;
}
