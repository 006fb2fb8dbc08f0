/*
 * Builds TLXWarningActivity twice from intent extras, with no device, and checks how error and
 * warning codes are formatted.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.welbedex.shinetools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The warning page shows the codes the tool screen hands over, in the tool screen's form. */
@RunWith(RobolectricTestRunner.class)
public class TLXWarningActivityTest {

    /**
     * Reads the text of the TextView with the given id.
     */
    private static String text(TLXWarningActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void codesFrom200ShowSubCodeAndLowCodesShow99Higher() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TLXWarningActivity.class)
                .putExtra("errCode", 203).putExtra("errCodeSecond", 5).putExtra("warmCode", 0);
        TLXWarningActivity screen = Robolectric.buildActivity(TLXWarningActivity.class, intent).setup().get();
        // 203 is at least 200, so the sub-code 5 follows in parentheses, padded to two digits:
        // "203(05)". A warning of 0 shows the no-warning string.
        assertEquals("203(05)", text(screen, R.id.tvErrCodeContent));
        assertEquals(screen.getString(R.string.m352无警告信息), text(screen, R.id.tvWarnContent));

        // The same intent is reused, so errCodeSecond is still 5. Code 2 is under 200, so it shows
        // as 2 + 99 = "101" without the sub-code, and warning 1 shows as "100".
        intent.putExtra("errCode", 2).putExtra("warmCode", 1);
        screen = Robolectric.buildActivity(TLXWarningActivity.class, intent).setup().get();
        assertEquals("101", text(screen, R.id.tvErrCodeContent));
        assertEquals("100", text(screen, R.id.tvWarnContent));
    }
}
