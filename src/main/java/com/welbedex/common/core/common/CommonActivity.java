/*
 * Base activity that derives its ViewModel from the subclass's generic type arguments and sets a
 * data-binding layout. onCreate runs in a fixed order: the swipe-back hook, then ViewModel
 * creation and its registration as a lifecycle observer, then content inflation, then
 * bindViewModel, initView and the status bar setup. getVM walks up the class hierarchy to the
 * first parameterized superclass and picks a concrete CommonViewModel type from its arguments.
 * shareViewModel lets a subclass keep that ViewModel in an application-wide store instead of the
 * activity's own store.
 */
package com.welbedex.common.core.common;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.welbedex.common.R;
import com.welbedex.common.core.ApplicationViewModelStoreOwner;
import com.welbedex.common.core.base.BaseApplication;
import com.welbedex.common.core.base.BaseViewModel;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class CommonActivity<VB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected VB mVB;
    protected VM mVM;
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwipeBack();

        // The intent extras, not savedInstanceState, are handed to the ViewModel factory. A null
        // result skips observer registration.
        mVM = createViewModel(getIntent().getExtras());
        if (null != mVM) {
            getLifecycle().addObserver(mVM);
        }
        // The binding is created after the ViewModel, so bindViewModel below receives a ViewModel
        // and a binding that are both ready.
        mVB = DataBindingUtil.setContentView(this, getLayoutId());

        if (null != mVB) {
            mVB.executePendingBindings();
            mVB.setLifecycleOwner(this);
        }

        bindViewModel(mVM);
        initView();
        initImmersionBar();
        // Taps on the root view hide the soft keyboard. This line dereferences mVB, so getLayoutId
        // must name a data-binding layout.
        mVB.getRoot().setOnClickListener(KeyboardUtils::hideSoftInput);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageUtils.attachBaseContext(this);
    }

    protected void initSwipeBack() {
    }

    protected void initView() {
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.common_white)
                .fitsSystemWindows(true)
                .init();
    }

    public void onBackPress() {
        finish();
    }

    /**
     * finish(true) calls the platform finish directly and skips any override of finish() in a
     * subclass; finish(false) goes through that override.
     */
    public void finish(boolean isSuper) {
        if (isSuper) {
            super.finish();
        } else {
            finish();
        }
    }

    protected boolean shareViewModel() {
        return false;
    }

    protected VM createViewModel(@Nullable Bundle saveInstanceState) {
        return getVM(this.getClass(), saveInstanceState);
    }

    private VM getVM(Class clazz, @Nullable Bundle saveInstanceState) {
        if (null == clazz) {
            return null;
        }
        try {
            Type genericSuperclass = clazz.getGenericSuperclass();
            // Example: with class A extends B and class B extends CommonActivity<ABinding, AVM>,
            // A's generic superclass is the plain class B, so the search moves up to B, whose
            // superclass CommonActivity<ABinding, AVM> is parameterized. If Object is passed,
            // getSuperclass returns null and the method returns null.
            if (!(genericSuperclass instanceof ParameterizedType)) {
                return getVM(clazz.getSuperclass(), saveInstanceState);
            }

            Type[] ptp = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
            Class vmClass = null;
            for (Type type : ptp) {
                if (type instanceof Class) {
                    Class t = (Class) type;

                    // Abstract classes are skipped, and if several type arguments qualify, the
                    // last one wins.
                    if (CommonViewModel.class.isAssignableFrom(t) && !Modifier.isAbstract(t.getModifiers())) {
                        vmClass = t;
                    }
                }
            }

            if (null != vmClass) {

                // Shared mode registers this activity with the application-level owner and uses
                // that owner's store, so activities requesting the same class get the same
                // instance.
                if (shareViewModel()) {
                    ApplicationViewModelStoreOwner.INSTANCE.register(this);
                    return (VM) new ViewModelProvider(ApplicationViewModelStoreOwner.INSTANCE,
                            CommonViewModelFactory.getInstance(BaseApplication.getInstance(), saveInstanceState))
                            .get(vmClass);
                } else {
                    return (VM) new ViewModelProvider(getViewModelStore(),
                            CommonViewModelFactory.getInstance(BaseApplication.getInstance(), saveInstanceState))
                            .get(vmClass);
                }
            }
        } catch (Exception e) {
            // Any reflection or factory failure is only printed; the method then returns null and
            // mVM stays null.
            e.printStackTrace();
        }
        return null;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void bindViewModel(VM vm);
}
