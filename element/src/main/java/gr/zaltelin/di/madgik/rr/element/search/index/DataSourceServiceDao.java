/*
 * Persistent base record of a data-source service, keyed by ID, with endpoint, hosting node,
 * functionality and type. The data sources and scopes it relates to are joined string sets. The
 * CLASS_NAME discriminator lets a query on this class return subclass rows too.
 */
package gr.zaltelin.di.madgik.rr.element.search.index;

import java.util.Set;

import javax.jdo.annotations.Discriminator;
import javax.jdo.annotations.DiscriminatorStrategy;
import javax.jdo.annotations.Join;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.PrimaryKey;

/**
 * Registry element persisted through JDO and queried through {@link QDataSourceServiceDao}.
 */
@PersistenceCapable
@Discriminator(strategy = DiscriminatorStrategy.CLASS_NAME)
public class DataSourceServiceDao
{
	@PrimaryKey
	private String ID;
	private Long timestamp;
	private String endpoint;
	private String hostingNode;
	private String functionality;
	private String type;
	@Join
	private Set<String> dataSources;
	@Join
	private Set<String> scopes;
}
