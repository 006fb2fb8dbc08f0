// Part of the Realm stand-in (Realm is served, but native-only): the proxy Realm's annotation
// processor would generate for UserBean; its static methods work on the in-memory store.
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
 * Static entry points for the UserBean model; each passes its work to ProxySupport rather than to
 * Realm's native store.
 */
public class com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy extends com.welbedex.shinetools.addstation.bean.UserBean implements RealmObjectProxy {

    static final class UserBeanColumnInfo extends ColumnInfo {
        UserBeanColumnInfo() {
            super(com.welbedex.shinetools.addstation.bean.UserBean.class);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Only the class name is set here, whereas Realm's generated proxy also lists each
        // persisted field as a property.
        return new OsObjectSchemaInfo("UserBean");
    }

    public static UserBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserBeanColumnInfo();
    }

    public static com.welbedex.shinetools.addstation.bean.UserBean copyOrUpdate(Realm realm, UserBeanColumnInfo columnInfo, com.welbedex.shinetools.addstation.bean.UserBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return ProxySupport.copyOrUpdate(realm, object);
    }

    public static long insert(Realm realm, com.welbedex.shinetools.addstation.bean.UserBean object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insert(realm, objects, cache);
    }

    public static long insertOrUpdate(Realm realm, com.welbedex.shinetools.addstation.bean.UserBean object, Map<RealmModel, Long> cache) {
        return ProxySupport.insert(realm, object, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        ProxySupport.insert(realm, objects, cache);
    }

    public static com.welbedex.shinetools.addstation.bean.UserBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        // The update flag is ignored here, whereas in Realm it decides whether an object with a
        // matching primary key is updated.
        return ProxySupport.fromJson(realm, com.welbedex.shinetools.addstation.bean.UserBean.class, json.toString());
    }

    public static com.welbedex.shinetools.addstation.bean.UserBean createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return ProxySupport.fromJson(realm, com.welbedex.shinetools.addstation.bean.UserBean.class, reader);
    }

    public static com.welbedex.shinetools.addstation.bean.UserBean createDetachedCopy(com.welbedex.shinetools.addstation.bean.UserBean object, int depth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        return ProxySupport.detach(object, depth, cache);
    }
}
