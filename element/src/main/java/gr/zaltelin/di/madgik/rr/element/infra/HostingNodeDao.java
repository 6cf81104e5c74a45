package gr.zaltelin.di.madgik.rr.element.infra;

import java.util.Set;

import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QHostingNodeDao}.
 */
@PersistenceCapable
public class HostingNodeDao
{
	@PrimaryKey
	private String ID;
	private Long timestamp;
	/**
	 * These are separate unordered sets without duplicates, and no index links a key to a value.
	 */
	@Join
	private Set<String> pairKeys;
	@Join
	private Set<String> pairValues;
	@Join
	private Set<String> scopes;
}
