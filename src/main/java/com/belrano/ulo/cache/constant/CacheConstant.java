/*
 * Groups string constants into inner classes: lookup names, cache types, cache names, object
 * types, property states, runtimes, library folder names and a Lucene document field. It also maps
 * each cache type key to a fully qualified class name through a static map built lazily on first
 * lookup. The constants can be used directly without creating an instance, because static final
 * String constants are compile-time constants and are allowed inside these non-static inner
 * classes.
 */
package com.belrano.ulo.cache.constant;

import java.util.HashMap;

public class CacheConstant {

    /**
     * Starts null and is filled only inside getCacheTypeInf. It is public and static, so code that
     * reads it directly before the first lookup sees null.
     */
    public static HashMap<String, String> cacheTypeHash = null;
    
    /**
     * Instances are not needed for any constant here. Creating one of the inner classes would
     * still need an outer instance, as in new CacheConstant().new LookupName().
     */
    public CacheConstant() {
        super();
    }
    
    public class LookupName {
    
        public static final String DM = "DM";
        public static final String DYNAMIC_WIDGET = "DynamicWidget";
        public static final String MASTER = "Master";
        public static final String ORIG = "ORIG";
        public static final String SERVICE_CENTER = "ServiceCenter";
        public static final String SMART_DATA = "SmartData";
        public static final String InfBatchCore = "InfBatchCore";
        public static final String IM = "IM";
        public static final String SERVICE_IM = "ServiceIM";
        public static final String IMBatchCore = "IMBatchCore";
        public static final String MF = "MF";
        
        public LookupName () {
            super();
        }
    
    }
    
    /**
     * These values are the keys accepted by getCacheTypeInf. Several of them are equal, as
     * strings, to the matching CacheName constants.
     */
    public class CacheType {
        
        public static final String METAB_CACHE = "METAB_CACHE";
        public static final String SYSTEM_CONSTANT = "SYSTEM_CONSTANT";
        public static final String SYSTEM_CONFIG = "SYSTEM_CONFIG";
        public static final String GENERAL_PARAM = "GENERAL_PARAM";
        public static final String INFBATCH_CONFIG = "INFBATCH_CONFIG";
        public static final String ENCRYPTION_CONFIG = "ENCRYPTION_CONFIG";
        public static final String APPLICATION_DATE = "APPLICATION_DATE";
        public static final String REPORT_PARAM = "REPORT_PARAM";
        public static final String SERVICE_TYPE = "SERVICE_TYPE";
        public static final String JAVASCRIPT_VARIABLE = "JAVASCRIPT_VARIABLE";
         public static final String SIMULATE_CONFIG = "SIMULATE_CONFIG";
        public static final String LUCENE_COMPANYNAME = "LUCENE_COMPANYNAME";
        /**
         * This key has no entry in the map built by getCacheTypeInf, so a lookup with it returns
         * null.
         */
        public static final String DECISION_BATCH_CONFIG = "DECISION_BATCH_CONFIG";
        public static final String CACHE_PARAMETER = "CACHE_PARAMETER";
        public CacheType () {
            super();
        }
    
    }
    
    /**
     * Names used to look up individual caches. They are compared as exact, case-sensitive strings,
     * so IMPLEMENT ("IMPLEMENT") and SYSTEM_IMPLEMENT ("Implement") are different keys.
     */
    public class CacheName {
    
        public static final String SYSTEM_CONFIG = "SYSTEM_CONFIG";
        public static final String SYSTEM_CONSTANT = "SYSTEM_CONSTANT";
        public static final String INFBATCH_CONFIG = "INFBATCH_CONFIG";
        public static final String ENCRYPTION_CONFIG = "ENCRYPTION_CONFIG";
        public static final String APPLICATION_DATE = "APPLICATION_DATE";
        public static final String LOAD_APPLICATION_DATE = "LOAD_APPLICATION_DATE";
        public static final String GENERAL_PARAM = "GENERAL_PARAM";
        public static final String REPORT_PARAM = "REPORT_PARAM";
        public static final String SERVICE_TYPE = "SERVICE_TYPE";
        public static final String JAVASCRIPT_VARIABLE = "JAVASCRIPT_VARIABLE";
         public static final String SIMULATE_CONFIG = "SIMULATE_CONFIG";

        public static final String LISTBOX = "ListBox";
        public static final String MANDATORY = "MandatoryFields";
        public static final String SYSTEM_IMPLEMENT = "Implement";
        public static final String COMPARE_FIELDS = "CompareFields";
        /**
         * SYSTEM_FORM and FORM both hold "Form", so as keys they refer to the same entry and
         * cannot be told apart.
         */
        public static final String SYSTEM_FORM = "Form";
        public static final String FORM = "Form";
        public static final String SUB_FORM = "SubForm";
        public static final String FORM_CONDITION = "FormCondition";
        public static final String ROLE_SUBFORM = "RoleSubForm";
        public static final String FORM_SUBFORM = "FormSubForm";
        public static final String FORM_ROLE_SUBFORM = "FormRoleSubForm";
        public static final String DISPLAY_MODE = "DisplayMode";
        public static final String DISPLAY_VALUE = "DisplayValue";
        public static final String OBJECT_EFFECTS = "ObjectEffects";
        public static final String OBJECT_CONDITION = "ObjectCondition";
        public static final String IMPLEMENT = "IMPLEMENT";
        public static final String PROCESS_CONDITION = "ProcessCondition";
        public static final String AUDITTRAIL_CACHE = "AuditTrail";
        public static final String LISTBOXFILTER = "ListBoxFilter";
        public static final String SEARCH_FILTER = "SearchFilter";
        public static final String SMART_FIELD = "SmartField";
        public static final String SMART_IMAGE = "SmartImage";
        public static final String ROLE_MANDATORY_FIELD = "RoleMandatoryFields";
        /**
         * This value is lowercase "all", unlike PropertiesType.ALL, which is "ALL"; the two do not
         * match under equals.
         */
        public static final String ALL = "all";
        public static final String LUCENE_COMPANYNAME = "LUCENE_COMPANYNAME";
        public static final String CACHE_PARAMETER = "CACHE_PARAMETER";
        public CacheName () {
            super();
        }
    
    }
    
