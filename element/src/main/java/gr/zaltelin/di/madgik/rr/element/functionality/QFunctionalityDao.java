/*
 * Gives DataNucleus typesafe JDO queries typed access to the persisted FunctionalityDao. Unlike
 * the other DAO expressions, it identifies records by name rather than ID and has no collection
 * members. Roots come from candidate(), parameter(name) or variable(name), and the two fields read
 * members from whichever root owns them.
 */
package gr.zaltelin.di.madgik.rr.element.functionality;

import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.api.jdo.query.ObjectExpressionImpl;
import org.datanucleus.api.jdo.query.PersistableExpressionImpl;
import org.datanucleus.api.jdo.query.StringExpressionImpl;
import org.datanucleus.query.typesafe.ObjectExpression;
import org.datanucleus.query.typesafe.PersistableExpression;
import org.datanucleus.query.typesafe.StringExpression;

public class QFunctionalityDao
        extends PersistableExpressionImpl<FunctionalityDao>
        implements PersistableExpression<FunctionalityDao> {
    /**
     * Built once at class initialisation and returned by every call to candidate().
     */
    public static final QFunctionalityDao jdoCandidate = candidate("this");

    /**
     * The quoted name must match the persisted member; it is the only key this expression exposes.
     */
    public final StringExpression name = new StringExpressionImpl(this, "name");
    public final ObjectExpression<Long> timestamp = new ObjectExpressionImpl(this, "timestamp");

    /**
     * Creates a parentless root; calls with names other than "this" stay separate from
     * jdoCandidate.
     */
    public static QFunctionalityDao candidate(String name) {
        return new QFunctionalityDao(null, name, 5);
    }

    public static QFunctionalityDao candidate() {
        return jdoCandidate;
    }

    /**
     * Records the DAO class and the PARAMETER kind so a value can be bound to this name when the
     * query executes.
     */
    public static QFunctionalityDao parameter(String name) {
        return new QFunctionalityDao(FunctionalityDao.class, name, ExpressionType.PARAMETER);
    }

    public static QFunctionalityDao variable(String name) {
        return new QFunctionalityDao(FunctionalityDao.class, name, ExpressionType.VARIABLE);
    }

    public QFunctionalityDao(PersistableExpression parent, String name, int depth) {
        super(parent, name);
    }

    public QFunctionalityDao(Class type, String name, ExpressionType exprType) {
        super(type, name, exprType);
    }
}
