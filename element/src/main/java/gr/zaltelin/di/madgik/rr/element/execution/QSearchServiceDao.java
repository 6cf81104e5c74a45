/*
 * Supplies DataNucleus typesafe JDO query expressions for the persisted SearchServiceDao. The
 * static factories give the root object, which is a shared candidate, a parameter or a variable.
 * Its public fields are expressions for endpoint, functionality, hosting node, scopes, ID and
 * timestamp, and queries combine them into filters.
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

public class QSearchServiceDao
        extends PersistableExpressionImpl<SearchServiceDao>
        implements PersistableExpression<SearchServiceDao> {
    /**
     * Shared root, built during static initialisation, that every call to candidate() returns.
     */
    public static final QSearchServiceDao jdoCandidate = candidate("this");

    /**
     * Each field takes this instance as its parent, so the member is resolved against whichever
     * root owns the field.
     */
    public final StringExpression ID = new StringExpressionImpl(this, "ID");
    public final ObjectExpression<Long> timestamp = new ObjectExpressionImpl(this, "timestamp");
    public final StringExpression endpoint = new StringExpressionImpl(this, "endpoint");
    public final StringExpression functionality = new StringExpressionImpl(this, "functionality");
    public final StringExpression hostingNode = new StringExpressionImpl(this, "hostingNode");
    /**
     * Raw collection expression; element types are not checked when predicates are built on
     * scopes.
     */
    public final CollectionExpression scopes = new CollectionExpressionImpl(this, "scopes");

    /**
     * Returns a new root each call; only candidate() reuses the shared instance.
     */
    public static QSearchServiceDao candidate(String name) {
        return new QSearchServiceDao(null, name, 5);
    }

    public static QSearchServiceDao candidate() {
        return jdoCandidate;
    }

    public static QSearchServiceDao parameter(String name) {
        return new QSearchServiceDao(SearchServiceDao.class, name, ExpressionType.PARAMETER);
    }

    /**
     * Marks the root as a VARIABLE of type SearchServiceDao so the query can range over other
     * instances.
     */
    public static QSearchServiceDao variable(String name) {
        return new QSearchServiceDao(SearchServiceDao.class, name, ExpressionType.VARIABLE);
    }

    public QSearchServiceDao(PersistableExpression parent, String name, int depth) {
        super(parent, name);
    }

    public QSearchServiceDao(Class type, String name, ExpressionType exprType) {
        super(type, name, exprType);
    }
}
