/*
 * In-memory CookieJar keyed by exact host name: saving replaces cookies that have the same name
 * and path, and loading drops expired cookies and returns those that match the URL; both methods
 * lock the store.
 */
package com.http.lib.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies per host in memory for the life of the process.
 */
public class MemoryCookieStore implements CookieJar {

    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        // The key is url.host() alone, so cookies set with a Domain attribute are not shared with
        // subdomains.
        List<Cookie> stored = cookies.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            cookies.put(url.host(), stored);
        }
        for (Cookie c : list) {
            // Removes every stored cookie with the same name and path before adding, so a repeated
            // Set-Cookie replaces the old value.
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            stored.add(c);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> stored = cookies.get(url.host());
        if (stored != null) {
            long now = System.currentTimeMillis();
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                Cookie c = it.next();
                // Expired cookies are removed from the store while loading, not just skipped; for
                // example, a cookie whose expiresAt is one millisecond before now is removed.
                if (c.expiresAt() < now) {
                    it.remove();
                } else if (c.matches(url)) {
                    result.add(c);
                }
            }
        }
        return result;
    }
}
