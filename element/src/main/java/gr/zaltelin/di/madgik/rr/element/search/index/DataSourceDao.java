/*
 * Persistent base record of a data source, keyed by ID. Subclasses in this package extend it, each
 * passing a fixed type string. The CLASS_NAME discriminator stores each row's class name, so a
 * query on this class also returns subclass rows, while a query on a subclass returns only its
 * own.
 */
package gr.zaltelin.di.madgik.rr.element.search.index;

import java.util.Set;

import javax.jdo.annotations.Discriminator;
import javax.jdo.annotations.DiscriminatorStrategy;
import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QDataSourceDao}.
 */
@PersistenceCapable
@Discriminator(strategy = DiscriminatorStrategy.CLASS_NAME)
public class DataSourceDao
{
	@PrimaryKey
	private String ID;
	private Long timestamp;
	private String type;
	private String functionality;
	@Join
	private Set<String> boundDataSourceServices;
	@Join
	private Set<String> scopes;
	@Join
	private Set<String> fields;
	@Join
	private Set<String> capabilities;

	/**
	 * Sets only ID, type and scopes, storing the scopes set as passed. The remaining fields stay
	 * null.
	 */
	public DataSourceDao(String ID, String type, Set<String> scopes)
	{
		this.ID = ID;
		this.type = type;
		this.scopes = scopes;
	}

	public String getID()
	{
		return ID;
	}
}
