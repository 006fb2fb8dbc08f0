/*
 * Routes Realm's per-model operations for four model classes (FilePathBean2, OssUrlBean, UserBean
 * and Fragment1ListBean) to the static methods of each class's matching RealmProxy. Every method
 * works the same way: it finds the model class, compares it with the four known classes and hands
 * the call to that class's proxy. A class outside the set ends in the exception from
 * getMissingProxyClassException, except in hasPrimaryKeyImpl, which returns false instead. Nothing
 * here keeps state between calls apart from the fixed MODEL_CLASSES set. The one piece of shared
 * state it touches is the object context in newInstance, which it fills before building a proxy
 * and always clears afterwards.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module annotation marks this mediator as the holder of the app's model classes, and the
 * RealmProxyMediator base class supplies checkClass, checkClassName and the exception factories
 * used below. Adding a model class means adding a branch for it to every dispatch method here and
 * adding it to MODEL_CLASSES; leaving any method out makes that method throw for the new class.
 */
@RealmModule
class AppModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the four model classes, built once when the class loads. getModelClasses hands
     * it out as is, so it is wrapped as unmodifiable to stop callers from changing the schema list
     * for everyone.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 4 matches the four classes added below; a fifth class would
        // still be stored, since the set grows as needed.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(4);
        modelClasses.add(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class);
        modelClasses.add(com.welbedex.shinetools.bean.OssUrlBean.class);
        modelClasses.add(com.welbedex.shinetools.addstation.bean.UserBean.class);
        modelClasses.add(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Builds a new map on every call, so callers get their own copy. Each entry pairs a model
        // class with the schema its proxy expects, which is later compared with or used to create
        // the stored schema.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(4);
        infoMap.put(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class, com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.welbedex.shinetools.bean.OssUrlBean.class, com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.welbedex.shinetools.addstation.bean.UserBean.class, com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class, com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so its checks apply to the argument ahead of the
        // branch lookup.
        checkClass(clazz);

        // Matching uses equals on the exact class object, so a subclass of a model class does not
        // match here and reaches the missing-proxy exception.
        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            // The column info returned here is what copyOrUpdate later casts to the proxy's own
            // ColumnInfo type, such as FilePathBean2ColumnInfo, so the two must come from the same
            // proxy.
            return com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            return com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            return com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            return com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.createColumnInfo(schemaInfo);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The returned names are the plain simple class names. getClazzImpl maps them back, so the
        // two methods must stay in step: for example UserBean.class gives "UserBean", and
        // "UserBean" gives back UserBean.class.
        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            return "FilePathBean2";
        }
        if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            return "OssUrlBean";
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            return "UserBean";
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            return "Fragment1ListBean";
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Inverse of getSimpleClassNameImpl. The comparison is exact and case-sensitive, so
        // "userbean" matches nothing and throws the missing-proxy exception built from the name
        // string.
        checkClassName(className);

        if (className.equals("FilePathBean2")) {
            return com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class;
        }
        if (className.equals("OssUrlBean")) {
            return com.welbedex.shinetools.bean.OssUrlBean.class;
        }
        if (className.equals("UserBean")) {
            return com.welbedex.shinetools.addstation.bean.UserBean.class;
        }
        if (className.equals("Fragment1ListBean")) {
            return com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class;
        }
        throw getMissingProxyClassException(className);
    }

    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Unlike the other methods, this uses isAssignableFrom, so a proxy subclass of one of
        // these three classes also counts. Fragment1ListBean is not listed and gets false. Any
        // class outside the set also gets false rather than an exception, because this method
        // calls neither checkClass nor the missing-proxy exception.
        if (com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class.isAssignableFrom(clazz)
                || com.welbedex.shinetools.bean.OssUrlBean.class.isAssignableFrom(clazz)
                || com.welbedex.shinetools.addstation.bean.UserBean.class.isAssignableFrom(clazz)) {
            return true;
        }
        return false;
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The object context is taken from BaseRealm and filled with the realm, row, column info,
        // default-value flag and excluded fields before the proxy constructor runs.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast to BaseRealm assumes the caller passes a BaseRealm; any other type fails
            // here with a ClassCastException, and the finally block still clears the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set, so a rejected class still passes through
            // the finally block that clears the context.
            checkClass(clazz);

            if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
                // clazz.cast returns the new proxy typed as E. This works because each proxy is a
                // subclass of its model class, the same relation the superclass lookups elsewhere
                // in this class depend on.
                return clazz.cast(new com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy());
            }
            if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
                return clazz.cast(new com_welbedex_shinetools_bean_OssUrlBeanRealmProxy());
            }
            if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
                return clazz.cast(new com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy());
            }
            if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
                return clazz.cast(new com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally stops the values set above from staying in the context for a
            // later call, whether this call returned a proxy or threw for an unknown class.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set itself, not a copy.
        return MODEL_CLASSES;
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is an instance of its proxy, whose superclass is the model class. For a
        // plain unmanaged object the object's own class is used. For example, a managed UserBean
        // resolves through its proxy's superclass to UserBean.class, and so does a new UserBean().
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            // The column info comes from the realm's schema for the model class and is cast to
            // this proxy's own ColumnInfo type before copyOrUpdate gets it. The update flag, the
            // cache of already handled objects and the import flags are passed through unchanged.
            return clazz.cast(com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.copyOrUpdate(realm, (com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.FilePathBean2ColumnInfo) realm.getSchema().getColumnInfo(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class), (com.welbedex.shinetools.utils.datalogupdata.FilePathBean2) obj, update, cache, flags));
        }
        if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            return clazz.cast(com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.copyOrUpdate(realm, (com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.OssUrlBeanColumnInfo) realm.getSchema().getColumnInfo(com.welbedex.shinetools.bean.OssUrlBean.class), (com.welbedex.shinetools.bean.OssUrlBean) obj, update, cache, flags));
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            return clazz.cast(com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.copyOrUpdate(realm, (com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.UserBeanColumnInfo) realm.getSchema().getColumnInfo(com.welbedex.shinetools.addstation.bean.UserBean.class), (com.welbedex.shinetools.addstation.bean.UserBean) obj, update, cache, flags));
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            return clazz.cast(com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.copyOrUpdate(realm, (com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.Fragment1ListBeanColumnInfo) realm.getSchema().getColumnInfo(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class), (com.welbedex.shinetools.addstation.bean.Fragment1ListBean) obj, update, cache, flags));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public long insert(Realm realm, RealmModel object, java.util.Map<RealmModel,Long> cache) {
        // Uses the same proxy-or-plain class lookup as copyOrUpdate. The raw Class type means no
        // generic cast is needed before the equals checks.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            // Returns the long that the proxy's insert produces. The cache lets the proxy record
            // objects it has already written during this insert.
            return com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.insert(realm, (com.welbedex.shinetools.utils.datalogupdata.FilePathBean2) object, cache);
        } else if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            return com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.insert(realm, (com.welbedex.shinetools.bean.OssUrlBean) object, cache);
        } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            return com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.insert(realm, (com.welbedex.shinetools.addstation.bean.UserBean) object, cache);
        } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            return com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.insert(realm, (com.welbedex.shinetools.addstation.bean.Fragment1ListBean) object, cache);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The cache is sized to the collection and shared by the first element and all later ones,
        // so objects already inserted are recorded once for the whole batch.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        java.util.Map<RealmModel,Long> cache = new java.util.HashMap<RealmModel,Long>(objects.size());
        // An empty collection skips the whole block: nothing is inserted, no exception is thrown
        // and the cache is discarded.
        if (iterator.hasNext()) {
            // access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is inserted on its own through the single-object insert. The
            // routing relies only on its class, so the collection is expected to hold a single
            // model type.
            if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
                com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.insert(realm, (com.welbedex.shinetools.utils.datalogupdata.FilePathBean2) object, cache);
            } else if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
                com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.insert(realm, (com.welbedex.shinetools.bean.OssUrlBean) object, cache);
            } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
                com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.insert(realm, (com.welbedex.shinetools.addstation.bean.UserBean) object, cache);
            } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
                com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.insert(realm, (com.welbedex.shinetools.addstation.bean.Fragment1ListBean) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // If more elements remain, the iterator, already past the first element, goes to the
            // proxy's bulk insert with the same cache. A one-element collection stops after the
            // single insert above.
            if (iterator.hasNext()) {
                if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
                    com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
                    com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
                    com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
                    com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.insert(realm, iterator, cache);
                } else {
                    // This branch is reached only if the class changed between the two checks, but
                    // that cannot happen because clazz is fixed above. It stays so that the
                    // structure mirrors the first dispatch.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, java.util.Map<RealmModel,Long> cache) {
        // Same class lookup and routing as insert, but each proxy's insertOrUpdate is called
        // instead, so an existing stored object is updated rather than added again.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            return com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.insertOrUpdate(realm, (com.welbedex.shinetools.utils.datalogupdata.FilePathBean2) obj, cache);
        } else if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            return com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.insertOrUpdate(realm, (com.welbedex.shinetools.bean.OssUrlBean) obj, cache);
        } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            return com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.insertOrUpdate(realm, (com.welbedex.shinetools.addstation.bean.UserBean) obj, cache);
        } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            return com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.insertOrUpdate(realm, (com.welbedex.shinetools.addstation.bean.Fragment1ListBean) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Mirrors the bulk insert above: one cache for the whole collection, nothing happens for
        // an empty collection, and routing is decided by the first element's class.
        java.util.Map<RealmModel,Long> cache = new java.util.HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            // access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element goes through the single-object insertOrUpdate so its class can be
            // found and handled before the remaining elements are handed over.
            if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
                com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.insertOrUpdate(realm, (com.welbedex.shinetools.utils.datalogupdata.FilePathBean2) object, cache);
            } else if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
                com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.insertOrUpdate(realm, (com.welbedex.shinetools.bean.OssUrlBean) object, cache);
            } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
                com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.insertOrUpdate(realm, (com.welbedex.shinetools.addstation.bean.UserBean) object, cache);
            } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
                com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.insertOrUpdate(realm, (com.welbedex.shinetools.addstation.bean.Fragment1ListBean) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The remaining elements go to the proxy's iterator-based insertOrUpdate, sharing the
            // cache filled by the first element.
            if (iterator.hasNext()) {
                if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
                    com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
                    com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
                    com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
                    com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // clazz is the target model type chosen by the caller, not read from the JSON, so the same
        // JSON object can only become the class passed in.
        checkClass(clazz);

        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            // The update flag is passed through to the proxy, which decides whether a matching
            // stored object is updated or a new one is created from the JSON fields.
            return clazz.cast(com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            return clazz.cast(com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            return clazz.cast(com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            return clazz.cast(com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * The "cast" warning is suppressed for the clazz.cast calls on the proxy results below.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // Reads the model from a streaming JsonReader rather than a built JSONObject. The reader's
        // position after the call depends on the proxy's parsing.
        checkClass(clazz);

        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            // The proxy receives only the realm and reader; there is no update flag, unlike
            // createOrUpdateUsingJsonObject.
            return clazz.cast(com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            return clazz.cast(com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            return clazz.cast(com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            return clazz.cast(com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is taken without checking for a proxy, so realmObject must be a managed
        // proxy instance. A plain unmanaged UserBean would resolve to its own parent class, match
        // none of the four classes and throw the missing-proxy exception.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            // The copy starts at depth 0 and stops at maxDepth. The cache maps source objects to
            // copy data, so an object reached twice while copying relations is looked up instead
            // of copied again.
            return clazz.cast(com_welbedex_shinetools_utils_datalogupdata_FilePathBean2RealmProxy.createDetachedCopy((com.welbedex.shinetools.utils.datalogupdata.FilePathBean2) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            return clazz.cast(com_welbedex_shinetools_bean_OssUrlBeanRealmProxy.createDetachedCopy((com.welbedex.shinetools.bean.OssUrlBean) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            return clazz.cast(com_welbedex_shinetools_addstation_bean_UserBeanRealmProxy.createDetachedCopy((com.welbedex.shinetools.addstation.bean.UserBean) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            return clazz.cast(com_welbedex_shinetools_addstation_bean_Fragment1ListBeanRealmProxy.createDetachedCopy((com.welbedex.shinetools.addstation.bean.Fragment1ListBean) realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // All four classes report false, so none of these models is embedded. An unknown class
        // still throws rather than returning false.
        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            return false;
        }
        if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            return false;
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            return false;
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            return false;
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Like createDetachedCopy, this takes the superclass without a proxy check, so
        // managedObject must be a proxy instance.
        Class clazz = managedObject.getClass().getSuperclass();

        // Every known class throws the not-embedded exception because isEmbedded returns false for
        // all four. An unknown class throws the missing-proxy exception, so this method never
        // returns normally.
        if (clazz.equals(com.welbedex.shinetools.utils.datalogupdata.FilePathBean2.class)) {
            throw getNotEmbeddedClassException("com.welbedex.shinetools.utils.datalogupdata.FilePathBean2");
        }
        if (clazz.equals(com.welbedex.shinetools.bean.OssUrlBean.class)) {
            throw getNotEmbeddedClassException("com.welbedex.shinetools.bean.OssUrlBean");
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.UserBean.class)) {
            throw getNotEmbeddedClassException("com.welbedex.shinetools.addstation.bean.UserBean");
        }
        if (clazz.equals(com.welbedex.shinetools.addstation.bean.Fragment1ListBean.class)) {
            throw getNotEmbeddedClassException("com.welbedex.shinetools.addstation.bean.Fragment1ListBean");
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public boolean transformerApplied() {
        // Always reports true, with no per-class check.
        return true;
    }
}
