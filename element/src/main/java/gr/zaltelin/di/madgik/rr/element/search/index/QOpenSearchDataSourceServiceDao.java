/*
 * Builds typesafe query roots for OpenSearchDataSourceServiceDao, inheriting all member
 * expressions of QDataSourceServiceDao through constructor delegation. The factories hide the
 * inherited ones, so QOpenSearchDataSourceServiceDao.candidate() yields this class's own root.
 */
package gr.zaltelin.di.madgik.rr.element.search.index;

import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.query.typesafe.PersistableExpression;

public class QOpenSearchDataSourceServiceDao extends QDataSourceServiceDao
{
    /**
     * Hides the superclass's jdoCandidate; the superclass is initialised first, so both shared
     * roots exist, each of its own class.
     */
    public static final QOpenSearchDataSourceServiceDao jdoCandidate = candidate("this");

    public static QOpenSearchDataSourceServiceDao candidate(String name) {
        return new QOpenSearchDataSourceServiceDao(null, name, 5);
    }

    public static QOpenSearchDataSourceServiceDao candidate() {
        return jdoCandidate;
    }

    /**
     * Passes the subclass type, so the placeholder is typed as OpenSearchDataSourceServiceDao
     * rather than as DataSourceServiceDao.
     */
    public static QOpenSearchDataSourceServiceDao parameter(String name) {
        return new QOpenSearchDataSourceServiceDao(OpenSearchDataSourceServiceDao.class, name, ExpressionType.PARAMETER);
    }

    public static QOpenSearchDataSourceServiceDao variable(String name) {
        return new QOpenSearchDataSourceServiceDao(OpenSearchDataSourceServiceDao.class, name, ExpressionType.VARIABLE);
    }

    public QOpenSearchDataSourceServiceDao(PersistableExpression parent, String name, int depth) {

        super(parent, name, depth);
    }


    public QOpenSearchDataSourceServiceDao(Class type, String name, ExpressionType exprType) {

        super(type, name, exprType);
    }
}
