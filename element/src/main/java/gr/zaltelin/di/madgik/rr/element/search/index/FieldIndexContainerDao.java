package gr.zaltelin.di.madgik.rr.element.search.index;

import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QFieldIndexContainerDao}.
 */
@PersistenceCapable
public class FieldIndexContainerDao
{
	/**
	 * Every member is single-valued, so this element needs no join table.
	 */
	@PrimaryKey
	private String ID;
	private Long timestamp;
	private String collection;
	private String language;
	private String field;
	private String fieldType;
	private String expression;
}