    /**
     * Returns the class name registered for a cache type, or null when the type is unknown or
     * null. For example, "SERVICE_TYPE" returns "com.belrano.ulo.cache.type.manual.ServiceType".
     * The method is static synchronized, so concurrent first calls serialize on the class lock and
     * the map is built once before any read through this method.
     */
    public static synchronized String getCacheTypeInf(String cacheType){
    
        // The map is filled completely inside the lock before the first get runs. Later calls skip
        // this block and go straight to the lookup.
        if( cacheTypeHash == null ){
            cacheTypeHash = new HashMap<String, String>();
            cacheTypeHash.put(CacheType.METAB_CACHE, "com.belrano.ulo.cache.type.MetabCacheType");
            cacheTypeHash.put(CacheType.SYSTEM_CONSTANT, "com.belrano.ulo.cache.type.SystemConstantType");
            cacheTypeHash.put(CacheType.SYSTEM_CONFIG, "com.belrano.ulo.cache.type.SystemConfigType");
            cacheTypeHash.put(CacheType.GENERAL_PARAM, "com.belrano.ulo.cache.type.GeneralParamType");
            cacheTypeHash.put(CacheType.INFBATCH_CONFIG, "com.belrano.ulo.cache.type.InfBatchConfigType");
            cacheTypeHash.put(CacheType.ENCRYPTION_CONFIG, "com.belrano.ulo.cache.type.EncryptionConfigType");
            cacheTypeHash.put(CacheType.APPLICATION_DATE, "com.belrano.ulo.cache.type.ApplicationDateType");
            cacheTypeHash.put(CacheType.REPORT_PARAM, "com.belrano.ulo.cache.type.ReportParamType");
            // This is the only entry whose class lives in the manual subpackage; the rest sit
            // directly under the type package.
            cacheTypeHash.put(CacheType.SERVICE_TYPE, "com.belrano.ulo.cache.type.manual.ServiceType");
            cacheTypeHash.put(CacheType.JAVASCRIPT_VARIABLE, "com.belrano.ulo.cache.type.JavascriptVariableType");
            cacheTypeHash.put(CacheType.SIMULATE_CONFIG, "com.belrano.ulo.cache.type.SimulateConfigType");
            cacheTypeHash.put(CacheType.LUCENE_COMPANYNAME, "com.belrano.ulo.cache.type.LuceneCompanyNameType");
             cacheTypeHash.put(CacheType.CACHE_PARAMETER, "com.belrano.ulo.cache.type.CacheParameterType");
        }
    
        // HashMap.get returns null for a key that has no entry, including a null key, because no
        // null key is ever put into the map.
        return cacheTypeHash.get(cacheType);
    }
    
    public class CacheRefType {
    
        public static final String LISTBOX = "LISTBOX";
        
        public CacheRefType () {
            super();
        }
        
    }
    
    /**
     * Names of property kinds that a cache's data may be held as.
     */
    public class ObjectType {
    
        public static final String STRING = "StringProperties";
        public static final String DATE = "DateProperties";
        public static final String HASHMAP = "HashMapProperties";
        public static final String SERVICE_TYPE = "ServiceTypeProperties";
        public static final String FORM_EFFECT = "FormEffectsProperties";
        public static final String ARRAYLIST = "ArrayListProperties";
        public static final String FORM_MANDATORY = "FormMandatoryProperties";
        public static final String AUDITTRAIL_CONFIG = "AuditTrailConfigProperties";
        
        public ObjectType () {
            super();
        }
        
    }
    
    /**
     * ACTIVE is the single-letter value "A", while DISABLED is the longer "NOT_USED"; callers must
     * compare against these exact strings.
     */
    public class PropertiesType {
    
        public static final String ALL = "ALL";
        public static final String ACTIVE = "A";
        public static final String DISABLED = "NOT_USED";
        
        public PropertiesType () {
            super();
        }
    
    }
    
    public class Runtime {
    
        public static final String SERVER = "SERVER";
        public static final String JAVA = "JAVA";
        
        public Runtime () {
            super();
        }
        
    }
    
    /**
     * The field InfBatchLib has the same name as its enclosing class, so a reference to it reads
     * InfBatchLib.InfBatchLib.
     */
    public class InfBatchLib {
        
        public static final String InfBatchLib = "InfBatchLib";
        public static final String IMBatchLib = "IMBatchLib";
        public static final String MFBatchLib = "MFBatchLib";
        public static final String Jasper = "jasper";
        public static final String Lib = "lib";
        public static final String Report = "report";
        public static final String Resource = "resource";
        
        public InfBatchLib () {
            super();
        }
        
    }
    
     /**
      * Holds the Lucene document field name for the company-name index.
      */
     public class LuceneDocumentName {
    
        public static final String companyName = "companyName";
        
        public LuceneDocumentName () {
            super();
        }
        
    }
}
