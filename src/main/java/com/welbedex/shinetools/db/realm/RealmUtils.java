package com.welbedex.shinetools.db.realm;

import com.welbedex.shinetools.utils.datalogupdata.FilePathBean2;

import io.realm.Realm;

/**
 * Reads from the app's Realm.
 */
public class RealmUtils {

    /** The stored firmware paths, or null when none were stored yet. */
    public static FilePathBean2 queryFilePathList() {
        Realm realm = Realm.getDefaultInstance();
        try {
            FilePathBean2 bean = realm.where(FilePathBean2.class).findFirst();
            return bean == null ? null : realm.copyFromRealm(bean);
        } finally {
            realm.close();
        }
    }
}
