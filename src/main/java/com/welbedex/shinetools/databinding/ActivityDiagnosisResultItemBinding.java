/*
 * Gives typed access to one diagnosis result group row: a title, a divider and a nested
 * RecyclerView. A single bindable DiagnosisItemEnum feeds the row. Static inflate overloads build
 * it from the activity_diagnosis_result_item layout, and bind overloads attach to an existing
 * view. Overloads without a component pass the default one. The subclass supplies setData and
 * writes the enum's showName into the title, while the sub list is only exposed for callers to
 * fill.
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
import androidx.recyclerview.widget.RecyclerView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.wit.diagnosis.DiagnosisItemEnum;

public abstract class ActivityDiagnosisResultItemBinding extends ViewDataBinding {
    @NonNull
    public final View divide;
    @NonNull
    public final RecyclerView subList;
    @NonNull
    public final TextView title;

    @Bindable
    protected DiagnosisItemEnum mData;

    protected ActivityDiagnosisResultItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View divide, RecyclerView subList, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divide = divide;
        this.subList = subList;
        this.title = title;
    }

    /**
     * The implementation stores the enum and requests a rebind of the title.
     */
    public abstract void setData(@Nullable DiagnosisItemEnum data);

    @Nullable
    public DiagnosisItemEnum getData() {
        return mData;
    }

    @NonNull
    public static ActivityDiagnosisResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDiagnosisResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the row layout. With attachToRoot true, the row is also added to root.
        return ViewDataBinding.<ActivityDiagnosisResultItemBinding>inflateInternal(inflater, R.layout.activity_diagnosis_result_item, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDiagnosisResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDiagnosisResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the returned root is left unattached.
        return ViewDataBinding.<ActivityDiagnosisResultItemBinding>inflateInternal(inflater, R.layout.activity_diagnosis_result_item, null, false, component);
    }

    public static ActivityDiagnosisResultItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDiagnosisResultItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Attaches to a view already inflated from this layout.
        return (ActivityDiagnosisResultItemBinding)bind(component, view, R.layout.activity_diagnosis_result_item);
    }
}
