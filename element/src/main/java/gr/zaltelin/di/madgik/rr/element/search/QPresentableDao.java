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
 * A proxy class for Querying {@link PresentableDao}
 * objects. This class is used by JDO during querying just to express the conditions. Do not construct objects of this
 * class directly.
 */
public class QPresentableDao extends PersistableExpressionImpl<PresentableDao> implements PersistableExpression<PresentableDao>
{
	/**
	 * Shared "this" candidate built once at class load and returned by candidate().
	 */
	public final static QPresentableDao jdoCandidate=candidate("this");
	/**
	 * Each string passed below must match a PresentableDao persistent field name exactly; a
	 * mismatch only shows up when the query runs.
	 */
	public final StringExpression ID;
	public final ObjectExpression<Long> timestamp;
	public final StringExpression collection;
	public final StringExpression locator;
	/**
	 * Boolean-typed path, so filters on it compare against Boolean values.
	 */
	public final ObjectExpression<Boolean> order;
	public final StringExpression field;
	public final StringExpression expression;
	public final CollectionExpression presentationInfo;
	public final CollectionExpression datasourceScopes;
	
	/**
	 * Build a candidate proxy of a specific name. This candidate will appear in the JDOQL query as defined by the name
	 *
	 * @param name JDOQL name to be used
	 * @return The corresponding proxy instance
	 */
	public static QPresentableDao candidate(String name)
	{
		// The 5 passed as depth is ignored by the constructor; the null parent marks a top-level
		// candidate.
		return new QPresentableDao(null, name, 5);
	}
	
	/**
	 * Build a candidate proxy of the defined class.
	 *
	 * @return The corresponding proxy instance
	 */
	public static QPresentableDao candidate()
	{
		// Returns the single shared instance instead of creating a proxy.
		return jdoCandidate;
	}
	
	/**
	 * Build a query parameter proxy with the provided name.
	 *
	 * @param name The name used in the JDOQL query
	 */
	public static QPresentableDao parameter(String name)
	{
		// Typing the parameter by PresentableDao.class lets a whole object be bound and compared.
		return new QPresentableDao(PresentableDao.class, name, ExpressionType.PARAMETER);
	}
	
	/**
	 * Build a variable proxy with the provided name.
	 *
	 * @param name The name of use in the JDOQL query
	 */
	public static QPresentableDao variable(String name)
	{
		return new QPresentableDao(PresentableDao.class, name, ExpressionType.VARIABLE);
	}
	
	// Constructors for primary expression and subexpression(s)
	public QPresentableDao(PersistableExpression parent, String name, int depth)
	{
		super(parent, name);
		// This member list must match the one in the typed constructor; all nine final fields need
		// assigning in both.
		this.ID=new StringExpressionImpl(this, "ID");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.collection=new StringExpressionImpl(this, "collection");
		this.locator=new StringExpressionImpl(this, "locator");
		this.order=new ObjectExpressionImpl(this, "order");
		this.field=new StringExpressionImpl(this, "field");
		this.expression=new StringExpressionImpl(this, "expression");
		this.presentationInfo=new CollectionExpressionImpl(this, "presentationInfo");
		this.datasourceScopes=new CollectionExpressionImpl(this, "datasourceScopes");
	}
	
	// Constructors for type-specific parameters and variables
	public QPresentableDao(Class type, String name, ExpressionType exprType)
	{
		super(type, name, exprType);
		this.ID=new StringExpressionImpl(this, "ID");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.collection=new StringExpressionImpl(this, "collection");
		this.locator=new StringExpressionImpl(this, "locator");
		this.order=new ObjectExpressionImpl(this, "order");
		this.field=new StringExpressionImpl(this, "field");
		this.expression=new StringExpressionImpl(this, "expression");
		this.presentationInfo=new CollectionExpressionImpl(this, "presentationInfo");
		this.datasourceScopes=new CollectionExpressionImpl(this, "datasourceScopes");
	}
}
