/*
 * Robolectric test of WITBatParamActivity with values passed in the batData extra and no device
 * link. It checks the list built from those values and that the module button starts
 * WITBatBMActivity.
 */
package com.welbedex.shinetools.module.localbox.wit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.tlxh.bean.TLXHLiwangBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WITBatParamActivityTest {

    @Test
    public void showsThePassedValuesAndOpensTheModules() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WITBatParamActivity.class)
                .putExtra("batData", new String[]{"52.3", "87"});
        ActivityController<WITBatParamActivity> controller = Robolectric.buildActivity(WITBatParamActivity.class, intent).setup();
        WITBatParamActivity screen = controller.get();
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        List<TLXHLiwangBean> rows = ((WITBatParamAdapter) rv.getAdapter()).getData();
        // Two passed values fill eleven rows. Row 0 takes "52.3", and row 2, beyond the two values
        // passed, shows "--".
        assertEquals(11, rows.size());
        assertEquals("52.3", rows.get(0).getrContent());
        assertEquals("--", rows.get(2).getrContent());

        screen.findViewById(R.id.bmInfo).performClick();
        // Robolectric records the started intent without launching the page, so only its target
        // class is checked.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WITBatBMActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
