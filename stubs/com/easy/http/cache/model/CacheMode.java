// Stands in for EasyHttp's CacheMode (not served). Only NO_CACHE is used: every request goes to
// the network and nothing is cached.
package com.easy.http.cache.model;

public enum CacheMode {
    NO_CACHE
}
