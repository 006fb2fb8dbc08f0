// Stands in for Realm's RealmQuery (served, but native-only): sorts one class's stored objects
// by the values of a field.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Class<E> clazz;
    private final List<E> rows;

    RealmQuery(Class<E> clazz, List<E> rows) {
        this.clazz = clazz;
        this.rows = new ArrayList<>(rows);
    }

    private Object value(E row, String fieldName) {
        try {
            Field f = Realm.field(clazz, fieldName);
            return f.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Orders by the field's natural order, nulls first when ascending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Realm.field(clazz, fieldName);
        Comparator<E> order = (a, b) -> {
            Comparable x = (Comparable) value(a, fieldName);
            Comparable y = (Comparable) value(b, fieldName);
            if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
            return x.compareTo(y);
        };
        rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
