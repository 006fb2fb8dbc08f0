/*
 * Process-wide cache of TcpCacheBean items, kept in insertion order in a list and shared through
 * the TcpDatHelper instance; CacheHandler empties it on the main thread.
 */
package com.welbedex.shinetools.utils.tcp;

import java.util.ArrayList;
import java.util.List;

public class TcpDataManager {

    private final List<TcpCacheBean> data = new ArrayList<>();

    private TcpDataManager() {

    }

    public void clearCache() {
        data.clear();
    }

    public boolean isCache() {
        return data.size() != 0;
    }

    /**
     * Returns the oldest entry without removing it, or null when empty.
     */
    public TcpCacheBean getData() {
        if (data.size() == 0) return null;
        return data.get(0);

    }

    public void setCacheData(TcpCacheBean bean) {
        this.data.add(bean);
    }


    public static class TcpDatHelper {
        public static TcpDataManager instance = new TcpDataManager();
    }

    public static TcpDataManager getInstance() {
        return TcpDatHelper.instance;
    }

}
