/*
 * Tests typesafe JDO queries over registry elements in the store named registry. Setup commits
 * three collections and three data sources in one transaction, and both tests read that data
 * through a persistence manager shared in a static field. One test combines a name prefix with a
 * scope parameter. The other shows which rows a candidate class with subclasses selects.
 */
package gr.zaltelin.di.madgik.rr.element;

import static org.junit.Assert.assertEquals;

import gr.zaltelin.di.madgik.rr.element.data.DataCollectionDao;
import gr.zaltelin.di.madgik.rr.element.data.QDataCollectionDao;
import gr.zaltelin.di.madgik.rr.element.search.index.DataSourceDao;
import gr.zaltelin.di.madgik.rr.element.search.index.FTIndexDao;
import gr.zaltelin.di.madgik.rr.element.search.index.OpenSearchDataSourceDao;
import gr.zaltelin.di.madgik.rr.element.search.index.QDataSourceDao;
import gr.zaltelin.di.madgik.rr.element.search.index.QFTIndexDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.jdo.JDOHelper;

import org.datanucleus.api.jdo.JDOPersistenceManager;
import org.datanucleus.query.typesafe.TypesafeQuery;
import org.junit.BeforeClass;
import org.junit.Test;

public class QueryTypesTest
{
	/**
	 * Held as the DataNucleus class because newTypesafeQuery is called on it, which the plain JDO
	 * interface does not offer.
	 */
	private static JDOPersistenceManager pm;

	@BeforeClass
	public static void store()
	{
		pm = (JDOPersistenceManager) JDOHelper.getPersistenceManagerFactory("registry").getPersistenceManager();
		pm.currentTransaction().begin();
		// c1 is only in /a and c2 only in /b. c3 is in both scopes, but its name lacks the Papers
		// prefix.
		pm.makePersistent(new DataCollectionDao("c1", "Papers 2010", new HashSet<String>(Arrays.asList("/a"))));
		pm.makePersistent(new DataCollectionDao("c2", "Papers 2011", new HashSet<String>(Arrays.asList("/b"))));
		pm.makePersistent(new DataCollectionDao("c3", "Theses", new HashSet<String>(Arrays.asList("/a", "/b"))));
		// One plain data source and one of each subclass, all in /a, so the candidate-class test
		// can tell them apart.
		pm.makePersistent(new DataSourceDao("ds", "plain", new HashSet<String>(Arrays.asList("/a"))));
		pm.makePersistent(new FTIndexDao("ft", new HashSet<String>(Arrays.asList("/a"))));
		pm.makePersistent(new OpenSearchDataSourceDao("os", new HashSet<String>(Arrays.asList("/a"))));
		pm.currentTransaction().commit();
	}

	@Test
	public void stringFilterAndScopeParameterSelectCollections()
	{
		TypesafeQuery<DataCollectionDao> query = pm.newTypesafeQuery(DataCollectionDao.class);
		QDataCollectionDao collection = QDataCollectionDao.candidate();
		query.filter(collection.name.startsWith("Papers").and(collection.scopes.contains(query.stringParameter("scope"))));
		List<String> ids = new ArrayList<String>();
		// With /b: c1 fails the scope, c3 fails the prefix, and only c2 is left.
		query.setParameter("scope", "/b");
		for (Object match : query.executeList())
			ids.add(((DataCollectionDao) match).getID());
		assertEquals(Arrays.asList("c2"), ids);
		// The same query is run again with a new parameter value, and no collection is in /c.
		query.setParameter("scope", "/c");
		assertEquals(0, query.executeList().size());
	}

	@Test
	public void subclassCandidateReturnsOnlyItsRows()
	{
		TypesafeQuery<FTIndexDao> indices = pm.newTypesafeQuery(FTIndexDao.class);
		List<?> found = indices.filter(QFTIndexDao.candidate().scopes.contains("/a")).executeList();
		assertEquals(1, found.size());
		assertEquals("ft", ((FTIndexDao) found.get(0)).getID());
		TypesafeQuery<DataSourceDao> all = pm.newTypesafeQuery(DataSourceDao.class);
		// The base candidate counts ds, ft and os, because subclass rows match too. The FTIndexDao
		// candidate above returned only ft, although os and ds also lie in /a.
		assertEquals(3, all.filter(QDataSourceDao.candidate().scopes.contains("/a")).executeList().size());
	}
}
