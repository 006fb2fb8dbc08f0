/*
 * Base dialog fragment anchored to the bottom of the screen, with data binding, an optional
 * ViewModel and options read from its arguments. onCreate applies the style, creates the ViewModel
 * through the overridable createViewModel, then reads the title, back-key and cancel options in
 * initParameters. onCreateView inflates the binding once and reuses the root view on later calls.
 * onStart positions and styles the window and applies the cancel flags. bindObserver lets the
 * dialog observe a parent lifecycle and dismiss itself when that parent is destroyed.
 */
package com.welbedex.common.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.KeyboardUtils;
import com.welbedex.common.R;
import com.welbedex.common.core.base.BaseViewModel;
import com.welbedex.common.core.manager.AppManager;

public abstract class CommonDialogFragment<VB extends ViewDataBinding, VM extends BaseViewModel>
        extends DialogFragment implements DefaultLifecycleObserver {

    public static final String KEY_TITLE = "KEY_TITLE";
    /**
     * Also used as the fragment tag by show() and show(FragmentActivity).
     */
    protected String TAG = this.getClass().getSimpleName();
    protected Activity mActivity;
    protected Bundle mBundle;
    protected VM mVM;
    private String mTitle;
    protected boolean isViewCreated;
    public VB mVB;
    protected View mRootView = null;
    /**
     * Parent lifecycle set through bindObserver; onDestroy removes this fragment from it.
     */
    private LifecycleOwner mNearLifecycleOwner;


    public static final String DIALOG_CANCELABLE_TOUCH_OUT_SIDE = "dialog_cancelable_touch_out_side";
    public static final String DIALOG_CANCELABLE = "dialog_cancelable";
    /**
     * Argument keys read by initParameters. When a bundle is present, missing keys fall back to
     * true for DIALOG_BACK, false for DIALOG_CANCELABLE and true for
     * DIALOG_CANCELABLE_TOUCH_OUT_SIDE.
     */
    public static final String DIALOG_BACK = "dialog_back";

    /**
     * 触摸空白区域是否消除dialog
     */
    protected boolean isCancelableTouchOutSide = true;

    /**
     * 是否监听返回键
     */
    protected boolean isCancelable;
    protected boolean isBack = true;


    public interface DialogLifecycleObserver extends DefaultLifecycleObserver {
    }

    public static <T extends CommonDialogFragment> T newInstance(Class<T> clazz) {
        return newInstance(clazz, null);
    }

    /**
     * Creates the subclass reflectively through its public no-argument constructor, then attaches
     * data as its arguments; passing null leaves the fragment with no arguments.
     */
    public static <T extends CommonDialogFragment> T newInstance(Class<T> clazz, Bundle data) {
        CommonDialogFragment t = null;
        try {
            t = clazz.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException | Fragment.InstantiationException e) {
            e.printStackTrace();
        }
        t.setArguments(data);
        return (T) t;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_DialogFragment);
        // Registers again with a parent set before creation; adding an observer that is already
        // registered to a LifecycleRegistry has no effect.
        if (mNearLifecycleOwner != null)
            mNearLifecycleOwner.getLifecycle().addObserver(this);

        mVM = createViewModel();
        if (null != mVM)
            getLifecycle().addObserver(mVM);

        // Runs after createViewModel, so an override of createViewModel still sees the default
        // option values.
        initParameters();
        Log.d(TAG, "onCreate()");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    /**
     * 对参数及内部变量初始化
     */
    protected void initParameters() {
        mBundle = getArguments();
        if (null != mBundle) {
            mTitle = mBundle.getString(KEY_TITLE, "");

            // When any bundle is present, these values overwrite those set earlier through the
            // chained setters such as isBack(...). Even a missing key writes its default. Without
            // arguments, the setters' values remain.
            isBack = mBundle.getBoolean(DIALOG_BACK, true);
            //是否监听返回键
            isCancelable = mBundle.getBoolean(DIALOG_CANCELABLE, false);
            //触摸空白区域是否消除dialog
            isCancelableTouchOutSide = mBundle.getBoolean(DIALOG_CANCELABLE_TOUCH_OUT_SIDE, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreations. On reuse it is detached from its old
        // parent, because a view can have only one parent, and initView, initData and
        // bindViewModel are not run again.
        if (mRootView == null) {
            //获取View
            mVB = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            mRootView = mVB.getRoot();
            //1实例化view
            //2数据初始化(UI无关)
            initView();
            initData();
            //绑定ViewModel
            bindViewModel(mVM);
            mVB.executePendingBindings();
            mVB.setLifecycleOwner(this);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // Installs the back-key listener on the dialog each time a view is returned.
        onBackPressed();

        //标识已经创建完成
        isViewCreated = true;
        Log.d(TAG, "onCreateView()");
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "onViewCreated()");
    }

    /**
     * super is not called, so the base class does not write its dialog state into outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * DO NOT use the return type! Just to satisfy the condition of chain invoking!
     *
     * @param tClass
     * @param isCancelableTouchOutSide if you want to cancel dialog
     * @param <T>
     * @return the same type of @param clazz
     */
    public <T extends CommonDialogFragment> T isCancelableTouchOutSide(Class<T> tClass, boolean isCancelableTouchOutSide) {
        // The chained setters return this, cast to the requested type. The value takes effect only
        // in onStart, and arguments handled in onCreate override it.
        this.isCancelableTouchOutSide = isCancelableTouchOutSide;
        return (T) this;
    }

    /**
     * DO NOT use the return type! Just to satisfy the condition of chain invoking!
     *
     * @param tClass
     * @param isCancelable if you want to cancel dialog
     * @param <T>
     * @return the same type of @param clazz
     */
    public <T extends CommonDialogFragment> T isCancelable(Class<T> tClass, boolean isCancelable) {
        this.isCancelable = isCancelable;
        return (T) this;
    }

    public <T extends CommonDialogFragment> T isBack(Class<T> tClass, boolean isBack) {
        this.isBack = isBack;
        return (T) this;
    }

    /**
     * The observer is added to this fragment's own lifecycle, not to the parent's.
     */
    public <T extends CommonDialogFragment> T addObserver(Class<T> tClass, DialogLifecycleObserver observer) {
        getLifecycle().addObserver(observer);
        return (T) this;
    }


    /**
     * 是否需要绑定上级Fragment或者Activity的生命周期
     */
    public boolean isBindFragmentLifecycle() {
        return true;
    }


    /**
     * 绑定上级Fragment或者Activity的生命周期，在其onDestroy时自动dismiss
     */
    public <T extends CommonDialogFragment> T bindObserver(Class<T> tClass, LifecycleOwner nearLifecycleOwner) {
        // Stores the parent so that onCreate and onDestroy can add and remove this fragment as its
        // observer; a null owner is stored but registers nothing.
        mNearLifecycleOwner = nearLifecycleOwner;
        if (nearLifecycleOwner != null)
            nearLifecycleOwner.getLifecycle().addObserver(this);

        return (T) this;
    }

    /**
     * Called when the parent lifecycle is destroyed. It dismisses only while a dialog exists and
     * this fragment is resumed, and any exception from dismiss is swallowed.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner nearLifecycleOwner) {
        try {
            if (getDialog() != null && isResumed()) {
                dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        // Unregistering stops the parent from calling back into this destroyed fragment.
        if (mNearLifecycleOwner != null)
            mNearLifecycleOwner.getLifecycle().removeObserver(this);
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart()");
        //设置dialog style
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.base_BottomInDialogAnimation;
        getDialog().getWindow().setLayout(getDialog().getWindow().getAttributes().width,getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(isCancelable);
        getDialog().setCanceledOnTouchOutside(isCancelableTouchOutSide);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * view与数据绑定
     */
    protected void initView() {
    }

    protected void initData() {
    }

    @LayoutRes
    public abstract int getLayoutId();

    private void onBackPressed() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN counts, so onCancel runs once per press. Example: with isBack
                // true and isCancelable false, onCancel() runs, the key is not consumed, and the
                // dialog stays because it is not cancelable. With isBack false, the key is
                // consumed and nothing else happens.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //这里处理监听到返回键的处理操作
                    if (isBack)
                        onCancel();
                    return !isBack;
                }
                return false;
            }
        });
    }

    protected void onCancel() {
    }

    protected VM createViewModel() {
        return null;
    }

    protected void bindViewModel(VM viewModel) {
    }

    public void show(FragmentManager manager, String tag) {
        // Adds this fragment only if no added fragment holds the tag; otherwise an empty
        // transaction is committed. commitAllowingStateLoss lets the commit go through after state
        // has been saved, where commit() would throw.
        Fragment isExistFragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        if (isExistFragment == null || !isExistFragment.isAdded())
            transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, this.getClass().getSimpleName());
    }

    public void show() {
        // The host is AppManager's current activity cast to FragmentActivity, and any other host
        // type raises ClassCastException. The show is skipped when state is already saved, since
        // showNow would throw, or when this fragment is already added.
        FragmentManager manager = ((FragmentActivity) AppManager.INSTANCE.currentActivity()).getSupportFragmentManager();
        if (manager.isStateSaved() || isAdded()) {
            return;
        } else {
            showNow(manager, TAG);
        }
    }

    public void show(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved() || isAdded()) {
            return;
        } else {
            showNow(manager, TAG);
        }
    }

    @Override
    public void dismiss() {
        try {
            // dismissAllowingStateLoss avoids the exception that dismiss() raises after state is
            // saved. The keyboard is then hidden through the root view, and any failure is only
            // printed.
            dismissAllowingStateLoss();
            KeyboardUtils.hideSoftInput(mRootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
