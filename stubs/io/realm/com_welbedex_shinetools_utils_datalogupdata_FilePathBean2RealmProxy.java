// Part of the Realm stand-in (Realm is served, but native-only): the proxy Realm's annotation
// processor would generate for FilePathBean2; its static methods work on the in-memory store.
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Static entry points for the FilePathBean2 model; each passes its work to ProxySupport rather
 * than to Realm's native store.
 */
public class com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy extends com.welbedex.shinetools.utils.datalogupdata.FilePathBean2 implements RealmObjectProxy {

    static final class FilePathBean2ColumnInfo extends ColumnInfo {
        FilePathBean2ColumnInfo() {
            super(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("FilePathBean2");
    }

    public static FilePathBean2ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FilePathBean2ColumnInfo();
    }

    public static com.welbedex.shinetools.utils.datalogupdata.FilePathBean2 copyOrUpdate(Realm realm, FilePathBean2ColumnInfo columnInfo, com.welbedex.shinetools.utils.datalogupdata.FilePathBean2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Arguments other than realm and object are ignored, whereas Realm uses update to choose
        // between copying and updating by primary key.
        return ProxySupport.copyOrUpdate(realm, object);
    }

    public static long insert(Realm realm, com.welbedex.shinetools.utils.datalogupdata.FilePathBean2 object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insert(realm, objects, cache);
    }

    public static long insertOrUpdate(Realm realm, com.welbedex.shinetools.utils.datalogupdata.FilePathBean2 object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insert(realm, objects, cache);
    }

    public static com.welbedex.shinetools.utils.datalogupdata.FilePathBean2 createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        return ProxySupport.fromJson(realm, com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class, json.toString());
    }

    public static com.welbedex.shinetools.utils.datalogupdata.FilePathBean2 createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxySupport.fromJson(realm, com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class, reader);
    }

    public static com.welbedex.shinetools.utils.datalogupdata.FilePathBean2 createDetachedCopy(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2 object, int depth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // The maxDepth argument is ignored here, whereas Realm returns null once depth exceeds it.
        return ProxySupport.detach(object, depth, cache);
    }
}
