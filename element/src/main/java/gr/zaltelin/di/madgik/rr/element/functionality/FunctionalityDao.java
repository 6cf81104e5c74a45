package gr.zaltelin.di.madgik.rr.element.functionality;

import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QFunctionalityDao}.
 */
@PersistenceCapable
public class FunctionalityDao
{
	/**
	 * The name itself is the primary key, so two functionalities cannot share one name.
	 */
	@PrimaryKey
	private String name;
	private Long timestamp;
}
