package com.belrano.ulo.cache;

import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * H2 in Oracle mode, made from schema.sql, standing in for the Oracle database.
 */
public class TestDb {
	public static final String ENCODED_PASSWORD = "c2VjcmV0"; // "secret", as FLPPasswordUtil stores it

	public static String url(String name) {
		return "jdbc:h2:mem:" + name + ";MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";
	}

	/** A new database with the schema and the given statements; returns its URL. */
	public static String create(String name, String... sqls) throws Exception {
		exec(url(name), "DROP ALL OBJECTS", "RUNSCRIPT FROM 'classpath:/schema.sql'");
		exec(url(name), sqls);
		return url(name);
	}

	public static void exec(String url, String... sqls) throws Exception {
		try (Connection conn = DriverManager.getConnection(url, "sa", "secret"); Statement st = conn.createStatement()) {
			for (String sql : sqls) {
				st.execute(sql);
			}
		}
	}

	public static LookupCacheDataM javaLookup(String lookupName, String url) {
		LookupCacheDataM lookup = new LookupCacheDataM();
		lookup.setLookupName(lookupName);
		lookup.setRuntime("JAVA");
		lookup.createDatabase(1, url, "sa", ENCODED_PASSWORD);
		return lookup;
	}

	/** Binds each pair of (JNDI name, database URL) as the application server would, and returns a SERVER lookup. */
	public static LookupCacheDataM serverLookup(String lookupName, String... namesAndUrls) throws Exception {
		SimpleNamingContextBuilder builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		for (int i = 0; i < namesAndUrls.length; i += 2) {
			JdbcDataSource ds = new JdbcDataSource();
			ds.setURL(namesAndUrls[i + 1]);
			ds.setUser("sa");
			ds.setPassword("secret");
			builder.bind(namesAndUrls[i], ds);
		}
		LookupCacheDataM lookup = new LookupCacheDataM();
		lookup.setLookupName(lookupName);
		lookup.setRuntime("SERVER");
		return lookup;
	}
}
