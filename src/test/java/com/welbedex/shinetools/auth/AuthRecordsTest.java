/*
 * Drives the AuthManage singleton against a ServerStub that is started before each test and
 * stopped after it. The shinetools.server system property points the app at the stub. The first
 * test checks that account lookups switch isAllowAuth on and off. The second checks that saved
 * records stay in DBHelper's local table until isNetOnline sends them to the stub. Results are
 * read through await, which drains the main looper between checks.
 */
package com.welbedex.shinetools.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welbedex.serverstub.ServerStub;
import com.welbedex.shinetools.auth.db.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Device authorisation against the server stand-in: who may authorise, and records going up. */
@RunWith(RobolectricTestRunner.class)
public class AuthRecordsTest {
    private final AuthManage auth = AuthManage.getInstance();

    @Before
    public void setUp() throws Exception {
        // start(0) returns the port the stub listens on, and that port goes into the server
        // address read from the property.
        System.setProperty("shinetools.server", "http://127.0.0.1:" + ServerStub.start(0));
    }

    @After
    public void tearDown() {
        ServerStub.stop();
    }

    @Test
    public void onlyAnInstallerAccountMayAuthorise() {
        auth.getAccountAllowAuth("installer");
        // The answer arrives asynchronously, so the flag is polled instead of asserted at once.
        await(auth::isAllowAuth);
        auth.getAccountAllowAuth("nobody");
        // An unknown account must reset the flag to false rather than leave the earlier true.
        await(() -> !auth.isAllowAuth());
        auth.getAccountAllowAuth("");
        // Checked with no wait, so this only shows that the empty account does not set the flag
        // synchronously.
        assertFalse(auth.isAllowAuth());
    }

    /** The records go up once the connectivity probe (pointed at the stand-in) answers. */
    @Test
    public void storedRecordsGoUpAndLeaveTheLocalTable() {
        System.setProperty("shinetools.probe", ServerStub.baseUrl() + "/");
        auth.saveAuthRecord("DEV0000001", "2026-12-15", "V1", "5", "app", "1.0", "DE", "C1");
        auth.saveAuthRecord("DEV0000001", "2026-12-16", "V1", "5", "app", "1.0", "DE", "C1");
        // Two saves for the same device leave one row, so a later record replaces the earlier one
        // for that serial.
        assertEquals(1, new DBHelper(RuntimeEnvironment.getApplication()).getAllData().size());
        auth.isNetOnline();
        // Calling isNetOnline starts the upload, and an empty local table marks it finished.
        await(() -> new DBHelper(RuntimeEnvironment.getApplication()).getAllData().isEmpty());
        assertEquals(1, ServerStub.authRecords.size());
        assertEquals("2026-12-16", ServerStub.authRecords.get(0).get("authTime"));
        assertEquals("DEV0000001", ServerStub.authRecords.get(0).get("deviceSn"));
    }

    /**
     * Polls for up to 5000 ms, idling the main looper and sleeping 20 ms between checks; on
     * timeout it throws AssertionError.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
