package gr.zaltelin.di.madgik.rr.element.search.index;

import javax.jdo.annotations.PersistenceCapable;

/**
 * Registry element persisted through JDO and queried through {@link QFTIndexServiceDao}.
 */
@PersistenceCapable
public class FTIndexServiceDao extends DataSourceServiceDao
{
}
