/*
 * Serves seven fixed fragments to a ViewPager2. Each fragment is created once, when the adapter is
 * built, and createFragment returns that same instance for its position (0 to 6). OnSetValueClick
 * is a callback type that hands over values in a Bundle.
 */
package com.welbedex.shinetools.addstation.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class StationPageAdapter extends FragmentStateAdapter {

    /**
     * Built together with the adapter, so every page object exists before ViewPager2 asks for any
     * position.
     */
    AddUserFragment addUserFragment = new AddUserFragment();
    AddStationFragment addStationFragment = new AddStationFragment();
    AddDeviceFragment addDeviceFragment = new AddDeviceFragment();
    StationUSUpdateFragment stationUSUpdateFragment = new StationUSUpdateFragment();
    StationWifiConfigFragment stationWifiConfigActivityFragment = new StationWifiConfigFragment();
    StationParamSettingFragment stationParamSettingFragment = new StationParamSettingFragment();
    StationInfoFragment stationInfoFragment = new StationInfoFragment();

    public StationPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions follow the declaration order above; any position outside 0 to 6 falls through
        // to null.
        switch (position) {
            case 0:
                return addUserFragment;
            case 1:
                return addStationFragment;
            case 2:
                return addDeviceFragment;
            case 3:
                return stationUSUpdateFragment;
            case 4:
                return stationWifiConfigActivityFragment;
            case 5:
                return stationParamSettingFragment;
            case 6:
                return stationInfoFragment;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of cases in createFragment, or ViewPager2 would request a
        // position that returns null.
        return 7;
    }

    /**
     * A single-method callback that delivers values packed in a Bundle.
     */
    public interface OnSetValueClick {
        void getValue(Bundle bundle);
    }
}
