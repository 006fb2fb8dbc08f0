// Stands in for Realm's RealmConfiguration (served, but native-only): which realm to open (its
// name) and which classes it may store (those of its modules; without modules, any).
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {
    private final String name;
    private final Set<Class<?>> classes;

    private RealmConfiguration(String name, Set<Class<?>> classes) {
        this.name = name;
        this.classes = classes;
    }

    String getRealmFileName() {
        return name;
    }

    void checkClass(Class<?> clazz) {
        if (classes != null && !classes.contains(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    public static class Builder {
        private String name = "default.realm";
        private Set<Class<?>> classes;

        public Builder name(String filename) {
            // Unlike Realm, which throws IllegalArgumentException for a null or empty file name,
            // this stub stores any name given.
            name = filename;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            classes = new HashSet<>();
            addModule(baseModule);
            for (Object m : additionalModules) addModule(m);
            return this;
        }

        private void addModule(Object module) {
            RealmModule info = module.getClass().getAnnotation(RealmModule.class);
            if (info == null) throw new IllegalArgumentException(module.getClass() + " is not a RealmModule.");
            classes.addAll(Arrays.asList(info.classes()));
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, classes);
        }
    }
}
