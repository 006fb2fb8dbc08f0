// Stands in for Realm's @PrimaryKey (served, but Realm's store is native code that cannot run on
// this host): marks the field whose value identifies a stored object; insertOrUpdate replaces
// the object with the same key.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
