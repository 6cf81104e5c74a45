/*
 * Exposes the stored members of ExecutionServiceDao as typed DataNucleus JDO query expressions. A
 * root from candidate(), parameter(name) or variable(name) owns one set of member expressions.
 * Through these a query filters on the ID, timestamp, endpoint, functionality, hosting node or
 * scopes of that root.
 */
package gr.zaltelin.di.madgik.rr.element.execution;

import org.datanucleus.api.jdo.query.CollectionExpressionImpl;
import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.api.jdo.query.ObjectExpressionImpl;
import org.datanucleus.api.jdo.query.PersistableExpressionImpl;
import org.datanucleus.api.jdo.query.StringExpressionImpl;
import org.datanucleus.query.typesafe.CollectionExpression;
import org.datanucleus.query.typesafe.ObjectExpression;
import org.datanucleus.query.typesafe.PersistableExpression;
import org.datanucleus.query.typesafe.StringExpression;

public class QExecutionServiceDao
        extends PersistableExpressionImpl<ExecutionServiceDao>
        implements PersistableExpression<ExecutionServiceDao> {
    /**
     * Created once while the class initialises, and shared by every caller of candidate().
     */
    public static final QExecutionServiceDao jdoCandidate = candidate("this");

    /**
     * The string passed in must equal the persisted member name, because the library resolves the
     * member from it when the query is compiled.
     */
    public final StringExpression ID = new StringExpressionImpl(this, "ID");
    public final ObjectExpression<Long> timestamp = new ObjectExpressionImpl(this, "timestamp");
    public final StringExpression endpoint = new StringExpressionImpl(this, "endpoint");
    public final StringExpression functionality = new StringExpressionImpl(this, "functionality");
    public final StringExpression hostingNode = new StringExpressionImpl(this, "hostingNode");
    /**
     * Raw collection expression, so predicates on scopes are not type checked against its
     * elements.
     */
    public final CollectionExpression scopes = new CollectionExpressionImpl(this, "scopes");

    /**
     * A null parent makes the result a root expression named by the argument.
     */
    public static QExecutionServiceDao candidate(String name) {
        return new QExecutionServiceDao(null, name, 5);
    }

    public static QExecutionServiceDao candidate() {
        return jdoCandidate;
    }

    /**
     * Adds the DAO class and the PARAMETER kind, which the plain candidate constructor does not
     * record.
     */
    public static QExecutionServiceDao parameter(String name) {
        return new QExecutionServiceDao(ExecutionServiceDao.class, name, ExpressionType.PARAMETER);
    }

    public static QExecutionServiceDao variable(String name) {
        return new QExecutionServiceDao(ExecutionServiceDao.class, name, ExpressionType.VARIABLE);
    }

    /**
     * Forwards only parent and name to the superclass.
     */
    public QExecutionServiceDao(PersistableExpression parent, String name, int depth) {
        super(parent, name);
    }

    public QExecutionServiceDao(Class type, String name, ExpressionType exprType) {
        super(type, name, exprType);
    }
}
