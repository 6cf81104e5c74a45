/*
 * Persistent record of a data collection, keyed by ID. The constructor sets ID, name and scopes.
 * Only ID and name can be read back. The other fields have no setters.
 */
package gr.zaltelin.di.madgik.rr.element.data;

import java.util.Set;

import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QDataCollectionDao}.
 */
@PersistenceCapable
public class DataCollectionDao
{
	@PrimaryKey
	private String ID;
	private Long timestamp;
	private String name;
	private String description;
	private String collectionType;
	private String creationTime;
	@Join
	private Set<String> scopes;

	/**
	 * The scopes set is stored as passed, not copied, and typesafe queries test it with contains.
	 */
	public DataCollectionDao(String ID, String name, Set<String> scopes)
	{
		this.ID = ID;
		this.name = name;
		this.scopes = scopes;
	}

	public String getID()
	{
		return ID;
	}

	public String getName()
	{
		return name;
	}
}
