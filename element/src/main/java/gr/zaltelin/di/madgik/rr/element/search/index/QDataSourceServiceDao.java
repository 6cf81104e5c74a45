/*
 * Builds typesafe JDOQL expressions over DataSourceServiceDao, one per persistent field, hung off
 * a root expression. Callers take the shared candidate() root, or a parameter or variable root,
 * then combine members such as endpoint, hostingNode or scopes into query filters. The subclasses
 * for specific service kinds inherit all of these members.
 */
package gr.zaltelin.di.madgik.rr.element.search.index;

import org.datanucleus.api.jdo.query.CollectionExpressionImpl;
import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.api.jdo.query.ObjectExpressionImpl;
import org.datanucleus.api.jdo.query.PersistableExpressionImpl;
import org.datanucleus.api.jdo.query.StringExpressionImpl;
import org.datanucleus.query.typesafe.CollectionExpression;
import org.datanucleus.query.typesafe.ObjectExpression;
import org.datanucleus.query.typesafe.PersistableExpression;
import org.datanucleus.query.typesafe.StringExpression;

public class QDataSourceServiceDao extends PersistableExpressionImpl<DataSourceServiceDao>
		implements PersistableExpression<DataSourceServiceDao> {
	/**
	 * Shared root named "this", created during class initialisation; candidate() with no argument
	 * always returns this same object.
	 */
	public static final QDataSourceServiceDao jdoCandidate = candidate("this");
	public final StringExpression ID;
	public final ObjectExpression<Long> timestamp;
	public final StringExpression endpoint;
	public final StringExpression hostingNode;

	/**
	 * Gives a parentless root under a caller-chosen name, for queries that need a candidate alias
	 * other than "this".
	 */
	public static QDataSourceServiceDao candidate(String name) {
		return new QDataSourceServiceDao(null, name, 5);
	}

	public static QDataSourceServiceDao candidate() {
		return jdoCandidate;
	}

	public static QDataSourceServiceDao parameter(String name) {
		return new QDataSourceServiceDao(DataSourceServiceDao.class, name, ExpressionType.PARAMETER);
	}

	public static QDataSourceServiceDao variable(String name) {
		return new QDataSourceServiceDao(DataSourceServiceDao.class, name, ExpressionType.VARIABLE);
	}

	public final StringExpression functionality;
	public final StringExpression type;
	public final CollectionExpression dataSources;
	public final CollectionExpression scopes;

	public QDataSourceServiceDao(PersistableExpression parent, String name, int depth) {
		super(parent, name);
		// The field names here must match the persisted class, since the query resolves each
		// expression by this path below its root.
		this.ID = new StringExpressionImpl(this, "ID");
		this.timestamp = new ObjectExpressionImpl(this, "timestamp");
		this.endpoint = new StringExpressionImpl(this, "endpoint");
		this.hostingNode = new StringExpressionImpl(this, "hostingNode");
		this.functionality = new StringExpressionImpl(this, "functionality");
		this.type = new StringExpressionImpl(this, "type");
		this.dataSources = new CollectionExpressionImpl(this, "dataSources");
		this.scopes = new CollectionExpressionImpl(this, "scopes");
	}

	/**
	 * Assigns the same eight members again, because final fields have to be set in every
	 * constructor.
	 */
	public QDataSourceServiceDao(Class type, String name, ExpressionType exprType) {
		super(type, name, exprType);
		this.ID = new StringExpressionImpl(this, "ID");
		this.timestamp = new ObjectExpressionImpl(this, "timestamp");
		this.endpoint = new StringExpressionImpl(this, "endpoint");
		this.hostingNode = new StringExpressionImpl(this, "hostingNode");
		this.functionality = new StringExpressionImpl(this, "functionality");
		this.type = new StringExpressionImpl(this, "type");
		this.dataSources = new CollectionExpressionImpl(this, "dataSources");
		this.scopes = new CollectionExpressionImpl(this, "scopes");
	}
}
