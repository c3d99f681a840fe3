/*
 * Exercises three static caches: the method cache, whose per-key lifetime comes from
 * SYSTEM_CONFIG; the branch-information store, read by group and key; and the expiring store,
 * which drops a group created on an earlier day. The caches are static and shared by every test
 * here, so each test uses its own group names or keys. The concurrency test fills all three stores
 * from eight threads at once and then reads every entry back.
 */
package com.belrano.ulo.cache.store;

import static org.junit.jupiter.api.Assertions.*;

import com.belrano.ulo.cache.TestDb;
import com.belrano.ulo.cache.controller.CacheController;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.LookupCacheDataM;
import com.belrano.ulo.cache.properties.ObjectProperties;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class StoreManagersTest {

	@Test
	public void methodCacheKeepsEntriesForTheSystemConfigInterval(@TempDir Path dir) throws Exception {
		// The file sets CACHE_MAINTAINANCE to 3600, the inbox flag key to 0 and the veto key to a
		// non-numeric value. The map key is the config key without its MT_ prefix. The asserts
		// below show that the unparsable value falls back to 300, the same as a key absent from
		// the file.
		Path config = Files.writeString(dir.resolve("config.properties"), "MT_CACHE_MAINTAINANCE=3600\nMT_CACHE_INBOX_FLAG_BY_USER_NAME=0\nMT_CACHE_INBOX_VETO_APP_ALL_PROCESS=soon\n");
		LookupCacheDataM lookup = TestDb.javaLookup("Master", TestDb.create("method"));
		lookup.create("SYSTEM_CONFIG", config.toString(), true);
		// Intervals are read when refreshCache runs, so the controller is started with
		// SYSTEM_CONFIG loaded before the refresh.
		CacheController.startup(lookup);
		MethodCacheManager.refreshCache();
		assertEquals(3600, MethodCacheManager.cacheIntervalMap.get("CACHE_MAINTAINANCE"));
		assertEquals(300, MethodCacheManager.cacheIntervalMap.get("CACHE_INBOX_VETO_APP_ALL_PROCESS"));
		assertEquals(300, MethodCacheManager.cacheIntervalMap.get("CACHE_INBOX_APPLICATION_BY_ROLE"));

		MethodCacheManager.updateCache("CACHE_MAINTAINANCE", "closed", "branch", null);
		MethodCacheManager.updateCache("CACHE_INBOX_FLAG_BY_USER_NAME", 7, "maker");
		// The short sleep lets the zero-interval entry pass its lifetime, while the 3600-second
		// entry stays valid.
		Thread.sleep(5);
		// The entry was stored with key parts "branch" and null but is found with "branch" and "",
		// so null and empty parts build the same key. A different part ("other") misses.
		assertTrue(MethodCacheManager.isValidCache("CACHE_MAINTAINANCE", "branch", ""));
		assertEquals("closed", MethodCacheManager.getCacheData("CACHE_MAINTAINANCE", String.class, "branch", null));
		assertFalse(MethodCacheManager.isValidCache("CACHE_MAINTAINANCE", "other"));
		// An expired entry is reported invalid, yet getCacheData below still returns it, so
		// callers must check isValidCache themselves.
		assertFalse(MethodCacheManager.isValidCache("CACHE_INBOX_FLAG_BY_USER_NAME", "maker"));
		assertEquals(7, MethodCacheManager.getCacheData("CACHE_INBOX_FLAG_BY_USER_NAME", Integer.class, "maker"));

		// A second refreshCache discards the stored entries, so the earlier value reads as null.
		MethodCacheManager.refreshCache();
		assertNull(MethodCacheManager.getCacheData("CACHE_MAINTAINANCE", String.class, "branch", null));
	}

	@Test
	public void branchInformationIsKeptByGroupAndKey() {
		CacheBranchInfomationManager.putCache("Branch", "BRANCH", "001", "Head office");
		CacheBranchInfomationManager.putCache("Branch", "BRANCH", "002", "Silom");
		assertEquals("Silom", CacheBranchInfomationManager.getCacheProperties("Branch", "002"));
		assertEquals("Head office", CacheBranchInfomationManager.getCacheProperties("Branch", "001"));
		assertNull(CacheBranchInfomationManager.getCacheProperties("NoGroup", "001"));
	}

	@Test
	public void expireStoreDropsAGroupMadeOnAnotherDay() {
		CacheExpireStoreManager.putCache("Rate", "RATE", "USD", "35.1");
		assertEquals("35.1", CacheExpireStoreManager.getCacheProperties("Rate", "USD"));

		// Overriding getCreateDate to 24 hours back makes this holder look as if it was created on
		// the previous day.
		ObjectProperties yesterday = new ObjectProperties() {
			@Override
			public Date getCreateDate() {
				return new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000);
			}
		};
		CacheProperties<Object> properties = new CacheProperties<Object>();
		properties.putCacheData("USD", "34.9");
		yesterday.init("Rate", "RATE", properties);
		CacheExpireStoreManager.cache.put("Rate", yesterday);
		// Reading from the stale group gives null and removes the whole group from the map, not
		// just the key asked for.
		assertNull(CacheExpireStoreManager.getCacheProperties("Rate", "USD"));
		assertFalse(CacheExpireStoreManager.cache.containsKey("Rate"));
	}

	/** Runs body(thread, i) on eight threads started together, i from 0 to times - 1, and rethrows what any of them threw. */
	private static void onEightThreads(int times, BiConsumer<Integer, Integer> body) throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(8);
		// The latch holds every task until all eight have been submitted, so their loops overlap
		// instead of running one after another.
		CountDownLatch start = new CountDownLatch(1);
		List<Future<?>> runs = new ArrayList<Future<?>>();
		for (int t = 0; t < 8; t++) {
			int thread = t;
			runs.add(pool.submit(() -> {
				start.await();
				for (int i = 0; i < times; i++) {
					body.accept(thread, i);
				}
				return null;
			}));
		}
		start.countDown();
		try {
			for (Future<?> run : runs) {
				// get rethrows a task's exception wrapped in an ExecutionException, which fails
				// the test.
				run.get();
			}
		} finally {
			// Shutting down in finally ends the pool even when a run failed.
			pool.shutdown();
		}
	}

	@Test
	public void storesKeepEveryEntryPutFromManyThreads() throws Exception {
		// The key t-i is unique per thread and step, so each store must end with 8 × 200 = 1600
		// entries. A put lost to a race shows up below as a null or wrong value.
		onEightThreads(200, (t, i) -> {
			CacheBranchInfomationManager.putCache("Concurrent", "BRANCH", t + "-" + i, i);
			CacheExpireStoreManager.putCache("Concurrent", "RATE", t + "-" + i, i);
		});
		// Eight threads × 5000 steps puts 40000 keys under one method name.
		onEightThreads(5000, (t, i) -> MethodCacheManager.updateCache("CACHE_CONCURRENT", i, t + "-" + i));
		for (int t = 0; t < 8; t++) {
			for (int i = 0; i < 200; i++) {
				assertEquals(i, (Integer) CacheBranchInfomationManager.getCacheProperties("Concurrent", t + "-" + i));
				assertEquals(i, (Integer) CacheExpireStoreManager.getCacheProperties("Concurrent", t + "-" + i));
			}
			for (int i = 0; i < 5000; i++) {
				assertEquals(i, MethodCacheManager.getCacheData("CACHE_CONCURRENT", Integer.class, t + "-" + i));
			}
		}
	}
}
