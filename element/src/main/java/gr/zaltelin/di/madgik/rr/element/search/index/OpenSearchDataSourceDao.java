package gr.zaltelin.di.madgik.rr.element.search.index;

import java.util.Set;

import javax.jdo.annotations.PersistenceCapable;

/**
 * Registry element persisted through JDO and queried through {@link QOpenSearchDataSourceDao}.
 */
@PersistenceCapable
public class OpenSearchDataSourceDao extends DataSourceDao
{

	public OpenSearchDataSourceDao(String ID, Set<String> scopes)
	{
		// type is always "OpenSearch" for instances made through this constructor.
		super(ID, "OpenSearch", scopes);
	}
}
