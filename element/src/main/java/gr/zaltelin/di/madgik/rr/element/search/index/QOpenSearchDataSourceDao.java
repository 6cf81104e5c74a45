/*
 * Builds typesafe query roots for OpenSearchDataSourceDao, taking every field expression from
 * QDataSourceDao through constructor delegation. The static candidate, parameter and variable
 * methods hide the parent ones, so each returns a QOpenSearchDataSourceDao.
 */
package gr.zaltelin.di.madgik.rr.element.search.index;

import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.query.typesafe.PersistableExpression;

public class QOpenSearchDataSourceDao extends QDataSourceDao
{
    /**
     * Hides the inherited jdoCandidate; because the superclass is initialised first, each class
     * keeps its own shared "this" root.
     */
    public static final QOpenSearchDataSourceDao jdoCandidate = candidate("this");

    public static QOpenSearchDataSourceDao candidate(String name) {
        return new QOpenSearchDataSourceDao(null, name, 5);
    }

    public static QOpenSearchDataSourceDao candidate() {
        return jdoCandidate;
    }

    /**
     * Types the placeholder as OpenSearchDataSourceDao rather than as the base class.
     */
    public static QOpenSearchDataSourceDao parameter(String name) {
        return new QOpenSearchDataSourceDao(OpenSearchDataSourceDao.class, name, ExpressionType.PARAMETER);
    }

    public static QOpenSearchDataSourceDao variable(String name) {
        return new QOpenSearchDataSourceDao(OpenSearchDataSourceDao.class, name, ExpressionType.VARIABLE);
    }

    public QOpenSearchDataSourceDao(PersistableExpression parent, String name, int depth) {

        super(parent, name, depth);
    }


    public QOpenSearchDataSourceDao(Class type, String name, ExpressionType exprType) {

        super(type, name, exprType);
    }
}
