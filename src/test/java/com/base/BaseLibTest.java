/*
 * Covers four parts of the base library under Robolectric: router navigation with typed extras,
 * the logger's output format, toast styling, and a DatabaseManager round trip over a throwaway
 * SQLite table.
 */
package com.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.base.commonlib.logger.Logger;
import com.base.commonlib.toast.ToastUtils;
import com.base.database.DatabaseManager;
import com.base.router.launcher.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLibTest {

    @Test
    public void routerStartsMappedActivityWithExtras() {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(app);
        Bundle pay = new Bundle();
        pay.putString("order", "o1");
        // The path /forgetPwd/ForgetPwdActivity resolves to ForgetEmailPwdActivity in another
        // package, so the target comes from the router's mapping, not from the path text.
        Router.getInstance().build("/forgetPwd/ForgetPwdActivity").withBoolean("from_upgrade", true)
                .withString("email", "a@b.c").withInt("login_type", 3).withBundle("payInfo", pay).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.gs.android.forgetpwdlib.activity.ForgetEmailPwdActivity", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("from_upgrade", false));
        assertEquals("a@b.c", started.getStringExtra("email"));
        assertEquals(3, started.getIntExtra("login_type", 0));
        assertEquals("o1", started.getBundleExtra("payInfo").getString("order"));
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK, and
        // the router sets it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Router.getInstance().build("/pay/OPayActivity").withString("k", "v").navigation();
        // An unmapped route starts nothing and does not throw, so the next started activity is
        // null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loggerPrefixesThreadAndDropsEmptyMessages() {
        ShadowLog.clear();
        // An empty message is dropped entirely, even at error level, so only one log item remains.
        Logger.e("buvid", "");
        Logger.v("read");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertEquals(1, logs.size());
        assertEquals("NO_TAG", logs.get(0).tag);
        // With no tag argument the logger uses NO_TAG and prefixes the message with the current
        // thread name in brackets, so thread worker-1 gives [worker-1] read.
        assertEquals("[" + Thread.currentThread().getName() + "] read", logs.get(0).msg);
    }

    @Test
    public void toastShownWithConfiguredStyle() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The style is set through the builder that init returns and applied before any toast is
        // shown.
        ToastUtils.init(ctx).setBgColor(Color.BLACK).setGravity(Gravity.CENTER_HORIZONTAL).setAllowQueue(false).apply();
        ToastUtils.showToast("hello");
        TextView view = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("hello", view.getText().toString());
        // The test expects white text even though only the background color was set.
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        assertEquals(Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void databaseManagerRoundTrip() {
        Context ctx = RuntimeEnvironment.getApplication();
        // An anonymous helper creates the item table on first open. The version stays 1, so
        // onUpgrade never runs.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(ctx, "base_test.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE item (id INTEGER PRIMARY KEY, name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int o, int n) {
            }
        };
        DatabaseManager db = DatabaseManager.getInstance(helper);
        // Binds 1 and one to the two placeholders, in order.
        assertTrue(db.insert("INSERT INTO item (id, name) VALUES (?, ?)", new Object[]{1, "one"}));
        ContentValues v = new ContentValues();
        v.put("id", 2);
        v.put("name", "two");
        assertTrue(db.insert("item", null, v));
        v.put("name", "TWO");
        // replace with the same id 2 rewrites that row's name to TWO instead of adding a row. The
        // count of 1 after deleting id 1 confirms this.
        assertTrue(db.replace("item", null, v));
        ContentValues upd = new ContentValues();
        upd.put("name", "uno");
        assertTrue(db.update("item", upd, "id = ?", new String[]{"1"}));
        // Rows come back as ContentValues keyed by column name, and ORDER BY id makes index 0 the
        // id 1 row.
        List<ContentValues> rows = db.query("SELECT name FROM item ORDER BY id", null);
        assertEquals("uno", rows.get(0).getAsString("name"));
        assertEquals("TWO", rows.get(1).getAsString("name"));
        assertTrue(db.delete("item", "id = ?", new String[]{"1"}));
        assertEquals(1, db.queryCount("item"));
        // Only the id 2 row survives the delete. getAsString gives 2 as text whatever the stored
        // type.
        assertEquals("2", DatabaseManager.getInstance(helper).queryAll("item").get(0).getAsString("id"));
    }
}
