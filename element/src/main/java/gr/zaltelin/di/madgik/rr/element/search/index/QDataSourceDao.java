/*
 * Exposes the persistent fields of DataSourceDao as DataNucleus typesafe JDOQL expressions, so
 * queries can be built in Java code rather than in strings. A query starts from a root:
 * candidate() for the queried instances, or parameter and variable for named placeholders. Member
 * expressions such as ID or scopes are then read off that root to form filters and orderings. Each
 * member is created with this object as its parent, so it denotes the field reached through
 * whichever root it belongs to.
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

public class QDataSourceDao extends PersistableExpressionImpl<DataSourceDao> implements PersistableExpression<DataSourceDao>
{
    /**
     * Built once when the class is initialised and handed out by every call to candidate(); "this"
     * is the JDOQL name for the candidate instance.
     */
    public static final QDataSourceDao jdoCandidate = candidate("this");
    public final StringExpression ID;
    public final ObjectExpression<Long> timestamp;
    public final StringExpression type;

    public static QDataSourceDao candidate(String name) {
        return new QDataSourceDao(null, name, 5);
    }

    public static QDataSourceDao candidate() {
        return jdoCandidate;
    }

    /**
     * Parameter and variable roots carry the entity class and an expression type instead of a
     * parent, so the query treats the name as a placeholder or declared variable.
     */
    public static QDataSourceDao parameter(String name) {
        return new QDataSourceDao(DataSourceDao.class, name, ExpressionType.PARAMETER);
    }

    public static QDataSourceDao variable(String name) {
        return new QDataSourceDao(DataSourceDao.class, name, ExpressionType.VARIABLE);
    }

    public final StringExpression functionality;
    public final CollectionExpression boundDataSourceServices;
    public final CollectionExpression scopes;
    public final CollectionExpression fields;
    public final CollectionExpression capabilities;

    public QDataSourceDao(PersistableExpression parent, String name, int depth) {

        super(parent, name);

        // Each string is the field path the query refers to, so renaming a persistent field of
        // DataSourceDao means changing the matching string here.
        this.ID = new StringExpressionImpl(this, "ID");
        this.timestamp = new ObjectExpressionImpl(this, "timestamp");
        this.type = new StringExpressionImpl(this, "type");
        this.functionality = new StringExpressionImpl(this, "functionality");
        this.boundDataSourceServices = new CollectionExpressionImpl(this, "boundDataSourceServices");
        this.scopes = new CollectionExpressionImpl(this, "scopes");
        this.fields = new CollectionExpressionImpl(this, "fields");
        this.capabilities = new CollectionExpressionImpl(this, "capabilities");
    }

    /**
     * Repeats every assignment of the first constructor, because the member expressions are final
     * and Java requires each constructor to assign all of them.
     */
    public QDataSourceDao(Class type, String name, ExpressionType exprType) {

        super(type, name, exprType);

        this.ID = new StringExpressionImpl(this, "ID");
        this.timestamp = new ObjectExpressionImpl(this, "timestamp");
        this.type = new StringExpressionImpl(this, "type");
        this.functionality = new StringExpressionImpl(this, "functionality");
        this.boundDataSourceServices = new CollectionExpressionImpl(this, "boundDataSourceServices");
        this.scopes = new CollectionExpressionImpl(this, "scopes");
        this.fields = new CollectionExpressionImpl(this, "fields");
        this.capabilities = new CollectionExpressionImpl(this, "capabilities");
    }
    
}
