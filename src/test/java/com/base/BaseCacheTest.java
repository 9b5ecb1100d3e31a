/*
 * Exercises the cache library end to end under Robolectric. It covers memory put, get and remove,
 * then disk entries holding a list, a byte array and a bitmap with per-entry lifetimes, then
 * shared-preference values. Finally it checks that clearAllCache empties both the preference and
 * disk tiers.
 */
package com.base;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.base.cachelib.CacheHelper;
import com.base.cachelib.CacheInstaller;
import com.base.cachelib.core.wrapper.DiskCacheWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseCacheTest {

    @Test
    public void threeTiersWithExpiry() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Init runs before CacheHelper.getInstance is used, configuring the memory tier with 1024
        // * 1024.
        CacheInstaller.getInstance().configMemoryCache(1024 * 1024).init(ctx);
        CacheHelper cache = CacheHelper.getInstance();

        assertTrue(cache.putMemoryCache("m", "mem"));
        assertEquals("mem", cache.getMemoryCache("m", String.class));
        assertTrue(cache.removeMemoryCache("m"));
        assertNull(cache.getMemoryCache("m", String.class));

        ArrayList<String> list = new ArrayList<>();
        list.add("a");
        assertTrue(cache.putDiskCache("obj", list, 1, TimeUnit.HOURS));
        assertTrue(cache.putDiskCache("bytes", new byte[]{1, 2, 3}, 1, TimeUnit.DAYS));
        Bitmap bmp = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        assertTrue(cache.putDiskCache("bmp", bmp, 1, TimeUnit.DAYS));
        // A one-millisecond lifetime plus the 5 ms sleep below makes this entry expired by the
        // time it is read, which the later null check relies on.
        assertTrue(cache.putDiskCache("old", "gone", 1, TimeUnit.MILLISECONDS));
        Thread.sleep(5);
        // A fresh wrapper reads the entries back from disk.
        DiskCacheWrapper disk = DiskCacheWrapper.getInstance();
        // The wrapper's get returns an entry whose getData holds the read-back list, compared by
        // equals, not identity.
        assertEquals(list, disk.get("obj", null, ArrayList.class).getData());
        assertArrayEquals(new byte[]{1, 2, 3}, cache.getDiskCache("bytes", byte[].class));
        Bitmap back = cache.getDiskCache("bmp", Bitmap.class);
        assertEquals(4, back.getWidth());
        // Pixel (1,1) lies inside the 4 by 3 bitmap, so this checks that the red fill survived the
        // disk round trip.
        assertEquals(Color.RED, back.getPixel(1, 1));
        assertNull(cache.getDiskCache("old", String.class));
        assertTrue(cache.removeDiskCache("obj"));
        assertNull(cache.getDiskCache("obj", ArrayList.class));

        cache.putSharedPrefCache("s", "v");
        cache.putSharedPrefCache("i", 7);
        cache.putSharedPrefCache("l", list);
        assertEquals("v", cache.getSharedPrefCache("s", "", String.class));
        assertEquals(Integer.valueOf(7), cache.getSharedPrefCache("i", 0, Integer.class));
        assertEquals(list, cache.getSharedPrefCache("l", new ArrayList<String>(), ArrayList.class));
        // A null default still yields the stored list, so the default only matters when the key is
        // absent.
        assertEquals(list, cache.getSharedPrefCache("l", null, ArrayList.class));
        cache.clearAllCache();
        assertEquals("d", cache.getSharedPrefCache("s", "d", String.class));
        assertNull(cache.getDiskCache("bytes", byte[].class));
    }
}
