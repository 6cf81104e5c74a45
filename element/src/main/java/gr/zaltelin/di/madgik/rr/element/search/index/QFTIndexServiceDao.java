/*
 * Builds typesafe query roots for FTIndexServiceDao and inherits all of its member expressions
 * from QDataSourceServiceDao, to which both constructors delegate. The static factories hide the
 * parent ones, so QFTIndexServiceDao.candidate() returns this class's own shared "this" root.
 */
package gr.zaltelin.di.madgik.rr.element.search.index;

import org.datanucleus.api.jdo.query.ExpressionType;
import org.datanucleus.query.typesafe.PersistableExpression;

public class QFTIndexServiceDao extends QDataSourceServiceDao
{
    public static final QFTIndexServiceDao jdoCandidate = candidate("this");

    public static QFTIndexServiceDao candidate(String name) {
        return new QFTIndexServiceDao(null, name, 5);
    }

    public static QFTIndexServiceDao candidate() {
        return jdoCandidate;
    }

    /**
     * Supplies FTIndexServiceDao.class as the placeholder's type, narrowing the inherited
     * DataSourceServiceDao root to the subclass.
     */
    public static QFTIndexServiceDao parameter(String name) {
        return new QFTIndexServiceDao(FTIndexServiceDao.class, name, ExpressionType.PARAMETER);
    }

    public static QFTIndexServiceDao variable(String name) {
        return new QFTIndexServiceDao(FTIndexServiceDao.class, name, ExpressionType.VARIABLE);
    }

    public QFTIndexServiceDao(PersistableExpression parent, String name, int depth) {

        super(parent, name, depth);
    }


    public QFTIndexServiceDao(Class type, String name, ExpressionType exprType) {

        super(type, name, exprType);
    }
}
