// Stands in for Realm's ColumnInfo (served, but native-only): a model class's columns, here its
// field names (the in-memory store reads fields by name).
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class ColumnInfo {
    public final List<String> columns = new ArrayList<>();

    protected ColumnInfo(Class<?> clazz) {
        for (java.lang.reflect.Field f : clazz.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) columns.add(f.getName());
        }
    }
}
