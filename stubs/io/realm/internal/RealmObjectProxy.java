// Stands in for Realm's RealmObjectProxy (served, but native-only): the mark of a generated proxy
// class (a model's subclass); CacheData keeps a detached copy and the depth it was made at.
package io.realm.internal;

public interface RealmObjectProxy {

    class CacheData<E> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
