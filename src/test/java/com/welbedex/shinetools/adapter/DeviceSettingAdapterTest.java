/*
 * Checks that DeviceSettingAdapter binds each ALLSettingBean by its item type. Four rows, one per
 * type, are laid out in a RecyclerView under an AppCompat theme, and each row's holder is read
 * back. The switch row also shows that binding does not call the listener, while toggling calls it
 * with the new state and position.
 */
package com.welbedex.shinetools.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.max.bean.ALLSettingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingAdapterTest {

    /**
     * The title is t plus the type number; value and valueStr differ, so a row shows which of the
     * two it displays, as the input row's 5V does.
     */
    private static ALLSettingBean row(int type, String value, String valueStr) {
        ALLSettingBean b = new ALLSettingBean();
        b.setItemType(type);
        b.setTitle("t" + type);
        b.setValue(value);
        b.setValueStr(valueStr);
        return b;
    }

    private static BaseViewHolder bind(RecyclerView list, int position) {
        return (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void rowsFollowTheirType() {
        // Each listener call is recorded as two booleans: the new checked state, and whether the
        // position was 1, the switch row.
        List<boolean[]> checks = new ArrayList<>();
        List<ALLSettingBean> rows = new ArrayList<>(Arrays.asList(
                row(DeviceSettingAdapter.INPUT, "5", "5V"), row(DeviceSettingAdapter.SWITCH, "1", null),
                row(DeviceSettingAdapter.SHOW, "", "2.0"), row(DeviceSettingAdapter.NEXT, "", "x")));
        DeviceSettingAdapter adapter = new DeviceSettingAdapter(rows,
                (isChecked, position) -> checks.add(new boolean[]{isChecked, position == 1}));
        // Rows are inflated under an AppCompat light theme. Measuring at exactly 1080 by 1920 and
        // laying out creates holders for all four rows.
        RecyclerView parent = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        parent.setAdapter(adapter);
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);

        BaseViewHolder input = bind(parent, 0);
        assertEquals("5V", ((TextView) input.getView(R.id.tv_value)).getText().toString());
        assertEquals(View.VISIBLE, input.getView(R.id.iv_next).getVisibility());

        BaseViewHolder sw = bind(parent, 1);
        CompoundButton button = sw.getView(R.id.sw_switch);
        assertTrue(button.isChecked());
        assertTrue(checks.isEmpty());
        button.setChecked(false);
        assertEquals(1, checks.size());
        assertEquals(false, checks.get(0)[0]);
        assertTrue(checks.get(0)[1]);

        // The SHOW row's arrow is INVISIBLE, so it keeps its space. The NEXT row's value text is
        // empty even though its valueStr is x.
        assertEquals(View.INVISIBLE, bind(parent, 2).getView(R.id.iv_next).getVisibility());
        assertEquals("", ((TextView) bind(parent, 3).getView(R.id.tv_value)).getText().toString());
    }
}
