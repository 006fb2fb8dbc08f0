/*
 * Shows the Bluetooth upgrade view model in a centered dialog, configured through chained setters
 * for the files, product and battery type. createViewModel packs those values into a Bundle for
 * the view model factory, so the setters must be called before the view model is created. The
 * dialog closes itself once the upgrade status reaches ERROR or SUCCESS.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.common.CommonDialogFragment
import com.welbedex.common.core.common.CommonViewModelFactory
import com.welbedex.common.core.enums.BatteryTypeEnum
import com.welbedex.common.core.enums.ProductEnum
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.BluetoothUpgradeDialogFragmentBinding
import java.io.File

class BluetoothUpgradeDialogFragment : CommonDialogFragment<BluetoothUpgradeDialogFragmentBinding,BluetoothUpgradeDialogViewModel>() {

    /**
     * Null unless files() is called, in which case the filePaths argument is null too.
     */
    private var files:List<File>? = null
    private var productEnum: ProductEnum = ProductEnum.INVERTER
    private var batteryTypeEnum:BatteryTypeEnum = BatteryTypeEnum.ARK

    override fun onStart() {
        super.onStart()
        // Gives the window a centered, full-width, content-height layout with the shared center
        // dialog animation.
        dialog!!.window!!.setGravity(Gravity.CENTER)
        dialog!!.window!!.attributes.windowAnimations = R.style.base_CenterInDialogAnimation
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView() {
        super.initView()
        mVM.upgradeStatusEnum.observe(this){
            // Both end states close the dialog, and allowing state loss lets it close even after
            // the state is saved.
            if (it == UpgradeStatusEnum.ERROR
                    || it == UpgradeStatusEnum.SUCCESS){
                dismissAllowingStateLoss()
            }
        }
    }

    override fun createViewModel(): BluetoothUpgradeDialogViewModel {
        val args = Bundle().apply {
            putStringArray("filePaths",files?.map { it.absolutePath }?.toTypedArray())
            putSerializable("productEnum",productEnum)
            putSerializable("batteryTypeEnum",batteryTypeEnum)
        }
        // ViewModelProvider returns any view model already stored for this fragment, so these args
        // take effect only when it is first created.
        val factory = CommonViewModelFactory.getInstance(BaseApplication.getInstance() as Application, args)
        return ViewModelProvider(this, factory).get(BluetoothUpgradeDialogViewModel::class.java)
    }

    override fun bindViewModel(mVM: BluetoothUpgradeDialogViewModel?) {
        super.bindViewModel(mVM)
        mVB.viewModel = mVM
        mVB.fragment = this@BluetoothUpgradeDialogFragment

    }

    /**
     * Each setter returns this so calls can be chained.
     */
    fun files(files: List<File>): BluetoothUpgradeDialogFragment {
        this.files = files
        return this
    }

    fun productEnum(productEnum: ProductEnum): BluetoothUpgradeDialogFragment {
        this.productEnum = productEnum
        return this
    }

    fun batteryTypeEnum(batteryTypeEnum: BatteryTypeEnum): BluetoothUpgradeDialogFragment {
        this.batteryTypeEnum = batteryTypeEnum
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.bluetooth_upgrade_dialog_fragment
    }
}
