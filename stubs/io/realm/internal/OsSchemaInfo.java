// Stands in for Realm's OsSchemaInfo (served, but native-only): the schemas of a realm's classes.
package io.realm.internal;

import java.util.Collection;

public class OsSchemaInfo {
    private final Collection<OsObjectSchemaInfo> objectSchemas;

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemas) {
        this.objectSchemas = objectSchemas;
    }

    public Collection<OsObjectSchemaInfo> getObjectSchemas() {
        return objectSchemas;
    }
}
