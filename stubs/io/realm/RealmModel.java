// Stands in for Realm's RealmModel (served, but native-only): what a storable class implements.
package io.realm;

public interface RealmModel {
}
