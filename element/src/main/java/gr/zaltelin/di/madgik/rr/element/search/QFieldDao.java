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
 * A proxy class for Querying {@link FieldDao}
 * objects. This class is used by JDO during querying just to express the conditions. Do not construct objects of this
 * class directly.
 */
public class QFieldDao extends PersistableExpressionImpl<FieldDao> implements PersistableExpression<FieldDao>
{
	/**
	 * Single shared "this" candidate built at class load; candidate() hands back this instance
	 * every time.
	 */
	public final static QFieldDao jdoCandidate=candidate("this");
	/**
	 * Member path names below must equal the FieldDao persistent field names; a renamed field
	 * needs its string here changed too.
	 */
	public final StringExpression ID;
	public final ObjectExpression<Long> timestamp;
	public final StringExpression name;
	public final StringExpression description;
	public final CollectionExpression searchables;
	public final CollectionExpression presentables;
	
	/**
	 * Build a candidate proxy of a specific name. This candidate will appear in the JDOQL query as defined by the name
	 *
	 * @param name JDOQL name to be used
	 * @return The corresponding proxy instance
	 */
	public static QFieldDao candidate(String name)
	{
		// The depth value 5 is unused by the constructor, so only the null parent and name matter.
		return new QFieldDao(null, name, 5);
	}
	
	/**
	 * Build a candidate proxy of the defined class.
	 *
	 * @return The corresponding proxy instance
	 */
	public static QFieldDao candidate()
	{
		// No new object is built; all callers share one proxy.
		return jdoCandidate;
	}
	
	/**
	 * Build a query parameter proxy with the provided name.
	 *
	 * @param name The name used in the JDOQL query
	 */
	public static QFieldDao parameter(String name)
	{
		// The class argument types the parameter as FieldDao for comparisons against other
		// FieldDao paths.
		return new QFieldDao(FieldDao.class, name, ExpressionType.PARAMETER);
	}
	
	/**
	 * Build a variable proxy with the provided name.
	 *
	 * @param name The name of use in the JDOQL query
	 */
	public static QFieldDao variable(String name)
	{
		return new QFieldDao(FieldDao.class, name, ExpressionType.VARIABLE);
	}
	
	// Constructors for primary expression and subexpression(s)
	public QFieldDao(PersistableExpression parent, String name, int depth)
	{
		super(parent, name);
		// Both constructors assign the same six members; keep them in step, since each final field
		// must be set on every path.
		this.ID=new StringExpressionImpl(this, "ID");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.name=new StringExpressionImpl(this, "name");
		this.description=new StringExpressionImpl(this, "description");
		this.searchables=new CollectionExpressionImpl(this, "searchables");
		this.presentables=new CollectionExpressionImpl(this, "presentables");
	}
	
	// Constructors for type-specific parameters and variables
	public QFieldDao(Class type, String name, ExpressionType exprType)
	{
		super(type, name, exprType);
		this.ID=new StringExpressionImpl(this, "ID");
		this.timestamp=new ObjectExpressionImpl(this, "timestamp");
		this.name=new StringExpressionImpl(this, "name");
		this.description=new StringExpressionImpl(this, "description");
		this.searchables=new CollectionExpressionImpl(this, "searchables");
		this.presentables=new CollectionExpressionImpl(this, "presentables");
	}
}
