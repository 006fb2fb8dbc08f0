// Stands in for Realm's Sort (served, but native-only): the order of a sorted query.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
