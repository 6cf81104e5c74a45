/*
 * Command-line run of the same queries. It commits three collections and three data sources in one
 * transaction. It then lists collections in a scope whose name starts with a prefix, followed by
 * full-text indices in that scope, and finally closes the persistence manager. Both arguments are
 * optional.
 */
package org.cytato.examples;

import gr.zaltelin.di.madgik.rr.element.data.DataCollectionDao;
import gr.zaltelin.di.madgik.rr.element.data.QDataCollectionDao;
import gr.zaltelin.di.madgik.rr.element.search.index.DataSourceDao;
import gr.zaltelin.di.madgik.rr.element.search.index.FTIndexDao;
import gr.zaltelin.di.madgik.rr.element.search.index.OpenSearchDataSourceDao;
import gr.zaltelin.di.madgik.rr.element.search.index.QFTIndexDao;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;

import org.datanucleus.api.jdo.JDOPersistenceManager;
import org.datanucleus.query.typesafe.TypesafeQuery;

/**
 * Persists a few registry elements and queries them through their Q-types.
 * Arguments: a collection name prefix and a scope.
 */
public class ElementQueryExample
{
	public static void main(String[] args)
	{
		// With no arguments the prefix is Papers and the scope is the one given to c1, c2, ds1,
		// ft1 and os1. The collection query then prints c1 and c2, and the index query prints ft1.
		String prefix = args.length > 0 ? args[0] : "Papers";
		String scope = args.length > 1 ? args[1] : "/cytato/devsec";
		PersistenceManager pm = JDOHelper.getPersistenceManagerFactory("registry").getPersistenceManager();
		pm.currentTransaction().begin();
		pm.makePersistent(new DataCollectionDao("c1", "Papers 2010", new HashSet<String>(Arrays.asList("/cytato/devsec"))));
		pm.makePersistent(new DataCollectionDao("c2", "Papers 2011", new HashSet<String>(Arrays.asList("/cytato/devsec", "/cytato/prod"))));
		pm.makePersistent(new DataCollectionDao("c3", "Theses", new HashSet<String>(Arrays.asList("/cytato/prod"))));
		pm.makePersistent(new DataSourceDao("ds1", "plain", new HashSet<String>(Arrays.asList("/cytato/devsec"))));
		pm.makePersistent(new FTIndexDao("ft1", new HashSet<String>(Arrays.asList("/cytato/devsec"))));
		pm.makePersistent(new OpenSearchDataSourceDao("os1", new HashSet<String>(Arrays.asList("/cytato/devsec"))));
		pm.currentTransaction().commit();

		// The JDO interface is cast to the DataNucleus class, which provides newTypesafeQuery.
		TypesafeQuery<DataCollectionDao> collections = ((JDOPersistenceManager) pm).newTypesafeQuery(DataCollectionDao.class);
		QDataCollectionDao collection = QDataCollectionDao.candidate();
		// The prefix is embedded straight into the filter, while the scope goes in as a named
		// parameter bound on the next line.
		collections.filter(collection.name.startsWith(prefix).and(collection.scopes.contains(collections.stringParameter("scope"))));
		collections.setParameter("scope", scope);
		print("collections named " + prefix + "* in " + scope, collections.executeList());

		TypesafeQuery<FTIndexDao> indices = ((JDOPersistenceManager) pm).newTypesafeQuery(FTIndexDao.class);
		// The FTIndexDao candidate leaves out ds1 and os1, although they share the scope.
		indices.filter(QFTIndexDao.candidate().scopes.contains(scope));
		print("full-text indices in " + scope, indices.executeList());
		pm.close();
	}

	/**
	 * Prints a heading, with none when nothing matched, then one line per match. Collections show
	 * ID and name. Any other match is cast to DataSourceDao and shows its ID.
	 */
	private static void print(String what, List<?> matches)
	{
		System.out.println(what + ":" + (matches.isEmpty() ? " none" : ""));
		for (Object match : matches)
			System.out.println("  " + (match instanceof DataCollectionDao ? ((DataCollectionDao) match).getID() + " " + ((DataCollectionDao) match).getName() : ((DataSourceDao) match).getID()));
	}
}
