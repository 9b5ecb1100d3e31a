/*
 * Checks that device identifiers are created and stored. BuvidIds must yield a buvid of X, then
 * one of Z, Y, X or W, then 35 uppercase hex digits. Udids must write an environment record that
 * reads the same from the public file and the local copy.
 */
package com.base;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.base.commonlib.buvid.BuvidIds;
import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.udid.IdEnv;
import com.base.commonlib.udid.IdReader;
import com.base.commonlib.udid.Udids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;


@RunWith(RobolectricTestRunner.class)
public class BaseIdsTest {

    @Test
    public void idsMadeOnceAndReadBackFromFiles() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // External storage is marked mounted so the id code sees it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        BuvidIds.initialize(ctx);
        String buvid = SPUtils.getBuvid(ctx).curBuvid;
        assertTrue(buvid, buvid.matches("X[ZYXW][0-9A-F]{35}"));

        Udids.initialize(ctx);
        IdEnv env = null;
        // The record may appear only later, so the test polls up to 200 times at 10 ms intervals,
        // about two seconds, until it can be read.
        for (int i = 0; i < 200 && env == null; i++) {
            Thread.sleep(10);
            env = IdReader.read("env", "env.pub", ctx);
        }
        assertNotNull(env);
        assertFalse(env.udid.isEmpty());
        // The public and the local copy agree.
        assertEquals(env.udid, IdReader.readLocal("env", ctx).udid);
    }
}
