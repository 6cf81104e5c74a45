/*
 * Gives DataNucleus typesafe JDO queries a typed handle on the persisted StaticConfigurationDao.
 * Each public field is an expression for one stored member, and each has the enclosing object as
 * its parent. The static factories create that enclosing object as the query candidate, a
 * parameter or a variable, and filters reach members through these fields.
 */
package gr.zaltelin.di.madgik.rr.element.config;

import org.datanucleus.api.jdo.query.CollectionExpressionImpl;
import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.api.jdo.query.ObjectExpressionImpl;
import org.datanucleus.api.jdo.query.PersistableExpressionImpl;
import org.datanucleus.api.jdo.query.StringExpressionImpl;
import org.datanucleus.query.typesafe.CollectionExpression;
import org.datanucleus.query.typesafe.ObjectExpression;
import org.datanucleus.query.typesafe.PersistableExpression;
import org.datanucleus.query.typesafe.StringExpression;

public class QStaticConfigurationDao
        extends PersistableExpressionImpl<StaticConfigurationDao>
        implements PersistableExpression<StaticConfigurationDao> {
    /**
     * Built once during class initialisation and returned by every call to candidate(), so those
     * queries share this instance and its fields.
     */
    public static final QStaticConfigurationDao jdoCandidate = candidate("this");

    /**
     * The quoted name must match the persisted member exactly, since it is the only link from this
     * expression to the stored field.
     */
    public final StringExpression ID = new StringExpressionImpl(this, "ID");
    public final ObjectExpression<Long> timestamp = new ObjectExpressionImpl(this, "timestamp");
    /**
     * Raw collection expressions, so the element type is not checked when predicates are built on
     * these members.
     */
    public final CollectionExpression presentationInfoGroups =
            new CollectionExpressionImpl(this, "presentationInfoGroups");
    public final CollectionExpression presentationInfoKeywords =
            new CollectionExpressionImpl(this, "presentationInfoKeywords");

    public static QStaticConfigurationDao candidate(String name) {
        return new QStaticConfigurationDao(null, name, 5);
    }

    public static QStaticConfigurationDao candidate() {
        return jdoCandidate;
    }

    public static QStaticConfigurationDao parameter(String name) {
        return new QStaticConfigurationDao(StaticConfigurationDao.class, name, ExpressionType.PARAMETER);
    }

    public static QStaticConfigurationDao variable(String name) {
        return new QStaticConfigurationDao(StaticConfigurationDao.class, name, ExpressionType.VARIABLE);
    }

    /**
     * Passes only parent and name to the superclass; candidate(name) gives a null parent, which
     * makes the expression a root.
     */
    public QStaticConfigurationDao(PersistableExpression parent, String name, int depth) {
        super(parent, name);
    }

    public QStaticConfigurationDao(Class type, String name, ExpressionType exprType) {
        super(type, name, exprType);
    }
}
