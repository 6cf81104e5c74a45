package gr.zaltelin.di.madgik.rr.element.search;

import java.util.Set;

import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QFieldDao}.
 */
@PersistenceCapable
public class FieldDao
{
	@PrimaryKey
	private String ID;
	private Long timestamp;
	private String name;
	private String description;
	/**
	 * Both sets hold plain strings in their own join tables, so JDO maps no relation to other
	 * element classes.
	 */
	@Join
	private Set<String> searchables;
	@Join
	private Set<String> presentables;
}
