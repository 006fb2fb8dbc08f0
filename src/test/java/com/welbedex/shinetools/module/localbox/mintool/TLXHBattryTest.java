/*
 * Posts a sticky MaxDataBean before building USBattryActivity with the "isTlxhus" extra. The
 * screen fills its error, warning and SOC fields from that bean; the test checks only those three
 * text views.
 */
package com.welbedex.shinetools.module.localbox.mintool;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.modbusbox.bean.MaxDataBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import com.welbedex.shinetools.module.localbox.ustool.copy.USBattryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The battery screen shows the BMS codes it is handed: codes under 200 are shown 99 higher. */
@RunWith(RobolectricTestRunner.class)
public class TLXHBattryTest {
    @After
    public void tearDown() {
        // Removes the sticky bean so later tests do not receive it.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void bmsErrorUnder200IsShiftedAndNoWarningIsSaid() {
        // Host and port are set although no DeviceStub is started; nothing checked here waits for
        // a reply.
        System.setProperty("shinetools.device.host", "127.0.0.1");
        System.setProperty("shinetools.device.port", "1");
        MaxDataBean bean = new MaxDataBean();
        bean.getStorageBeen().setBmsError(5);
        bean.getStorageBeen().setBmsWarm(0);
        bean.getStorageBeen().setSoc(77);
        // Posted as sticky so it is still delivered when the screen registers during setup(),
        // after this post.
        EventBus.getDefault().postSticky(bean);

        USBattryActivity a = Robolectric.buildActivity(USBattryActivity.class,
                new Intent().putExtra("isTlxhus", true)).setup().get();
        // BMS error 5 is under 200, so it shows as 5 + 99 = "104"; a warning of 0 shows the
        // no-warning string; SOC 77 is shown as is.
        assertEquals("104", ((TextView) a.findViewById(R.id.tvErrCode)).getText().toString());
        assertEquals(a.getString(R.string.m352无警告信息), ((TextView) a.findViewById(R.id.tvWarnCode)).getText().toString());
        assertEquals("77", ((TextView) a.findViewById(R.id.tvSOC)).getText().toString());
    }
}
