/*
 * Shows the WilanX2 child devices in a vertical list: the binding gets the view model and the
 * activity, and initView wires the adapter and spacing decoration. Every list the view model posts
 * is then handed to the adapter.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.children

import androidx.recyclerview.widget.LinearLayoutManager
import com.welbedex.common.core.common.CommonActivity
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityWilanX2ChildrenBinding
import kotlin.properties.Delegates

class WilanX2ChildrenActivity : CommonActivity<ActivityWilanX2ChildrenBinding, WilanX2ChildrenViewModel>(){
    override fun getLayoutId(): Int {
        return R.layout.activity_wilan_x2_children
    }

    override fun bindViewModel(vm: WilanX2ChildrenViewModel) {
        mVB.viewModel = vm
        mVB.activity = this
    }

    /**
     * Set in initView; reading it earlier throws IllegalStateException.
     */
    private var adapter : WilanX2ChildrenAdapter by Delegates.notNull()
    override fun initView() {
        super.initView()

        adapter = WilanX2ChildrenAdapter(this)
        mVB.list.layoutManager = LinearLayoutManager(this)
        mVB.list.addItemDecoration(WilanX2ChildrenItemDecoration(this))
        mVB.list.adapter = adapter

        // Observation follows the activity's lifecycle, so lists arrive only while it is at least
        // started.
        mVM.dataList.observe(this){
            adapter.setData(it)
        }
    }
}
