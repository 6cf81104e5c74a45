/*
 * Persistent record of a searchable of a collection, keyed by ID, with locator, capabilities,
 * order flag, field and expression. Datasource scopes are kept as a joined string set.
 */
package gr.zaltelin.di.madgik.rr.element.search;

import java.util.Set;

import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QSearchableDao}.
 */
@PersistenceCapable
public class SearchableDao
{
	@PrimaryKey
	private String ID;
	private Long timestamp;
	private String collection;
	private String locator;
	@Join
	private Set<String> capabilities;
	/**
	 * A Boolean object, so it may be null as well as true or false.
	 */
	private Boolean order;
	private String field;
	private String expression;
	@Join
	private Set<String> datasourceScopes;
}
