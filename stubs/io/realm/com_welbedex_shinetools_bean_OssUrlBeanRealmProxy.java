// Part of the Realm stand-in (Realm is served, but native-only): the proxy Realm's annotation
// processor would generate for OssUrlBean; its static methods work on the in-memory store.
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
 * Static entry points for the OssUrlBean model; each passes its work to ProxySupport rather than
 * to Realm's native store.
 */
public class com_welbedex_shinetools_bean_OssUrlBeanRealmProxy extends com.welbedex.shinetools.bean.OssUrlBean implements RealmObjectProxy {

    static final class OssUrlBeanColumnInfo extends ColumnInfo {
        OssUrlBeanColumnInfo() {
            super(com.welbedex.shinetools.bean.OssUrlBean.class);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("OssUrlBean");
    }

    public static OssUrlBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // The schemaInfo argument is ignored, and columns come from field names, whereas Realm
        // reads each column's key from the schema.
        return new OssUrlBeanColumnInfo();
    }

    public static com.welbedex.shinetools.bean.OssUrlBean copyOrUpdate(Realm realm, OssUrlBeanColumnInfo columnInfo, com.welbedex.shinetools.bean.OssUrlBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return ProxySupport.copyOrUpdate(realm, object);
    }

    public static long insert(Realm realm, com.welbedex.shinetools.bean.OssUrlBean object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insert(realm, objects, cache);
    }

    public static long insertOrUpdate(Realm realm, com.welbedex.shinetools.bean.OssUrlBean object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insert(realm, objects, cache);
    }

    public static com.welbedex.shinetools.bean.OssUrlBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        return ProxySupport.fromJson(realm, com.welbedex.shinetools.bean.OssUrlBean.class, json.toString());
    }

    public static com.welbedex.shinetools.bean.OssUrlBean createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxySupport.fromJson(realm, com.welbedex.shinetools.bean.OssUrlBean.class, reader);
    }

    public static com.welbedex.shinetools.bean.OssUrlBean createDetachedCopy(com.welbedex.shinetools.bean.OssUrlBean object, int depth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // The maxDepth argument is ignored here, whereas Realm returns null past it.
        return ProxySupport.detach(object, depth, cache);
    }
}
