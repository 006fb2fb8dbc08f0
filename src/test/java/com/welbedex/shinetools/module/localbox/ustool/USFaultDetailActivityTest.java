/*
 * Opens the US fault detail screen with intent extras only, without a device link, and checks the
 * fault code text and which cards show. An error of 3 with a second error of 5 is expected as
 * "3(05)", the sub-code padded to two digits. A warning of 0 leaves the warning card gone, while
 * the error card stays visible.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welbedex.shinetools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fault screen shows the codes the device screen hands over; a zero code hides its card. */
@RunWith(RobolectricTestRunner.class)
public class USFaultDetailActivityTest {

    @Test
    public void showsFaultCodeWithSubCodeAndHidesEmptyWarning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), USFaultDetailActivity.class)
                .putExtra("key_us_error", 3).putExtra("key_us_second_error", 5)
                .putExtra("key_us_warning", 0);
        USFaultDetailActivity screen = Robolectric.buildActivity(USFaultDetailActivity.class, intent).setup().get();

        assertEquals("3(05)", ((TextView) screen.findViewById(R.id.tv_fault_code)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cvError).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cvWarning).getVisibility());
    }
}
