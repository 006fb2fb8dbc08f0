// Stands in for Realm's OsObjectSchemaInfo (served, but native-only): one class's schema by name.
package io.realm.internal;

public class OsObjectSchemaInfo {
    private final String className;

    public OsObjectSchemaInfo(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
