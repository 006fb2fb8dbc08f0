// Stands in for EasyHttp's CookieManger (not served): an OkHttp cookie jar that keeps the
// cookies servers set, per host, in the app's preferences, so they last across restarts.
package com.easy.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieManger implements CookieJar {
    private final SharedPreferences prefs;

    public CookieManger(Context context) {
        prefs = context.getSharedPreferences("easy_http_cookies", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = loadForRequest(url);
        for (Cookie c : cookies) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                Cookie k = kept.get(i);
                if (k.name().equals(c.name()) && k.domain().equals(c.domain()) && k.path().equals(c.path())) kept.remove(i);
            }
            if (c.expiresAt() > System.currentTimeMillis()) kept.add(c);
        }
        Set<String> lines = new HashSet<>();
        for (Cookie k : kept) lines.add(k.toString());
        prefs.edit().putStringSet(url.host(), lines).apply();
    }

    /** The stored cookies of the URL's host that have not expired and match the URL. */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        for (String line : prefs.getStringSet(url.host(), new HashSet<String>())) {
            Cookie c = Cookie.parse(url, line);
            if (c != null && c.expiresAt() > System.currentTimeMillis() && c.matches(url)) out.add(c);
        }
        return out;
    }
}
