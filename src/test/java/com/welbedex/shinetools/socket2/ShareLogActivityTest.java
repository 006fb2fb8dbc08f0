/*
 * Checks the log-sharing screen from end to end. Day log files are written through LogToFile, and
 * ShareLogActivity is opened with the Intent that its start method fires from another activity.
 * The test then reads the screen's button list and clicks a button. The click must start a chooser
 * that wraps an ACTION_SEND, and the stream Uri in that send must read back, through the content
 * resolver, as the exact text of the chosen day's file.
 */
package com.welbedex.shinetools.socket2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welbedex.shinetools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The log page lists the day logs there are, and sharing one hands its file to a chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareLogActivityTest {

    @Test
    public void listsTheDayLogsAndSharesTheChosenFile() throws Exception {
        // Offsets 0 and 1 match the first and second buttons asserted below. The files are written
        // before the screen is built, so its list can show them.
        File today = LogToFile.instance().getShareLogFile(0, true);
        File yesterday = LogToFile.instance().getShareLogFile(1, true);
        Files.writeString(today.toPath(), "12:00:00.000 Local_log-today\n");
        Files.writeString(yesterday.toPath(), "12:00:00.000 Local_log-yesterday\n");

        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLogActivity.start(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(open, 0)); // declared in the manifest
        ShareLogActivity page = Robolectric.buildActivity(ShareLogActivity.class, open).setup().get();

        LinearLayout list = page.findViewById(R.id.ll_container);
        // Buttons follow day order: index 0 is today's file and index 1 is yesterday's. A day with
        // no file still gets a button, with empty text.
        assertEquals(today.getName(), ((Button) list.getChildAt(0)).getText().toString());
        assertEquals(yesterday.getName(), ((Button) list.getChildAt(1)).getText().toString());
        assertEquals("", ((Button) list.getChildAt(2)).getText().toString()); // no log two days ago

        list.getChildAt(1).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the Uri back proves that the shared stream carries the clicked day's file, which
        // is yesterday's and not today's.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("12:00:00.000 Local_log-yesterday\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
