// Part of the Realm stand-in (Realm is served, but native-only): the work behind the generated
// proxies' static methods, done on the in-memory store.
package io.realm;

import android.util.JsonReader;

import com.google.gson.Gson;

import io.realm.internal.RealmObjectProxy;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProxySupport {

    private ProxySupport() {
    }

    /** Stores the object (a stored object with the same primary key is replaced); its row comes back. */
    static long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Long row = cache.get(object);
        if (row != null) return row;
        realm.insertOrUpdate(object);
        // The row returned is the cache's size before the put (0, 1, 2…), a count of objects
        // inserted through this cache, not the native row key a real proxy returns.
        row = (long) cache.size();
        cache.put(object, row);
        return row;
    }

    static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) insert(realm, objects.next(), cache);
    }

    static <E extends RealmModel> E copyOrUpdate(Realm realm, E object) {
        realm.insertOrUpdate(object);
        return object;
    }

    static <E extends RealmModel> E fromJson(Realm realm, Class<E> clazz, String json) {
        return copyOrUpdate(realm, new Gson().fromJson(json, clazz));
    }

    static <E extends RealmModel> E fromJson(Realm realm, Class<E> clazz, JsonReader reader) throws IOException {
        try {
            return fromJson(realm, clazz, read(reader).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E detach(E object, int depth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        RealmObjectProxy.CacheData<RealmModel> cached = cache.get(object);
        if (cached != null && cached.minDepth <= depth) return (E) cached.object;
        // Realm.copy copies the whole object graph whatever the depth, whereas real proxies stop
        // copying at a maximum depth.
        E copy = (E) Realm.copy(object);
        cache.put(object, new RealmObjectProxy.CacheData<>(depth, copy));
        return copy;
    }

    private static Object read(JsonReader reader) throws IOException, JSONException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                JSONObject o = new JSONObject();
                reader.beginObject();
                while (reader.hasNext()) o.put(reader.nextName(), read(reader));
                reader.endObject();
                return o;
            case BEGIN_ARRAY:
                JSONArray a = new JSONArray();
                reader.beginArray();
                while (reader.hasNext()) a.put(read(reader));
                reader.endArray();
                return a;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return JSONObject.NULL;
            case NUMBER:
                return Double.parseDouble(reader.nextString());
            default:
                return reader.nextString();
        }
    }
}
