package gr.zaltelin.di.madgik.rr.element.execution;

import java.util.Set;

import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QExecutionServiceDao}.
 */
@PersistenceCapable
public class ExecutionServiceDao
{
	@PrimaryKey
	private String ID;
	private Long timestamp;
	private String endpoint;
	private String functionality;
	private String hostingNode;
	/**
	 * Scopes go to a join table, one row per distinct scope string.
	 */
	@Join
	private Set<String> scopes;
}
