// Part of the Realm stand-in (Realm is served, but native-only): the proxy Realm's annotation
// processor would generate for Fragment1ListBean; its static methods work on the in-memory store.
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
 * Static entry points for the Fragment1ListBean model; each hands its work to ProxySupport instead
 * of the native store that Realm's generated proxy writes to.
 */
public class com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy extends com.welbedex.shinetools.addstation.bean.Fragment1ListBean implements RealmObjectProxy {

    static final class Fragment1ListBeanColumnInfo extends ColumnInfo {
        Fragment1ListBeanColumnInfo() {
            super(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return new OsObjectSchemaInfo("Fragment1ListBean");
    }

    public static Fragment1ListBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new Fragment1ListBeanColumnInfo();
    }

    public static com.welbedex.shinetools.addstation.bean.Fragment1ListBean copyOrUpdate(Realm realm, Fragment1ListBeanColumnInfo columnInfo, com.welbedex.shinetools.addstation.bean.Fragment1ListBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The update flag, columnInfo, cache and flags are ignored here, whereas Realm uses update
        // to decide whether an object with the same primary key is updated.
        return ProxySupport.copyOrUpdate(realm, object);
    }

    public static long insert(Realm realm, com.welbedex.shinetools.addstation.bean.Fragment1ListBean object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insert(realm, objects, cache);
    }

    public static long insertOrUpdate(Realm realm, com.welbedex.shinetools.addstation.bean.Fragment1ListBean object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insert(realm, objects, cache);
    }

    public static com.welbedex.shinetools.addstation.bean.Fragment1ListBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        return ProxySupport.fromJson(realm, com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class, json.toString());
    }

    public static com.welbedex.shinetools.addstation.bean.Fragment1ListBean createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxySupport.fromJson(realm, com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class, reader);
    }

    public static com.welbedex.shinetools.addstation.bean.Fragment1ListBean createDetachedCopy(com.welbedex.shinetools.addstation.bean.Fragment1ListBean object, int depth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // The maxDepth argument is ignored here, whereas Realm returns null once depth exceeds it.
        return ProxySupport.detach(object, depth, cache);
    }
}
