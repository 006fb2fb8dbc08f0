// Stands in for Realm's RealmSchema (served, but native-only): a realm's classes; a class's
// columns come from its generated proxy (io.realm.<package_with_underscores>_<Name>RealmProxy).
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;

public class RealmSchema {

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        try {
            Class<?> proxy = Class.forName("io.realm." + clazz.getName().replace('.', '_') + "RealmProxy");
            return (ColumnInfo) proxy.getMethod("createColumnInfo", OsSchemaInfo.class).invoke(null, (Object) null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.", e);
        }
    }
}
