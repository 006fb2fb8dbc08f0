/*
 * Shows a full-width picker at the bottom of the screen, with a list of T drawn on a wheel as
 * strings, and reports the item the user confirms. Callers chain the setters before showing it.
 * createViewModel then packs the labels and a start index into a Bundle for
 * SingleWheelSelectViewModel. That Bundle is built only when the view model is first created, so
 * later setter calls do not change the wheel. When the user confirms, the index posted to
 * mSelected is mapped back through showDataList to the listener, and the dialog closes.
 */
package com.welbedex.common.core.dialog.single_wheel_select

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.welbedex.common.R
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.common.CommonViewModelFactory
import com.welbedex.common.databinding.CommonSingleSelectWheelDialogBinding

class SingleWheelSelectDialogFragment<T>: CommonDialogFragment<CommonSingleSelectWheelDialogBinding, SingleWheelSelectViewModel>() {
    /**
     * Empty until setDataList is called.
     */
    private var showDataList:List<T> = emptyList()
    private var selected:T? = null
    private var convert:((T)->String)? = null
    private var onSelectListener:((T)->Unit)? = null
    private var onDismiss:(()->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list and listeners are not restored after recreation, so the picker is closed.
        if (savedInstanceState != null && onSelectListener == null) dismissAllowingStateLoss()
    }

    override fun createViewModel(): SingleWheelSelectViewModel {
        val args = Bundle().apply {
            // String items are used as they are, and other items go through convert. If convert is
            // unset, non-String items are left out of the array.
            putStringArray("dataList", showDataList.mapNotNull { if (it is String) it else convert?.invoke(it) }.toTypedArray())
            // Example: selected "b" in ["a","b"] gives 1. A null selection gives 0, but a value
            // not in the list gives -1 from indexOf.
            putInt("selectedIndex", selected?.let { showDataList.indexOf(it) }?:0)
        }
        return ViewModelProvider(this, CommonViewModelFactory.getInstance(BaseApplication.getInstance(), args)).get(SingleWheelSelectViewModel::class.java)
    }

    override fun bindViewModel(vm: SingleWheelSelectViewModel) {
        super.bindViewModel(vm)
        mVB.viewModel = vm
    }

    override fun getLayoutId(): Int = R.layout.common_single_select_wheel_dialog

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so gravity, animation and full-width layout are applied
        // here rather than in onCreate.
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
        dialog!!.window!!.attributes.windowAnimations = R.style.base_BottomInDialogAnimation
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {
        super.initView()
        mVM.mSelected.observe(this){
            // mSelected starts at -1, so the first emission on observe is skipped and only a
            // confirmed index reaches the listener.
            if(it>=0) {
                onSelectListener?.invoke(showDataList[it])
                // The listener has already run, so a confirm arriving while not resumed delivers
                // the item but leaves the dialog open.
                if(this.isResumed) {
                    dismissAllowingStateLoss()
                }
            }
        }
        // Cancel closes without calling the select listener, but the onDismiss callback still
        // runs.
        mVB.optionContentChargeCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun setDataList(showDataList: List<T>):SingleWheelSelectDialogFragment<T> {
        this.showDataList = showDataList
        return this
    }

    fun setConvert(convert:(T)->String):SingleWheelSelectDialogFragment<T>{
        this.convert = convert
        return this
    }

    fun setSelectedValue(selected:T?):SingleWheelSelectDialogFragment<T> {
        this.selected = selected
        return this
    }

    fun setOnSelectListener(onSelectListener:(T)->Unit): SingleWheelSelectDialogFragment<T> {
        this.onSelectListener = onSelectListener
        return this
    }

    fun setOnDismiss(onDismiss: () -> Unit): SingleWheelSelectDialogFragment<T> {
        this.onDismiss = onDismiss
        return this
    }

    /**
     * Runs on every dismissal, whether cancelled, confirmed or triggered by the recreation check
     * in onCreate, and forwards it to the caller's callback after the superclass handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
