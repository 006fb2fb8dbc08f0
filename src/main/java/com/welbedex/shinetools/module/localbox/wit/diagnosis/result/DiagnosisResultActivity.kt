/*
 * Shows the diagnosis result screen as a full-screen activity. Its list has a header row followed
 * by one row per diagnosis item. The layout binding receives the view model, and the list's
 * adapter and spacing decoration are wired up in initView.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result

import androidx.recyclerview.widget.LinearLayoutManager

import com.welbedex.common.core.common.CommonActivity
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityDiagnosisResultBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

class DiagnosisResultActivity : CommonActivity<ActivityDiagnosisResultBinding, DiagnosisResultViewModel>() {

    override fun bindViewModel(vm: DiagnosisResultViewModel?) {
        mVB.viewModel = vm
    }

    override fun initView() {
        super.initView()
        // The adapter is created before it is attached below, because reading the lateinit field
        // any earlier would throw.
        adapter = DiagnosisResultParentAdapter(this)
        with(mVB) {
            diagnosisList.layoutManager = LinearLayoutManager(this@DiagnosisResultActivity)
            diagnosisList.addItemDecoration(DiagnosisResultParentItemDecoration(this@DiagnosisResultActivity))
            diagnosisList.adapter = adapter
        }
    }

    override fun initImmersionBar() {
        // The bars are made transparent and the status bar is hidden, while fitsSystemWindows
        // keeps the content clear of the system insets.
        ImmersionBar.with(this)
            .reset()
            .transparentStatusBar()
            .transparentNavigationBar()
            .transparentBar()
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .fitsSystemWindows(true)
            .init()
    }

    private lateinit var adapter: DiagnosisResultParentAdapter
    override fun getLayoutId() = R.layout.activity_diagnosis_result
}
