package gr.zaltelin.di.madgik.rr.element.infra;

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
 * A proxy class for Querying {@link HostingNodeDao}
 * objects. This class is used by JDO during querying just to express the conditions. Do not construct objects of this
 * class directly.
 */
public class QHostingNodeDao extends PersistableExpressionImpl<HostingNodeDao> implements PersistableExpression<HostingNodeDao>
{
	/**
	 * Shared "this" candidate that candidate() returns; it is created once when the class loads,
	 * so every query that uses it refers to the same proxy instance.
	 */
	public final static QHostingNodeDao jdoCandidate=candidate("this");
	/**
	 * Each field below is a typed path into the candidate; the string passed to its constructor
	 * must equal the persistent member name, or the query names a member that does not exist.
	 */
	public final StringExpression ID;
	public final ObjectExpression<Long> timestamp;
	public final CollectionExpression pairKeys;
	public final CollectionExpression pairValues;
	public final CollectionExpression scopes;
	
	/**
	 * Build a candidate proxy of a specific name. This candidate will appear in the JDOQL query as defined by the name
	 *
	 * @param name JDOQL name to be used
	 * @return The corresponding proxy instance
	 */
	public static QHostingNodeDao candidate(String name)
	{
		// The depth argument is accepted but both constructors ignore it, so the value 5 has no
		// effect here; a null parent makes this a top-level candidate.
		return new QHostingNodeDao(null, name, 5);
	}
	
	/**
	 * Build a candidate proxy of the defined class.
	 *
	 * @return The corresponding proxy instance
	 */
	public static QHostingNodeDao candidate()
	{
		// Returns the shared instance instead of building a new one, so repeated calls yield the
		// same object.
		return jdoCandidate;
	}
	
	/**
	 * Build a query parameter proxy with the provided name.
	 *
	 * @param name The name used in the JDOQL query
	 */
	public static QHostingNodeDao parameter(String name)
	{
		// Parameter proxies are typed by HostingNodeDao.class so a bound value of that type can
		// take part in comparisons.
		return new QHostingNodeDao(HostingNodeDao.class, name, ExpressionType.PARAMETER);
	}
	
	/**
	 * Build a variable proxy with the provided name.
	 *
	 * @param name The name of use in the JDOQL query
	 */
	public static QHostingNodeDao variable(String name)
	{
		return new QHostingNodeDao(HostingNodeDao.class, name, ExpressionType.VARIABLE);
	}
	
	// Constructors for primary expression and subexpression(s)
	public QHostingNodeDao(PersistableExpression parent, String name, int depth)
	{
		super(parent, name);
		// Both constructors set the same members with the same names; a member added to one must
		// be added to the other, since the fields are final and must be assigned in each.
		this.ID=new StringExpressionImpl(this, "ID");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.pairKeys=new CollectionExpressionImpl(this, "pairKeys");
		this.pairValues=new CollectionExpressionImpl(this, "pairValues");
		this.scopes=new CollectionExpressionImpl(this, "scopes");
	}
	
	// Constructors for type-specific parameters and variables
	public QHostingNodeDao(Class type, String name, ExpressionType exprType)
	{
		super(type, name, exprType);
		this.ID=new StringExpressionImpl(this, "ID");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.pairKeys=new CollectionExpressionImpl(this, "pairKeys");
		this.pairValues=new CollectionExpressionImpl(this, "pairValues");
		this.scopes=new CollectionExpressionImpl(this, "scopes");
	}
}
