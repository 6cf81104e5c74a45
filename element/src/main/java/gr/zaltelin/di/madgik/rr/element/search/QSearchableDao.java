package gr.zaltelin.di.madgik.rr.element.search;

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
 * A proxy class for Querying {@link SearchableDao}
 * objects. This class is used by JDO during querying just to express the conditions. Do not construct objects of this
 * class directly.
 */
public class QSearchableDao extends PersistableExpressionImpl<SearchableDao> implements PersistableExpression<SearchableDao>
{
	/**
	 * Shared "this" candidate created at class load; candidate() always returns it.
	 */
	public final static QSearchableDao jdoCandidate=candidate("this");
	/**
	 * Path name strings below must equal the SearchableDao persistent field names exactly.
	 */
	public final StringExpression ID;
	public final ObjectExpression<Long> timestamp;
	public final StringExpression collection;
	public final StringExpression locator;
	public final CollectionExpression capabilities;
	/**
	 * Boolean-typed path for ordering flag comparisons.
	 */
	public final ObjectExpression<Boolean> order;
	public final StringExpression field;
	public final StringExpression expression;
	public final CollectionExpression datasourceScopes;
	
	/**
	 * Build a candidate proxy of a specific name. This candidate will appear in the JDOQL query as defined by the name
	 *
	 * @param name JDOQL name to be used
	 * @return The corresponding proxy instance
	 */
	public static QSearchableDao candidate(String name)
	{
		// The constructor ignores the depth value 5; only the null parent and name are used.
		return new QSearchableDao(null, name, 5);
	}
	
	/**
	 * Build a candidate proxy of the defined class.
	 *
	 * @return The corresponding proxy instance
	 */
	public static QSearchableDao candidate()
	{
		// Returns the one shared proxy rather than a new instance.
		return jdoCandidate;
	}
	
	/**
	 * Build a query parameter proxy with the provided name.
	 *
	 * @param name The name used in the JDOQL query
	 */
	public static QSearchableDao parameter(String name)
	{
		// The class argument types this parameter as SearchableDao for whole-object comparisons.
		return new QSearchableDao(SearchableDao.class, name, ExpressionType.PARAMETER);
	}
	
	/**
	 * Build a variable proxy with the provided name.
	 *
	 * @param name The name of use in the JDOQL query
	 */
	public static QSearchableDao variable(String name)
	{
		return new QSearchableDao(SearchableDao.class, name, ExpressionType.VARIABLE);
	}
	
	// Constructors for primary expression and subexpression(s)
	public QSearchableDao(PersistableExpression parent, String name, int depth)
	{
		super(parent, name);
		// Keep this list identical to the one in the typed constructor; each final field must be
		// assigned on both construction paths.
		this.ID=new StringExpressionImpl(this, "ID");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.collection=new StringExpressionImpl(this, "collection");
		this.locator=new StringExpressionImpl(this, "locator");
		this.capabilities=new CollectionExpressionImpl(this, "capabilities");
		this.order=new ObjectExpressionImpl(this, "order");
		this.field=new StringExpressionImpl(this, "field");
		this.expression=new StringExpressionImpl(this, "expression");
		this.datasourceScopes=new CollectionExpressionImpl(this, "datasourceScopes");
	}
	
	// Constructors for type-specific parameters and variables
	public QSearchableDao(Class type, String name, ExpressionType exprType)
	{
		super(type, name, exprType);
		this.ID=new StringExpressionImpl(this, "ID");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.collection=new StringExpressionImpl(this, "collection");
		this.locator=new StringExpressionImpl(this, "locator");
		this.capabilities=new CollectionExpressionImpl(this, "capabilities");
		this.order=new ObjectExpressionImpl(this, "order");
		this.field=new StringExpressionImpl(this, "field");
		this.expression=new StringExpressionImpl(this, "expression");
		this.datasourceScopes=new CollectionExpressionImpl(this, "datasourceScopes");
	}
}
