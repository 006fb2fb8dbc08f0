/*
 * Gives typed access to one diagnosis result header row: two title and content text pairs and a
 * divider. One bindable value feeds these views. The value is a pair of pairs, and each inner pair
 * supplies one title and its content. Static inflate overloads build the row from the
 * activity_diagnosis_result_head_item layout, and bind overloads attach to a view that was already
 * inflated. The overloads without a component pass the default component on. The concrete subclass
 * supplies setData and the pass that copies the pairs into the views.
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

import kotlin.Pair;

public abstract class ActivityDiagnosisResultHeadItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView content0;
    @NonNull
    public final TextView content1;
    @NonNull
    public final View divide;
    @NonNull
    public final TextView title0;
    @NonNull
    public final TextView title1;

    @Bindable
    protected Pair<Pair<String, String>, Pair<String, String>> mData;

    /**
     * Receives views that the subclass has already located in the tree. The local field count is
     * how many observable fields the binding watches.
     */
    protected ActivityDiagnosisResultHeadItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView content0, TextView content1, View divide,
            TextView title0, TextView title1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content0 = content0;
        this.content1 = content1;
        this.divide = divide;
        this.title0 = title0;
        this.title1 = title1;
    }

    /**
     * The implementation stores the value and requests a rebind. Passing null leaves all four text
     * views with null text.
     */
    public abstract void setData(@Nullable Pair<Pair<String, String>, Pair<String, String>> data);

    @Nullable
    public Pair<Pair<String, String>, Pair<String, String>> getData() {
        return mData;
    }

    @NonNull
    public static ActivityDiagnosisResultHeadItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component so that callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDiagnosisResultHeadItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding. With attachToRoot false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityDiagnosisResultHeadItemBinding>inflateInternal(inflater, R.layout.activity_diagnosis_result_head_item, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDiagnosisResultHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDiagnosisResultHeadItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the caller must attach the returned root itself.
        return ViewDataBinding.<ActivityDiagnosisResultHeadItemBinding>inflateInternal(inflater, R.layout.activity_diagnosis_result_head_item, null, false, component);
    }

    public static ActivityDiagnosisResultHeadItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDiagnosisResultHeadItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Attaches to a view already inflated from this layout instead of inflating a new one.
        return (ActivityDiagnosisResultHeadItemBinding)bind(component, view, R.layout.activity_diagnosis_result_head_item);
    }
}
