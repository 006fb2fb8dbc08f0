/*
 * Holds typed references to the views of the activity_diagnosis layout and the two bindable
 * variables it reads: a diagnosis view model and its activity. These include a navigation bar, a
 * container, a RecyclerView wrapped in a SmartRefreshLayout, a status text and a DiagnosisView.
 * Every static inflate and bind factory goes through ViewDataBinding with that layout id, which
 * returns the concrete subclass the runtime creates. Callers inflate or bind first, then set the
 * view model and activity through the abstract setters the subclass implements. The getters only
 * return the stored fields.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.common.core.common.CommonNavigateBar;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisActivity;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisViewModel;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.view.DiagnosisView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityDiagnosisBinding extends ViewDataBinding {

    @NonNull
    public final CommonNavigateBar diagnosisCommonNavigateBar;

    @NonNull
    public final ConstraintLayout diagnosisContainer;

    @NonNull
    public final RecyclerView diagnosisList;

    @NonNull
    public final SmartRefreshLayout diagnosisListContainer;

    @NonNull
    public final TextView diagnosisStatus;

    @NonNull
    public final DiagnosisView diagnosisView;

    /**
     * Assigned only through the subclass's setViewModel; getViewModel returns it as stored and may
     * return null.
     */
    @Bindable
    protected DiagnosisViewModel mViewModel;

    @Bindable
    protected DiagnosisActivity mActivity;

    /**
     * The views are passed in already cast and stored once. The local field count is handed to the
     * base class, which keeps that many slots for observed fields.
     */
    protected ActivityDiagnosisBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CommonNavigateBar diagnosisCommonNavigateBar, ConstraintLayout diagnosisContainer,
        RecyclerView diagnosisList, SmartRefreshLayout diagnosisListContainer,
        TextView diagnosisStatus, DiagnosisView diagnosisView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diagnosisCommonNavigateBar = diagnosisCommonNavigateBar;
        this.diagnosisContainer = diagnosisContainer;
        this.diagnosisList = diagnosisList;
        this.diagnosisListContainer = diagnosisListContainer;
        this.diagnosisStatus = diagnosisStatus;
        this.diagnosisView = diagnosisView;
    }

    public abstract void setViewModel(@Nullable DiagnosisViewModel viewModel);

    @Nullable
    public DiagnosisViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setActivity(@Nullable DiagnosisActivity activity);

    @Nullable
    public DiagnosisActivity getActivity() {
        return mActivity;
    }

    /**
     * Uses the default binding component. With attachToRoot false, the parent only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDiagnosisBinding>inflateInternal(inflater, R.layout.activity_diagnosis, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no parent layout parameters.
     */
    @NonNull
    public static ActivityDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityDiagnosisBinding>inflateInternal(inflater, R.layout.activity_diagnosis, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_diagnosis hierarchy, because that layout
     * id is passed to the binder.
     */
    public static ActivityDiagnosisBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDiagnosisBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDiagnosisBinding)bind(component, view, R.layout.activity_diagnosis);
    }
}
