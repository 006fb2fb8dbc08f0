/*
 * Shows guide entries, each a title and an image resource, in a vertical list under a collapsible
 * app bar. initView creates the adapter and observes the view model's guideList, so each new list
 * goes into the adapter's data setter, which redraws every row. Taps on previewSnNotFound collapse
 * the app bar, and taps on the guide view or the root expand it again, both animated.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.preview

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.welbedex.common.core.common.CommonActivity
import com.welbedex.shinetools.R
import com.welbedex.shinetools.databinding.ActivityWilanX2Preview2Binding
import com.welbedex.shinetools.utils.Log
import com.gyf.immersionbar.ImmersionBar

class WilanX2PreviewActivity : CommonActivity<ActivityWilanX2Preview2Binding, WilanX2PreviewViewModel>() {
    private var isExpanded = true
    override fun bindViewModel(vm: WilanX2PreviewViewModel) {
        mVB.viewModel = vm
        mVB.activity = this
    }

    override fun getLayoutId() = R.layout.activity_wilan_x2_preview2

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.common_black)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .init()
    }


    override fun initView() {
        super.initView()

        mVB.wilanX2PreviewGuideList.layoutManager = LinearLayoutManager(this)

        adapter = WilanX2PreviewAdapter(this@WilanX2PreviewActivity)

        mVB.wilanX2PreviewGuideList.adapter = adapter

        // The observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
        mVM.guideList.observe(this) {
            adapter?.data = it
        }
        mVB.appbarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                Log.d("WilanX2PreviewActivity", "verticalOffset=$verticalOffset" + ",totalScrollRange=" + appBarLayout.totalScrollRange)
                // Zero offset means fully expanded; a partly collapsed bar at offset -120 sets
                // false.
                isExpanded = Math.abs(verticalOffset) == 0
            }
        })
        mVB.previewSnNotFound.setOnClickListener {
            // Collapses with animation, giving the list more room.
            mVB.appbarLayout.setExpanded(false, true)
        }
        // 添加一个点击事件监听器来展开AppBarLayout
        mVB.wilanX2PreviewGuideView.setOnClickListener {
            mVB.appbarLayout.setExpanded(true, true)
        }
        //点击空白处展开AppBarLayout
        mVB.root.setOnClickListener {
            mVB.appbarLayout.setExpanded(true, true)
        }
    }

    /**
     * Stays null until initView runs, hence the safe call in the observer.
     */
    private var adapter: WilanX2PreviewAdapter? = null

}
