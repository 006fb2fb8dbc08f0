/*
 * Shows the diagnosis screen as a full-screen list, with one row per DiagnosisItemEnum constant
 * and drawn lines between rows. Results arrive through the view model's diagnosisResult LiveData
 * and go to the adapter, which rebinds every row. Closing the screen goes through the view model
 * first.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

import androidx.recyclerview.widget.LinearLayoutManager
import com.welbedex.common.core.common.CommonActivity
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityDiagnosisBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

class DiagnosisActivity : CommonActivity<ActivityDiagnosisBinding, DiagnosisViewModel>() {

    private lateinit var diagnosisAdapter:DiagnosisAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_diagnosis
    }

    override fun initView() {
        diagnosisAdapter = DiagnosisAdapter(this)
        mVB.diagnosisList.addItemDecoration(DiagnosisItemDecoration(this))
        mVB.diagnosisList.layoutManager = LinearLayoutManager(this)
        mVB.diagnosisList.adapter = diagnosisAdapter
        // Null results are skipped, so the rows keep their last status.
        mVM.diagnosisResult.observe(this){
            it?.let { diagnosisAdapter.setData(it) }
        }
    }

    override fun bindViewModel(vm: DiagnosisViewModel) {
        mVB.viewModel = vm
        mVB.activity = this
    }

    override fun finish() {
        // When onBackPress returns true, finishing is left to the lambda passed to it; otherwise
        // the screen closes at once.
        if (mVM.onBackPress {
                super.finish()
            }){
        }else{
            super.finish()
        }
    }

    override fun initImmersionBar() {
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
}
