/*
 * Lets a caller receive an activity result through a callback instead of its own onActivityResult.
 * startActivity adds a UI-less bridge fragment holding the intent and callback, the fragment
 * launches the intent once created, and the matching result is passed on before the fragment
 * removes itself. The intent and callback live only in fields, so a bridge rebuilt by the system
 * has neither.
 */
package com.welbedex.shinetools.utils.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Headless fragment that starts an activity for a result, hands the result to the callback, then
 * removes itself from its manager.
 */
public class ActivityBridge extends Fragment {
    private static final int REQUEST_CODE = 4897;
    private Intent intent;
    private OnActivityForResult callback;

    public interface OnActivityForResult {
        void onActivityForResult(Context context, int resultCode, Intent data);
    }

    public static void startActivity(FragmentActivity activity, Intent intent, OnActivityForResult callback) {
        ActivityBridge bridge = new ActivityBridge();
        bridge.intent = intent;
        bridge.callback = callback;
        // commitAllowingStateLoss lets the bridge be added even after the activity saved its
        // state, where commit would throw.
        activity.getSupportFragmentManager().beginTransaction()
                .add(bridge, ActivityBridge.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bridge recreated without its intent (after a process restart) just removes itself.
        if (intent == null) {
            detach();
            return;
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes leave the bridge attached.
        if (requestCode != REQUEST_CODE) return;
        if (callback != null) callback.onActivityForResult(requireContext(), resultCode, data);
        detach();
    }

    private void detach() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
