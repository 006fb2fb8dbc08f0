// Stands in for Realm's Row (served, but native-only): a stored object's row, here its index.
package io.realm.internal;

public interface Row {
    long getObjectKey();
}
