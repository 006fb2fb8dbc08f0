/*
 * Runs the diagnosis screen against a DeviceStub reached over the socket link. The first test
 * reaches the screen through WITToolActivity's item 5, taps the start text and confirms the
 * dialog. It then polls until the COMMUNICATION item leaves PENDING and checks each row's status
 * and icon. The second test leaves a running diagnosis and checks that the exit dialog keeps the
 * screen open until its exit button is pressed. Both tests find the dialog among the fragment
 * manager's fragments and call confirm or cancel on it directly.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.common.core.dialog.CommonConfirmCancelDialogFragment;
import com.welbedex.devicestub.DeviceStub;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.databinding.ActivityDiagnosisBinding;
import com.welbedex.shinetools.databinding.ActivityDiagnosisItemBinding;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.module.localbox.wit.WITToolActivity;
import com.welbedex.shinetools.utils.tcp.SocketClientUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The WIT tool page's diagnosis entry opens the diagnosis screen; started and confirmed, it writes
 * the enable command (holding 557) into the device stand-in, polls input registers 816-817 and shows
 * each of the five items as the result bits of 816 say (bit set: abnormal).
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisActivityTest {
    @After
    public void tearDown() {
        SocketClientUtil.close(SocketClientUtil.newInstance());   // the shared link, so the next test meets its own device
        DeviceStub.stop();
    }

    @Test
    public void theToolPageOpensTheDiagnosisThatShowsTheFiveResults() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        ShineToosApplication.getContext().setUser_type(2);
        // Bits 0 and 2 are set (value 5), so rows one and three expect ABNORMAL and the other
        // three NORMAL, which is the order of the expected array below.
        device.input[816] = 0b00101;   // PV and battery abnormal
        device.input[817] = 3;         // diagnosis done

        Intent open = new Intent().putExtra("title", "WIT -H/HE/HU");
        WITToolActivity tool = Robolectric.buildActivity(WITToolActivity.class, open).setup().get();
        // Position 5 of the tool page's settings is the diagnosis entry.
        tool.onItemClick(tool.usParamsetAdapter, null, 5);
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(DiagnosisActivity.class.getName(), next.getComponent().getClassName());

        DiagnosisActivity screen = Robolectric.buildActivity(DiagnosisActivity.class, next).setup().get();
        // The status bars are checked right after setup, before any click.
        assertFalse(screen.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));   // full screen
        ActivityDiagnosisBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.diagnosis_list));
        // The start text is found by position, as child 4 of diagnosisView's parent, so a layout
        // change that moves it breaks this lookup.
        View start = ((ViewGroup) binding.diagnosisView.getParent()).getChildAt(4);   // the start text
        start.performClick();
        // Idling lets the click post its dialog before the fragments are scanned.
        idle();
        // If no CommonConfirmCancelDialogFragment is found, nothing is confirmed, the diagnosis
        // does not start and the wait below runs to its timeout.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonConfirmCancelDialogFragment) ((CommonConfirmCancelDialogFragment) f).confirm();
        }

        RecyclerView list = screen.findViewById(R.id.diagnosis_list);
        long end = System.currentTimeMillis() + 8000;
        // The status lives on the enum constant itself, so it is process-wide state; COMMUNICATION
        // leaving PENDING is taken as the sign that the results were applied.
        while (DiagnosisItemEnum.COMMUNICATION.getStatusEnum() == DiagnosisItemStatusEnum.PENDING
                && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // Holding 557 holds 1 only if the confirmed start wrote the enable command.
        assertEquals(1, device.holding[557]);
        assertEquals(5, list.getAdapter().getItemCount());
        // Layout makes the five row holders exist so the loop below can read their bindings.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        DiagnosisItemStatusEnum[] expected = {DiagnosisItemStatusEnum.ABNORMAL, DiagnosisItemStatusEnum.NORMAL,
                DiagnosisItemStatusEnum.ABNORMAL, DiagnosisItemStatusEnum.NORMAL, DiagnosisItemStatusEnum.NORMAL};
        for (int i = 0; i < 5; i++) {
            // getBinding returns the data binding attached to each row's root view.
            ActivityDiagnosisItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i).itemView);
            assertEquals(expected[i], row.getDiagnosisEnum().getStatusEnum());
            assertEquals(View.VISIBLE, row.status.getVisibility());
            // The row's icon must be the drawable that its expected status supplies.
            assertEquals(expected[i].getDrawable(), row.status.getDrawable());
        }
    }

    @Test
    public void leavingARunningDiagnosisAndConfirmingClosesTheScreen() throws Exception {
        DeviceStub device = DeviceStub.start(0);
        System.setProperty(SocketClientUtil.HOST_PROPERTY, "127.0.0.1");
        System.setProperty(SocketClientUtil.PORT_PROPERTY, String.valueOf(device.getPort()));
        ModbusUtil.setLocalDebugMode(0);
        // Value 1 keeps the diagnosis running, so the view model's status can reach LOADING while
        // no results arrive.
        device.input[817] = 1;         // diagnosis running

        // The screen is opened directly with an empty intent; this test needs no tool page.
        DiagnosisActivity screen = Robolectric.buildActivity(DiagnosisActivity.class, new Intent()).setup().get();
        ActivityDiagnosisBinding binding = DataBindingUtil.findBinding(screen.findViewById(R.id.diagnosis_list));
        ((ViewGroup) binding.diagnosisView.getParent()).getChildAt(4).performClick();   // the start text
        idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonConfirmCancelDialogFragment) ((CommonConfirmCancelDialogFragment) f).confirm();
        }
        long end = System.currentTimeMillis() + 8000;
        // The loop polls the view model's diagnosis status rather than an item, since a running
        // diagnosis leaves the items without results.
        while (binding.getViewModel().getDiagnosisStatus().getValue() != DiagnosisItemStatusEnum.LOADING
                && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(DiagnosisItemStatusEnum.LOADING, binding.getViewModel().getDiagnosisStatus().getValue());

        // A back press during a running diagnosis shows a dialog instead of finishing, which the
        // next assertion checks.
        screen.onBackPress();
        idle();
        assertFalse(screen.isFinishing());
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonConfirmCancelDialogFragment) ((CommonConfirmCancelDialogFragment) f).cancel();   // the confirm-labelled exit
        }
        // isFinishing was still false after the back press, so only this button finishes the
        // screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Advances the main looper clock by 20 ms and runs the tasks that fall due in that window,
     * delayed posts included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
