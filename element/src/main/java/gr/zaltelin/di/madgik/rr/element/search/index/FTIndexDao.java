package gr.zaltelin.di.madgik.rr.element.search.index;

import java.util.Set;

import javax.jdo.annotations.PersistenceCapable;

/**
 * Registry element persisted through JDO and queried through {@link QFTIndexDao}.
 */
@PersistenceCapable
public class FTIndexDao extends DataSourceDao
{

	public FTIndexDao(String ID, Set<String> scopes)
	{
		// type is fixed to "FTIndex"; the discriminator records the class independently of it.
		super(ID, "FTIndex", scopes);
	}
}
