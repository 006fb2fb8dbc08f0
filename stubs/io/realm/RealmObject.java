// Stands in for Realm's RealmObject (served, but native-only): the base of the storable classes.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
