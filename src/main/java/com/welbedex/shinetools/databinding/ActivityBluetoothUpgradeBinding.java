/*
 * Holds typed references to the views of the activity_bluetooth_upgrade layout, plus the two
 * bindable variables the layout reads: an upgrade activity and its view model. Every static
 * inflate and bind factory ends in ViewDataBinding's inflateInternal or bind with that layout id,
 * and the data binding runtime returns the concrete subclass. Callers inflate or bind first, then
 * call setActivity and setViewModel. The subclass implements these abstract setters: each stores
 * the value, marks it dirty and schedules a rebind. The getters only return the stored fields. The
 * view fields are final and are assigned once in the constructor.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeActivity;
import com.welbedex.shinetools.bluetooth.upgrade.BluetoothUpgradeViewModel;

public abstract class ActivityBluetoothUpgradeBinding extends ViewDataBinding {

    /**
     * Its progress follows the view model's progress LiveData, and null counts as 0 in the
     * subclass.
     */
    @NonNull
    public final ProgressBar bpProgress;

    /**
     * Its progress follows the view model's restartProgress LiveData, in the same way as
     * bpProgress.
     */
    @NonNull
    public final ProgressBar bpReseting;

    @NonNull
    public final CommonNavigateBar commonNavigateBar;

    @NonNull
    public final TextView confirmUpgrade;

    @NonNull
    public final TextView errorTips1;

    @NonNull
    public final TextView errorTips2;

    /**
     * The four groups gropChoose, groupReseting, groupUpgradeError and groupUpgradeIng are shown
     * for PENDING, CHECK_PROGRESS, ERROR and DURING_UPGRADE in turn. The subclass makes each group
     * VISIBLE only when the status matches and GONE otherwise.
     */
    @NonNull
    public final Group gropChoose;

    @NonNull
    public final Group groupReseting;

    @NonNull
    public final Group groupUpgradeError;

    @NonNull
    public final Group groupUpgradeIng;

    @NonNull
    public final ImageView ivReseting;

    @NonNull
    public final ImageView ivUpdata;

    @NonNull
    public final TextView reUpgrade;

    @NonNull
    public final TextView skipUpgrade;

    @NonNull
    public final TextView tips1;

    @NonNull
    public final TextView tips2;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvReseting;

    @NonNull
    public final TextView tvResetingTips1;

    @NonNull
    public final TextView tvResetingTips2;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTips2;

    @NonNull
    public final ImageView upgradeErrorImage;

    @NonNull
    public final ImageView upgradeTipsImage;

    /**
     * Read by the subclass's back-press callback when it fires, so a null activity makes back
     * press do nothing.
     */
    @Bindable
    protected BluetoothUpgradeActivity mActivity;

    /**
     * Source of every bound value and of the click actions; when it is null the subclass binds
     * progress 0 and hides all four groups.
     */
    @Bindable
    protected BluetoothUpgradeViewModel mViewModel;

    /**
     * The local field count goes to the base class, which keeps one observer slot per watched
     * LiveData; the subclass passes 3. The views arrive already cast from the mapped hierarchy.
     */
    protected ActivityBluetoothUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar bpProgress, ProgressBar bpReseting, CommonNavigateBar commonNavigateBar,
        TextView confirmUpgrade, TextView errorTips1, TextView errorTips2, Group gropChoose,
        Group groupReseting, Group groupUpgradeError, Group groupUpgradeIng, ImageView ivReseting,
        ImageView ivUpdata, TextView reUpgrade, TextView skipUpgrade, TextView tips1, TextView tips2,
        TextView tvProgress, TextView tvReseting, TextView tvResetingTips1, TextView tvResetingTips2,
        TextView tvTips, TextView tvTips2, ImageView upgradeErrorImage, ImageView upgradeTipsImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bpProgress = bpProgress;
        this.bpReseting = bpReseting;
        this.commonNavigateBar = commonNavigateBar;
        this.confirmUpgrade = confirmUpgrade;
        this.errorTips1 = errorTips1;
        this.errorTips2 = errorTips2;
        this.gropChoose = gropChoose;
        this.groupReseting = groupReseting;
        this.groupUpgradeError = groupUpgradeError;
        this.groupUpgradeIng = groupUpgradeIng;
        this.ivReseting = ivReseting;
        this.ivUpdata = ivUpdata;
        this.reUpgrade = reUpgrade;
        this.skipUpgrade = skipUpgrade;
        this.tips1 = tips1;
        this.tips2 = tips2;
        this.tvProgress = tvProgress;
        this.tvReseting = tvReseting;
        this.tvResetingTips1 = tvResetingTips1;
        this.tvResetingTips2 = tvResetingTips2;
        this.tvTips = tvTips;
        this.tvTips2 = tvTips2;
        this.upgradeErrorImage = upgradeErrorImage;
        this.upgradeTipsImage = upgradeTipsImage;
    }

    public abstract void setActivity(@Nullable BluetoothUpgradeActivity activity);

    @Nullable
    public BluetoothUpgradeActivity getActivity() {
        return mActivity;
    }

    public abstract void setViewModel(@Nullable BluetoothUpgradeViewModel viewModel);

    @Nullable
    public BluetoothUpgradeViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. With attachToRoot false, the parent only supplies layout
     * parameters and the root is not added to it.
     */
    @NonNull
    public static ActivityBluetoothUpgradeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBluetoothUpgradeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBluetoothUpgradeBinding>inflateInternal(inflater, R.layout.activity_bluetooth_upgrade, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no parent layout parameters.
     */
    @NonNull
    public static ActivityBluetoothUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBluetoothUpgradeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityBluetoothUpgradeBinding>inflateInternal(inflater, R.layout.activity_bluetooth_upgrade, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_bluetooth_upgrade hierarchy, because the
     * layout id is passed to the binder to find the matching binding class.
     */
    public static ActivityBluetoothUpgradeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBluetoothUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityBluetoothUpgradeBinding)bind(component, view, R.layout.activity_bluetooth_upgrade);
    }
}
