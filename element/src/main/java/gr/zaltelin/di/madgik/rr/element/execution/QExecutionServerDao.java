/*
 * Provides DataNucleus typesafe JDO query expressions for the persisted ExecutionServerDao.
 * Queries begin at a root from candidate(), parameter(name) or variable(name), and they reach the
 * server's identity, address, functionality, hosting node and scopes through the fields declared
 * here. Each field is bound to whichever root instance owns it.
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

public class QExecutionServerDao
        extends PersistableExpressionImpl<ExecutionServerDao>
        implements PersistableExpression<ExecutionServerDao> {
    /**
     * A single shared root that candidate() returns, created during static initialisation.
     */
    public static final QExecutionServerDao jdoCandidate = candidate("this");

    public final StringExpression ID = new StringExpressionImpl(this, "ID");
    public final ObjectExpression<Long> timestamp = new ObjectExpressionImpl(this, "timestamp");
    public final StringExpression hostname = new StringExpressionImpl(this, "hostname");
    /**
     * port is held as a string expression, so comparisons on it are string comparisons, not
     * numeric ones.
     */
    public final StringExpression port = new StringExpressionImpl(this, "port");
    public final StringExpression functionality = new StringExpressionImpl(this, "functionality");
    public final StringExpression hostingNode = new StringExpressionImpl(this, "hostingNode");
    /**
     * Raw collection expression over scopes, so the element type is not checked at compile time.
     */
    public final CollectionExpression scopes = new CollectionExpressionImpl(this, "scopes");

    /**
     * Builds a parentless root under the given name; with "this" it matches the shared
     * jdoCandidate.
     */
    public static QExecutionServerDao candidate(String name) {
        return new QExecutionServerDao(null, name, 5);
    }

    public static QExecutionServerDao candidate() {
        return jdoCandidate;
    }

    public static QExecutionServerDao parameter(String name) {
        return new QExecutionServerDao(ExecutionServerDao.class, name, ExpressionType.PARAMETER);
    }

    /**
     * Tags the root as a query VARIABLE of type ExecutionServerDao, so the name can stand for
     * objects other than the candidate.
     */
    public static QExecutionServerDao variable(String name) {
        return new QExecutionServerDao(ExecutionServerDao.class, name, ExpressionType.VARIABLE);
    }

    public QExecutionServerDao(PersistableExpression parent, String name, int depth) {
        super(parent, name);
    }

    /**
     * Used only by parameter and variable, which need the class and the expression kind.
     */
    public QExecutionServerDao(Class type, String name, ExpressionType exprType) {
        super(type, name, exprType);
    }
}
