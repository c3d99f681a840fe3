/*
 * Builds an in-memory Lucene full-text index of every company name and caches a searcher over it.
 * registerCache registers the fixed cache name LUCENE_COMPANYNAME. refreshCache runs the query
 * from getQueryAllCompany and collects the VALUE column of each row. It passes the names to
 * createIndexLucene and stores the resulting IndexSearcher under the key ISEARCHER in an
 * ObjectProperties handed to CacheStoreManager. Each refresh builds a new index from scratch, so
 * the cache holds only the names read at that refresh.
 */
package com.belrano.ulo.cache.type;

import com.belrano.ulo.cache.dao.CacheServiceLocator;
import com.belrano.ulo.cache.dao.engine.SQLQueryController;
import com.belrano.ulo.cache.dao.model.SQLQueryDataM;
import com.belrano.ulo.cache.inf.CachePropertiesInf;
import com.belrano.ulo.cache.inf.CacheTypeHelper;
import com.belrano.ulo.cache.lookup.model.CacheProperties;
import com.belrano.ulo.cache.lookup.model.CacheRegister;
import com.belrano.ulo.cache.lookup.model.CacheRequestDataM;
import com.belrano.ulo.cache.properties.ObjectProperties;
import com.belrano.ulo.cache.store.CacheStoreManager;
import com.belrano.ulo.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.RAMDirectory;

public class LuceneCompanyNameType extends CacheTypeHelper
{
    private static transient Logger logger = Logger.getLogger(LuceneCompanyNameType.class);

    @Override
    public void registerCache(CacheRequestDataM cacheRequest)
    {
        String cacheName = "LUCENE_COMPANYNAME";
        CacheRegister cacheRegister = getCacheRegister(cacheName, cacheRequest);

        CacheStoreManager.registerCache(cacheRegister);
    }

    @Override
    public void refreshCache(CacheRegister cacheRegister)
    {
        logger.debug("LuceneCompanyName Type >> ");
        // Starts as an empty list, so a null query leaves no rows and createIndexLucene receives
        // an empty list.
        List<HashMap<String, Object>> displayObjectList = new ArrayList<>();
        List<String> instanceAllCom = new ArrayList<>();
        SQLQueryController query = new SQLQueryController();
        SQLQueryDataM sqlQuery = getQueryAllCompany();
        if (sqlQuery != null) {
            displayObjectList = query.loadResults(sqlQuery);
        }
        for (HashMap<String, Object> hashMapObject : displayObjectList)
        {
            // The column name matches the alias VALUE in getQueryAllCompany's SQL, so changing one
            // needs the other.
            String company = CacheUtil.getValue(hashMapObject, "VALUE");
            instanceAllCom.add(company);
        }
        // If building the index fails this is null, and that null is what gets stored under
        // ISEARCHER.
        IndexSearcher isearcher = createIndexLucene(instanceAllCom);
        logger.debug("result isearcher : " + isearcher);
        String cacheName = cacheRegister.getCacheName();
        String cacheType = cacheRegister.getCacheType();
        logger.debug("cacheName >> " + cacheName);
        logger.debug("cacheType >> " + cacheType);
        CacheProperties<Object> properites = new CacheProperties<>();
        CachePropertiesInf<Object> cacheProperites = new ObjectProperties();
        // The searcher is the only entry put into these properties; the names themselves are not
        // cached as separate entries.
        properites.putCacheData("ISEARCHER", isearcher);

        cacheProperites.init(cacheName, cacheType, properites);
        CacheStoreManager.populateCache(cacheName, cacheProperites);
    }

    public IndexSearcher createIndexLucene(List<String> inputList)
    {
        logger.debug("Action CreateIndexLucene" + inputList.size());
        Directory directory = null;
        try
        {
            // StandardAnalyzer splits each name into lowercased word tokens at index time, and a
            // search must analyze its query the same way to match.
            Analyzer analyzer = new StandardAnalyzer();
            directory = new RAMDirectory();
            IndexWriterConfig config = new IndexWriterConfig(analyzer);
            IndexWriter iwriter = new IndexWriter(directory, config);
            if (inputList != null) {
                for (String input : inputList)
                {
                    Document doc = new Document();
                    // TextField.TYPE_STORED makes the field both tokenized for search and stored,
                    // so a hit returns the full original name from companyName.
                    doc.add(new Field("companyName", input, TextField.TYPE_STORED));
                    iwriter.addDocument(doc);
                }
                // Closing the writer commits the added documents, and a reader sees only committed
                // data, so this must happen before DirectoryReader.open.
                iwriter.close();
            }
            DirectoryReader ireader = DirectoryReader.open(directory);
            return new IndexSearcher(ireader);
        }
        catch (Exception e)
        {
            // Any failure while writing or opening the index is logged, and the method falls
            // through to return null instead of throwing.
            logger.fatal("ERROR ", e);
        }
        return null;
    }

    public SQLQueryDataM getQueryAllCompany()
    {
        SQLQueryDataM sqlQuery = new SQLQueryDataM();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT  COMPANY_NAME as VALUE FROM MS_COMPANY_NAME ");
        sqlQuery.setSQL(sql.toString());
        // Reads from the database identified by CacheServiceLocator.ORIG_DB rather than from a
        // database type taken from the cache request.
        sqlQuery.setDbType(CacheServiceLocator.ORIG_DB);
        return sqlQuery;
    }
}
