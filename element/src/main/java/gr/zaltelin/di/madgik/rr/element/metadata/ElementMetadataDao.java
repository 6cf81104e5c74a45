/*
 * Persistent metadata record keyed by ID, with a type and two separate timestamps. It declares no
 * accessors.
 */
package gr.zaltelin.di.madgik.rr.element.metadata;

import java.util.Set;

import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QElementMetadataDao}.
 */
@PersistenceCapable
public class ElementMetadataDao
{
	@PrimaryKey
	private String ID;
	private String type;
	private Long timestamp;
	private Long metadataTimestamp;
	/**
	 * Keys and values are two independent joined string sets, each mapped to its own join table.
	 */
	@Join
	private Set<String> propertyKeys;
	@Join
	private Set<String> propertyValues;
	private String FieldNamePropertyName;
}
