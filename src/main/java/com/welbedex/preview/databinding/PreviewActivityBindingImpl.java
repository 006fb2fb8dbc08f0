/*
 * Connects the preview screen's views to a PreviewViewModel and a PreviewActivity. It observes
 * eight LiveData fields of the view model and pushes their values into the barcode preview, the
 * lighting button, the not-found label, the SN tips label and the title bar. All pending work is
 * held as bits in mDirtyFlags: setters and LiveData callbacks OR bits in, requestRebind schedules
 * executeBindings, and that method takes and clears the mask, then re-reads and re-observes only
 * the dirty values before updating views. Click and back-press listeners are built once, attached
 * on the first full pass, and look up the current view model or activity only when fired.
 */
package com.welbedex.preview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedex.preview.BR;
import com.welbedex.preview.R;

/**
 * Implements both callback listener interfaces so that the four listener objects can route their
 * events back here by numeric id.
 */
public class PreviewActivityBindingImpl extends PreviewActivityBinding implements com.welbedex.preview.generated.callback.OnClickListener.Listener, com.welbedex.preview.generated.callback.OnBackPressListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression, mapped to slots 8 to 16 of the bindings
        // array; slots 0 to 7 hold the root and the seven views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 8);
        sViewsWithIds.put(R.id.collapsing_toolbar, 9);
        sViewsWithIds.put(R.id.preview_sn_not_found, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_view, 12);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_content_container, 13);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_drag, 14);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_title, 15);
        sViewsWithIds.put(R.id.wilan_x2_preview_guide_list, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Callback ids 1 to 3 are clicks and 4 is the back press; _internalCallbackOnClick and
     * _internalCallbackOnBackPress receive them as sourceId.
     */
    private final com.welbedex.common.core.common.CommonNavigateBar.OnBackPressListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PreviewActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 17-entry array, one entry per slot, so
        // slot 0 is the root and, for example, slot 7 is the title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PreviewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 reserves LiveData observer slots 0 to 7, the same numbers that onFieldChange
        // switches on.
        super(bindingComponent, root, 8
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.welbedex.preview.preview.widget.BarcodePreview) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[12]
            , (com.welbedex.common.core.common.CommonNavigateBar) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.previewAlbum.setTag(null);
        this.previewBox.setTag(null);
        this.previewLighting.setTag(null);
        this.previewManualInput.setTag(null);
        this.previewNotFound.setTag(null);
        this.previewSnTips.setTag(null);
        this.wilanX2PreviewTitle.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.welbedex.preview.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.welbedex.preview.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.welbedex.preview.generated.callback.OnBackPressListener(this, 4);
        mCallback3 = new com.welbedex.preview.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones starting mask with 0x400 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1 to 0x80 are LiveData slots 0 to 7, 0x100 is the activity, 0x200 is the
                // view model, and 0x400 means everything. Every view-update mask includes 0x600,
                // so a new view model or a full invalidate refreshes all of them.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the bare 0x400 from invalidateAll, means a pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout lacks; a value of the wrong type fails at the cast
        // instead of being ignored.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.welbedex.preview.preview.PreviewActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.welbedex.preview.preview.PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x100, which no block in executeBindings tests. The back press reads mActivity
     * only when it fires, so a new activity needs no view update.
     */
    public void setActivity(@Nullable com.welbedex.preview.preview.PreviewActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    /**
     * Bit 0x200 is in every LiveData mask, so a new view model re-reads all eight values and moves
     * each observer onto the new model's LiveData.
     */
    public void setViewModel(@Nullable com.welbedex.preview.preview.PreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSwitchLight((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelStartProcessor((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSelectedPhoto((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelFlashlightDrawable((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangeViewModelNotFound((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelCollectorDeviceInfoBean((androidx.lifecycle.MutableLiveData<com.welbedex.preview.data.DeviceInfoBean>) object, fieldId);
            case 7 :
                return onChangeViewModelInverterDeviceInfoBean((androidx.lifecycle.MutableLiveData<com.welbedex.preview.data.DeviceInfoBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSwitchLight(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSwitchLight, int fieldId) {
        // A LiveData change always arrives as BR._all; any other field id returns false, so no
        // rebind is scheduled for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartProcessor(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelStartProcessor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPhoto(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSelectedPhoto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlashlightDrawable(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelFlashlightDrawable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNotFound(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotFound, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCollectorDeviceInfoBean(androidx.lifecycle.MutableLiveData<com.welbedex.preview.data.DeviceInfoBean> ViewModelCollectorDeviceInfoBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInverterDeviceInfoBean(androidx.lifecycle.MutableLiveData<com.welbedex.preview.data.DeviceInfoBean> ViewModelInverterDeviceInfoBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and zeroed under the lock, so bits set by a setter during this pass
            // remain for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSwitchLight = null;
        java.lang.String viewModelTitleValue = null;
        java.lang.Boolean viewModelNotFoundValue = null;
        boolean viewModelCollectorDeviceInfoBeanIsNull = false;
        boolean viewModelCollectorDeviceInfoBeanNotNull = false;
        com.welbedex.preview.data.DeviceInfoBean viewModelCollectorDeviceInfoBeanGetValue = null;
        android.graphics.drawable.Drawable viewModelFlashlightDrawableValue = null;
        com.welbedex.preview.preview.PreviewViewModel viewModel = mViewModel;
        java.lang.String viewModelSelectedPhotoValue = null;
        boolean viewModelInverterDeviceInfoBeanIsNull = false;
        java.lang.Boolean viewModelSwitchLightValue = null;
        androidx.lifecycle.MutableLiveData<com.welbedex.preview.data.DeviceInfoBean> viewModelInverterDeviceInfoBean = null;
        androidx.lifecycle.MutableLiveData<com.welbedex.preview.data.DeviceInfoBean> viewModelCollectorDeviceInfoBean = null;
        com.welbedex.preview.preview.PreviewActivity activity = mActivity;
        androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> viewModelFlashlightDrawable = null;
        int viewModelNotFoundNotFoundVisibility = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNotFoundValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelStartProcessor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNotFound = null;
        java.lang.Boolean viewModelStartProcessorValue = null;
        boolean viewModelInverterDeviceInfoBeanNotNull = false;
        com.welbedex.preview.data.DeviceInfoBean viewModelInverterDeviceInfoBeanGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSelectedPhoto = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        boolean showDataLoggerSnTips = false;
        boolean inverterMissingCollectorPresent = false;
        boolean showSnTips = false;
        java.lang.String previewSnTipsText = null;
        int previewSnTipsVisibility = 0;

        // 0x6ff covers the full and view-model bits plus all eight LiveData slots; the local copy
        // also gains branch bits from 0x800 up, which only steer the blocks further down.
        if ((dirtyFlags & 0x6ffL) != 0) {


            // 0x601 runs on a full pass, on a new view model, or when switchLight changes. For
            // example, a switchLight change alone gives dirtyFlags 0x1, and 0x1 & 0x601 is
            // nonzero, so only this block and its view update run.
            if ((dirtyFlags & 0x601L) != 0) {
                    // read viewModel.switchLight
                    viewModelSwitchLight = null;
                if (viewModel != null) {
                    // read viewModel.getSwitchLight()
                    viewModelSwitchLight = viewModel.getSwitchLight();
                }
                // Moves observer slot 0 onto the current LiveData, which may be null when there is
                // no view model, so later changes call onFieldChange with slot 0.
                updateLiveDataRegistration(0, viewModelSwitchLight);


                if (viewModelSwitchLight != null) {
                    // read viewModel.switchLight.getValue()
                    viewModelSwitchLightValue = viewModelSwitchLight.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    // read viewModel.startProcessor
                    viewModelStartProcessor = null;
                if (viewModel != null) {
                    // read viewModel.getStartProcessor()
                    viewModelStartProcessor = viewModel.getStartProcessor();
                }
                updateLiveDataRegistration(1, viewModelStartProcessor);


                if (viewModelStartProcessor != null) {
                    // read viewModel.startProcessor.getValue()
                    viewModelStartProcessorValue = viewModelStartProcessor.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    // read viewModel.selectedPhoto
                    viewModelSelectedPhoto = null;
                if (viewModel != null) {
                    // read viewModel.getSelectedPhoto()
                    viewModelSelectedPhoto = viewModel.getSelectedPhoto();
                }
                updateLiveDataRegistration(2, viewModelSelectedPhoto);


                if (viewModelSelectedPhoto != null) {
                    // read viewModel.selectedPhoto.getValue()
                    viewModelSelectedPhotoValue = viewModelSelectedPhoto.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    // read viewModel.title
                    viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(3, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    // read viewModel.flashlightDrawable
                    viewModelFlashlightDrawable = null;
                if (viewModel != null) {
                    // read viewModel.getFlashlightDrawable()
                    viewModelFlashlightDrawable = viewModel.getFlashlightDrawable();
                }
                updateLiveDataRegistration(4, viewModelFlashlightDrawable);


                if (viewModelFlashlightDrawable != null) {
                    // read viewModel.flashlightDrawable.getValue()
                    viewModelFlashlightDrawableValue = viewModelFlashlightDrawable.getValue();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                    // read viewModel.notFound
                    viewModelNotFound = null;
                if (viewModel != null) {
                    // read viewModel.getNotFound()
                    viewModelNotFound = viewModel.getNotFound();
                }
                updateLiveDataRegistration(5, viewModelNotFound);


                if (viewModelNotFound != null) {
                    // read viewModel.notFound.getValue()
                    viewModelNotFoundValue = viewModelNotFound.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotFoundValue)
            androidxDatabindingViewDataBindingSafeUnboxViewModelNotFoundValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotFoundValue);
                if((dirtyFlags & 0x620L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelNotFoundValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelNotFoundValue) ? View.VISIBLE : View.GONE
                viewModelNotFoundNotFoundVisibility = ((androidxDatabindingViewDataBindingSafeUnboxViewModelNotFoundValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The inverter and collector slots share the mask 0x6c0, because the SN tips text and
            // visibility depend on both values together.
            if ((dirtyFlags & 0x6c0L) != 0) {

                    // read viewModel.inverterDeviceInfoBean
                    viewModelInverterDeviceInfoBean = null;
                if (viewModel != null) {
                    // read viewModel.getInverterDeviceInfoBean()
                    viewModelInverterDeviceInfoBean = viewModel.getInverterDeviceInfoBean();
                }
                updateLiveDataRegistration(7, viewModelInverterDeviceInfoBean);


                if (viewModelInverterDeviceInfoBean != null) {
                    // read viewModel.inverterDeviceInfoBean.getValue()
                    viewModelInverterDeviceInfoBeanGetValue = viewModelInverterDeviceInfoBean.getValue();
                }


                    // read (viewModel.inverterDeviceInfoBean.getValue()) != (null)
                    viewModelInverterDeviceInfoBeanNotNull = (viewModelInverterDeviceInfoBeanGetValue) != (null);
                // 0x1000 means the inverter value is non-null; it decides whether the collector is
                // read in the next block or in the block at 605.
                if((dirtyFlags & 0x6c0L) != 0) {
                    if(viewModelInverterDeviceInfoBeanNotNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
        }

            // Runs only when an inverter value exists. The collector is also observed here, so a
            // later collector change sets 0x40 and re-enters the 0x6c0 path.
            if ((dirtyFlags & 0x1000L) != 0) {
                    // read viewModel.collectorDeviceInfoBean
                    viewModelCollectorDeviceInfoBean = null;
                if (viewModel != null) {
                    // read viewModel.getCollectorDeviceInfoBean()
                    viewModelCollectorDeviceInfoBean = viewModel.getCollectorDeviceInfoBean();
                }
                updateLiveDataRegistration(6, viewModelCollectorDeviceInfoBean);


                if (viewModelCollectorDeviceInfoBean != null) {
                    // read viewModel.collectorDeviceInfoBean.getValue()
                    viewModelCollectorDeviceInfoBeanGetValue = viewModelCollectorDeviceInfoBean.getValue();
                }


                    // read (viewModel.collectorDeviceInfoBean.getValue()) == (null)
                    viewModelCollectorDeviceInfoBeanIsNull = (viewModelCollectorDeviceInfoBeanGetValue) == (null);
            }

        if ((dirtyFlags & 0x6c0L) != 0) {

                // read viewModel.inverterDeviceInfoBean.getValue() != null ? (viewModel.collectorDeviceInfoBean.getValue() == null) : false
                showDataLoggerSnTips = viewModelInverterDeviceInfoBeanNotNull ? viewModelCollectorDeviceInfoBeanIsNull : false;
            if ((dirtyFlags & 0x6c0L) != 0) {
                if(showDataLoggerSnTips) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                }
            }
                // data logger tips when only the inverter is known, inverter tips otherwise
                previewSnTipsText = previewSnTips.getResources().getString(showDataLoggerSnTips ? R.string.preview_data_logger_sn_tips : R.string.preview_inverter_sn_tips);
        }
        // 0x2000 marks showDataLoggerSnTips as false; the inverter null check then decides whether
        // the case "inverter missing, collector present" needs checking.
        if ((dirtyFlags & 0x2000L) != 0) {

                // read (viewModel.inverterDeviceInfoBean.getValue()) == (null)
                viewModelInverterDeviceInfoBeanIsNull = (viewModelInverterDeviceInfoBeanGetValue) == (null);
            if ((dirtyFlags & 0x2000L) != 0) {
                if(viewModelInverterDeviceInfoBeanIsNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }

        // With no inverter value the collector was not read above, so it is read and observed here
        // instead.
        if ((dirtyFlags & 0x100000L) != 0) {

                // read viewModel.collectorDeviceInfoBean
                if (viewModel != null) {
                    viewModelCollectorDeviceInfoBean = viewModel.getCollectorDeviceInfoBean();
                }
                updateLiveDataRegistration(6, viewModelCollectorDeviceInfoBean);


                if (viewModelCollectorDeviceInfoBean != null) {
                    // read viewModel.collectorDeviceInfoBean.getValue()
                    viewModelCollectorDeviceInfoBeanGetValue = viewModelCollectorDeviceInfoBean.getValue();
                }


                // read (viewModel.collectorDeviceInfoBean.getValue()) != (null)
                viewModelCollectorDeviceInfoBeanNotNull = (viewModelCollectorDeviceInfoBeanGetValue) != (null);
        }

        if ((dirtyFlags & 0x2000L) != 0) {

                // read viewModel.inverterDeviceInfoBean.getValue() == null ? (viewModel.collectorDeviceInfoBean.getValue() != null) : false
                inverterMissingCollectorPresent = viewModelInverterDeviceInfoBeanIsNull ? viewModelCollectorDeviceInfoBeanNotNull : false;
        }

        if ((dirtyFlags & 0x6c0L) != 0) {

                // Worked cases (inverter, collector): (set, null) shows the tips with data logger
                // text; (null, set) shows them with inverter text; (set, set) and (null, null)
                // hide them.
                showSnTips = showDataLoggerSnTips ? true : inverterMissingCollectorPresent;
            if ((dirtyFlags & 0x6c0L) != 0) {
                if(showSnTips) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                previewSnTipsVisibility = ((showSnTips) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // 0x400 comes only from invalidateAll, so the listeners are attached once. They hold no
        // view model or activity themselves, so they stay valid when those variables change.
        if ((dirtyFlags & 0x400L) != 0) {

            this.previewAlbum.setOnClickListener(mCallback2);
            this.previewLighting.setOnClickListener(mCallback1);
            this.previewManualInput.setOnClickListener(mCallback3);
            com.welbedex.common.core.common.CommonBindingAdapters.setOnBackPress(this.wilanX2PreviewTitle, mCallback4);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // Hands the view model itself, possibly null, to the barcode preview as its scan
            // listener; it is rebound whenever the view model is replaced.
            com.welbedex.preview.preview.PreviewBindingAdapters.setOnScanListener(this.previewBox, viewModel);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            com.welbedex.preview.preview.PreviewBindingAdapters.setPhotoPath(this.previewBox, viewModelSelectedPhotoValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            com.welbedex.preview.preview.PreviewBindingAdapters.startProcessor(this.previewBox, viewModelStartProcessorValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Passes the raw Boolean, which may be null when the LiveData or view model is
            // missing.
            com.welbedex.preview.preview.PreviewBindingAdapters.switchLight(this.previewBox, viewModelSwitchLightValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            com.welbedex.common.core.common.CommonBindingAdapters.setDrawableTop(this.previewLighting, viewModelFlashlightDrawableValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // The visibility was computed in the 0x620 block, whose mask matches this one, so it
            // is never stale here.
            this.previewNotFound.setVisibility(viewModelNotFoundNotFoundVisibility);
        }
        if ((dirtyFlags & 0x6c0L) != 0) {

            // Text and visibility come from the 0x6c0 blocks above and are applied together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.previewSnTips, previewSnTipsText);
            this.previewSnTips.setVisibility(previewSnTipsVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // The title may be null when the view model or its title value is absent.
            com.welbedex.common.core.common.CommonBindingAdapters.setTitle(this.wilanX2PreviewTitle, viewModelTitleValue);
        }
    }
    // callback impls
    private void _internalCallbackOnClick0(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.welbedex.preview.preview.PreviewViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click that arrives before a view model is set does nothing.
        if (viewModelJavaLangObjectNull) {

                    viewModel.switchLighting();
        }
    }
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welbedex.preview.preview.PreviewViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

                    viewModel.onSelectPic();
        }
    }
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welbedex.preview.preview.PreviewViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

                    viewModel.toManualInputPage();
        }
    }
    /**
     * Fired by the title bar through callback id 4; it does nothing while mActivity is null.
     */
    @Override
    public final void _internalCallbackOnBackPress(int sourceId) {
        // activity
        com.welbedex.preview.preview.PreviewActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {

                    activity.onBackPress();
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids match the constructor: 1 is lighting, which toggles the light; 2 is album, which
        // picks a photo; 3 is manual input, which opens the input page. Any other id is ignored.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnClick0(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
        }
    }
}
