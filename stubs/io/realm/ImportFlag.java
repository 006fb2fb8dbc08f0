// Stands in for Realm's ImportFlag (served, but native-only): how copyToRealm treats fields.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
