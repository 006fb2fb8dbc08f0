package com.welbedex.common.core.storage;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store: the default MMKV instance (MMKV is initialised in BaseApplication).
 */
public class MMKVHelper {

    private static final MMKVHelper INSTANCE = new MMKVHelper();

    public static MMKVHelper getInstance() {
        return INSTANCE;
    }

    public MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }
}
