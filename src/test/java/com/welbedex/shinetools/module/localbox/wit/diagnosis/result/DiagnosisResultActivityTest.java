/*
 * Builds DiagnosisResultActivity with a two-element result array and checks its window insets
 * right after setup.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The diagnosis result page is full screen: its status bar is hidden. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisResultActivityTest {
    @Test
    public void theResultPageHidesTheStatusBar() {
        // The result extra is an int array; two zeros are enough for the page to finish setup.
        DiagnosisResultActivity screen = Robolectric.buildActivity(DiagnosisResultActivity.class,
                new Intent().putExtra("result", new int[]{0, 0})).setup().get();
        assertFalse(screen.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
    }
}
