package gr.zaltelin.di.madgik.rr.element.config;

import java.util.Set;

import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QStaticConfigurationDao}.
 */
@PersistenceCapable
public class StaticConfigurationDao
{
	@PrimaryKey
	private String ID;
	private Long timestamp;
	@Join
	private Set<String> presentationInfoGroups;
	@Join
	private Set<String> presentationInfoKeywords;
}
