/*
 * Describes FieldIndexContainerDao's persistent fields as typesafe JDOQL expressions, so queries
 * can filter on collection, language, field, fieldType and expression values. Every member is a
 * string expression except timestamp, which is an object expression over Long. A query obtains a
 * root through candidate(), parameter or variable, then builds conditions from that root's
 * members.
 */
package gr.zaltelin.di.madgik.rr.element.search.index;

import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.api.jdo.query.ObjectExpressionImpl;
import org.datanucleus.api.jdo.query.PersistableExpressionImpl;
import org.datanucleus.api.jdo.query.StringExpressionImpl;
import org.datanucleus.query.typesafe.ObjectExpression;
import org.datanucleus.query.typesafe.PersistableExpression;
import org.datanucleus.query.typesafe.StringExpression;

public class QFieldIndexContainerDao extends PersistableExpressionImpl<FieldIndexContainerDao>
		implements PersistableExpression<FieldIndexContainerDao> {
	/**
	 * Shared root named "this", created at class initialisation and returned by every call to
	 * candidate().
	 */
	public static final QFieldIndexContainerDao jdoCandidate = candidate("this");
	public final StringExpression ID;
	public final ObjectExpression<Long> timestamp;
	public final StringExpression collection;

	public static QFieldIndexContainerDao candidate(String name) {
		return new QFieldIndexContainerDao(null, name, 5);
	}

	public static QFieldIndexContainerDao candidate() {
		return jdoCandidate;
	}

	/**
	 * Typed by the entity class with no parent, so the name acts as a query parameter rather than
	 * as a path from the candidate.
	 */
	public static QFieldIndexContainerDao parameter(String name) {
		return new QFieldIndexContainerDao(FieldIndexContainerDao.class, name, ExpressionType.PARAMETER);
	}

	public static QFieldIndexContainerDao variable(String name) {
		return new QFieldIndexContainerDao(FieldIndexContainerDao.class, name, ExpressionType.VARIABLE);
	}

	public final StringExpression language;
	public final StringExpression field;
	public final StringExpression fieldType;
	public final StringExpression expression;

	public QFieldIndexContainerDao(PersistableExpression parent, String name, int depth) {

		super(parent, name);

		// Each expression takes this object as parent and the persistent field name as its path,
		// so a rename in the entity must be mirrored here.
		this.ID = new StringExpressionImpl(this, "ID");
		this.timestamp = new ObjectExpressionImpl(this, "timestamp");
		this.collection = new StringExpressionImpl(this, "collection");
		this.language = new StringExpressionImpl(this, "language");
		this.field = new StringExpressionImpl(this, "field");
		this.fieldType = new StringExpressionImpl(this, "fieldType");
		this.expression = new StringExpressionImpl(this, "expression");
	}

	/**
	 * Sets the same seven members as the first constructor, since final fields must be assigned in
	 * every constructor.
	 */
	public QFieldIndexContainerDao(Class type, String name, ExpressionType exprType) {
		super(type, name, exprType);

		this.ID = new StringExpressionImpl(this, "ID");
		this.timestamp = new ObjectExpressionImpl(this, "timestamp");
		this.collection = new StringExpressionImpl(this, "collection");
		this.language = new StringExpressionImpl(this, "language");
		this.field = new StringExpressionImpl(this, "field");
		this.fieldType = new StringExpressionImpl(this, "fieldType");
		this.expression = new StringExpressionImpl(this, "expression");
	}
}
