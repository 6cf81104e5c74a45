package gr.zaltelin.di.madgik.rr.element.metadata;

import org.datanucleus.api.jdo.query.CollectionExpressionImpl;
import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.api.jdo.query.ObjectExpressionImpl;
import org.datanucleus.api.jdo.query.PersistableExpressionImpl;
import org.datanucleus.api.jdo.query.StringExpressionImpl;
import org.datanucleus.query.typesafe.CollectionExpression;
import org.datanucleus.query.typesafe.ObjectExpression;
import org.datanucleus.query.typesafe.PersistableExpression;
import org.datanucleus.query.typesafe.StringExpression;

/**
 * A proxy class for Querying {@link ElementMetadataDao}
 * objects. This class is used by JDO during querying just to express the conditions. Do not construct objects of this
 * class directly.
 */
public class QElementMetadataDao extends PersistableExpressionImpl<ElementMetadataDao> implements PersistableExpression<ElementMetadataDao>
{
	/**
	 * Shared "this" candidate, created once at class load; candidate() always returns this same
	 * instance.
	 */
	public final static QElementMetadataDao jdoCandidate=candidate("this");
	/**
	 * Each member name string must match the persistent field name exactly, including the
	 * capitalised "ID" and "FieldNamePropertyName".
	 */
	public final StringExpression ID;
	public final StringExpression type;
	public final ObjectExpression<Long> timestamp;
	public final ObjectExpression<Long> metadataTimestamp;
	public final CollectionExpression propertyKeys;
	public final CollectionExpression propertyValues;
	public final StringExpression FieldNamePropertyName;
	
	/**
	 * Build a candidate proxy of a specific name. This candidate will appear in the JDOQL query as defined by the name
	 *
	 * @param name JDOQL name to be used
	 * @return The corresponding proxy instance
	 */
	public static QElementMetadataDao candidate(String name)
	{
		// The depth of 5 is ignored by the constructor body; only the null parent and the name
		// reach the superclass.
		return new QElementMetadataDao(null, name, 5);
	}
	
	/**
	 * Build a candidate proxy of the defined class.
	 *
	 * @return The corresponding proxy instance
	 */
	public static QElementMetadataDao candidate()
	{
		// Returns the shared instance rather than a fresh proxy, so callers wanting a differently
		// named alias must use candidate(String).
		return jdoCandidate;
	}
	
	/**
	 * Build a query parameter proxy with the provided name.
	 *
	 * @param name The name used in the JDOQL query
	 */
	public static QElementMetadataDao parameter(String name)
	{
		// Passing ElementMetadataDao.class types the parameter so it can stand for a whole
		// metadata object in a filter.
		return new QElementMetadataDao(ElementMetadataDao.class, name, ExpressionType.PARAMETER);
	}
	
	/**
	 * Build a variable proxy with the provided name.
	 *
	 * @param name The name of use in the JDOQL query
	 */
	public static QElementMetadataDao variable(String name)
	{
		return new QElementMetadataDao(ElementMetadataDao.class, name, ExpressionType.VARIABLE);
	}
	
	// Constructors for primary expression and subexpression(s)
	public QElementMetadataDao(PersistableExpression parent, String name, int depth)
	{
		super(parent, name);
		// The member list here must stay identical to the one in the other constructor; every
		// final field must be assigned in both.
		this.ID=new StringExpressionImpl(this, "ID");
		this.type=new StringExpressionImpl(this, "type");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.metadataTimestamp=new ObjectExpressionImpl(this, "metadataTimestamp");
		this.propertyKeys=new CollectionExpressionImpl(this, "propertyKeys");
		this.propertyValues=new CollectionExpressionImpl(this, "propertyValues");
		// The path name keeps the same capitalisation as the Java field, because it is matched
		// literally.
		this.FieldNamePropertyName=new StringExpressionImpl(this, "FieldNamePropertyName");
	}
	
	// Constructors for type-specific parameters and variables
	public QElementMetadataDao(Class type, String name, ExpressionType exprType)
	{
		super(type, name, exprType);
		this.ID=new StringExpressionImpl(this, "ID");
		this.type=new StringExpressionImpl(this, "type");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.metadataTimestamp=new ObjectExpressionImpl(this, "metadataTimestamp");
		this.propertyKeys=new CollectionExpressionImpl(this, "propertyKeys");
		this.propertyValues=new CollectionExpressionImpl(this, "propertyValues");
		this.FieldNamePropertyName=new StringExpressionImpl(this, "FieldNamePropertyName");
	}
}
