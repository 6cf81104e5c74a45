/*
 * Builds typesafe query roots for FTIndexDao that reuse every field expression of QDataSourceDao,
 * since both constructors simply delegate to it. The static candidate, parameter and variable
 * methods hide the inherited ones, so calling them through QFTIndexDao yields a QFTIndexDao.
 */
package gr.zaltelin.di.madgik.rr.element.search.index;

import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.query.typesafe.PersistableExpression;

public class QFTIndexDao extends QDataSourceDao
{
    public static final QFTIndexDao jdoCandidate = candidate("this");

    public static QFTIndexDao candidate(String name) {
        return new QFTIndexDao(null, name, 5);
    }

    public static QFTIndexDao candidate() {
        return jdoCandidate;
    }

    /**
     * Passes FTIndexDao.class, so the placeholder is typed as the subclass rather than as
     * DataSourceDao.
     */
    public static QFTIndexDao parameter(String name) {
        return new QFTIndexDao(FTIndexDao.class, name, ExpressionType.PARAMETER);
    }

    public static QFTIndexDao variable(String name) {
        return new QFTIndexDao(FTIndexDao.class, name, ExpressionType.VARIABLE);
    }

    public QFTIndexDao(PersistableExpression parent, String name, int depth) {

        super(parent, name, depth);
    }


    public QFTIndexDao(Class type, String name, ExpressionType exprType) {

        super(type, name, exprType);
    }
}
