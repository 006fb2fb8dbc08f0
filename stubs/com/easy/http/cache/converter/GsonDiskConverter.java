// Stands in for EasyHttp's GsonDiskConverter (not served): the JSON converter for a disk cache.
// The app runs with CacheMode.NO_CACHE, so no cache reads or writes through it.
package com.easy.http.cache.converter;

public class GsonDiskConverter {
}
