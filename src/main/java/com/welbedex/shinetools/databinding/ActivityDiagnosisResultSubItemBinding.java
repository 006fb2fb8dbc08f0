/*
 * Gives typed access to one diagnosis check line: a title and a status text. A bindable pair of a
 * label and a DiagnosisItemStatusEnum feeds them. Static inflate overloads build the line from the
 * activity_diagnosis_result_sub_item layout, and bind overloads attach to an existing view.
 * Overloads without a component pass the default component. The subclass supplies setData and
 * turns the status into both the text and the color of the status view.
 */
package com.welbedex.shinetools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemStatusEnum;

import kotlin.Pair;

public abstract class ActivityDiagnosisResultSubItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView title;

    @Bindable
    protected Pair<String, DiagnosisItemStatusEnum> mData;

    /**
     * Stores the two views that the subclass resolved from the tree.
     */
    protected ActivityDiagnosisResultSubItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView status, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.status = status;
        this.title = title;
    }

    /**
     * The implementation stores the pair and requests a rebind of both views.
     */
    public abstract void setData(@Nullable Pair<String, DiagnosisItemStatusEnum> data);

    @Nullable
    public Pair<String, DiagnosisItemStatusEnum> getData() {
        return mData;
    }

    @NonNull
    public static ActivityDiagnosisResultSubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDiagnosisResultSubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated line is also added to root.
        return ViewDataBinding.<ActivityDiagnosisResultSubItemBinding>inflateInternal(inflater, R.layout.activity_diagnosis_result_sub_item, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDiagnosisResultSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDiagnosisResultSubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so layout parameters from the layout's root are not applied.
        return ViewDataBinding.<ActivityDiagnosisResultSubItemBinding>inflateInternal(inflater, R.layout.activity_diagnosis_result_sub_item, null, false, component);
    }

    public static ActivityDiagnosisResultSubItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDiagnosisResultSubItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Attaches to a view already inflated from this layout.
        return (ActivityDiagnosisResultSubItemBinding)bind(component, view, R.layout.activity_diagnosis_result_sub_item);
    }
}
