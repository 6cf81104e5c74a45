/*
 * Lets DataNucleus typesafe JDO queries refer to the stored members of DataCollectionDao. The
 * static factories produce a root expression, either the shared candidate, a named parameter or a
 * query variable. The instance fields then expose that root's members as string, object or
 * collection expressions, and filters are built by combining them.
 */
package gr.zaltelin.di.madgik.rr.element.data;

import org.datanucleus.api.jdo.query.CollectionExpressionImpl;
import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.api.jdo.query.ObjectExpressionImpl;
import org.datanucleus.api.jdo.query.PersistableExpressionImpl;
import org.datanucleus.api.jdo.query.StringExpressionImpl;
import org.datanucleus.query.typesafe.CollectionExpression;
import org.datanucleus.query.typesafe.ObjectExpression;
import org.datanucleus.query.typesafe.PersistableExpression;
import org.datanucleus.query.typesafe.StringExpression;

public class QDataCollectionDao
        extends PersistableExpressionImpl<DataCollectionDao>
        implements PersistableExpression<DataCollectionDao> {
    /**
     * Initialised under the name "this" when the class loads, before any caller can reach
     * candidate().
     */
    public static final QDataCollectionDao jdoCandidate = candidate("this");

    /**
     * Every field is created with this instance as its parent, so on a parameter or variable the
     * same member resolves against that object instead of the candidate.
     */
    public final StringExpression ID = new StringExpressionImpl(this, "ID");
    public final ObjectExpression<Long> timestamp = new ObjectExpressionImpl(this, "timestamp");
    public final StringExpression name = new StringExpressionImpl(this, "name");
    public final StringExpression description = new StringExpressionImpl(this, "description");
    public final StringExpression collectionType = new StringExpressionImpl(this, "collectionType");
    /**
     * creationTime is exposed as a string expression, so predicates on it work on its text.
     */
    public final StringExpression creationTime = new StringExpressionImpl(this, "creationTime");
    public final CollectionExpression scopes = new CollectionExpressionImpl(this, "scopes");

    /**
     * Any name other than "this" gives a fresh root that is separate from jdoCandidate.
     */
    public static QDataCollectionDao candidate(String name) {
        return new QDataCollectionDao(null, name, 5);
    }

    public static QDataCollectionDao candidate() {
        return jdoCandidate;
    }

    /**
     * Records the DAO class and the PARAMETER kind so the library can bind a value to this name
     * when the query runs.
     */
    public static QDataCollectionDao parameter(String name) {
        return new QDataCollectionDao(DataCollectionDao.class, name, ExpressionType.PARAMETER);
    }

    public static QDataCollectionDao variable(String name) {
        return new QDataCollectionDao(DataCollectionDao.class, name, ExpressionType.VARIABLE);
    }

    public QDataCollectionDao(PersistableExpression parent, String name, int depth) {
        super(parent, name);
    }

    public QDataCollectionDao(Class type, String name, ExpressionType exprType) {
        super(type, name, exprType);
    }
}
