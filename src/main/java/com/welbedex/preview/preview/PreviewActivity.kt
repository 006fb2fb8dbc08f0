/*
 * Shows the preview screen. It binds the view model and the activity into the layout, then fills a
 * RecyclerView with guide entries from the view model's guideList. It also tracks whether the app
 * bar is fully expanded. Tapping the not-found view collapses the app bar, and tapping the guide
 * view or the root expands it, both with animation.
 */
package com.welbedex.preview.preview

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.welbedex.common.core.common.CommonActivity
import com.welbedex.preview.R
import com.welbedex.preview.databinding.PreviewActivityBinding

class PreviewActivity : CommonActivity<PreviewActivityBinding, PreviewViewModel>() {

    private var adapter: PreviewAdapter? = null
    private var isExpanded = true

    override fun getLayoutId() = R.layout.preview_activity

    override fun bindViewModel(vm: PreviewViewModel) {
        mVB.viewModel = vm
        mVB.activity = this  // 绑定
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Draws content under a transparent status bar with light status icons, without fitting
        // system windows.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .init()
    }

    override fun initView() {
        super.initView()
        mVB.wilanX2PreviewGuideList.layoutManager = LinearLayoutManager(this)
        adapter = PreviewAdapter(this)
        mVB.wilanX2PreviewGuideList.adapter = adapter

        // Observation follows the activity lifecycle, and each emission replaces the whole adapter
        // list.
        mVM.guideList.observe(this@PreviewActivity) {
            adapter?.data = it
        }

        mVB.appbarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            Log.d("PreviewActivity", "verticalOffset=$verticalOffset,totalScrollRange=${appBarLayout.totalScrollRange}")
            // verticalOffset is 0 only when the bar is fully open and negative while it collapses,
            // so an offset of -120 gives false.
            isExpanded = Math.abs(verticalOffset) == 0
        }

        mVB.previewSnNotFound.setOnClickListener {
            mVB.appbarLayout.setExpanded(false, true)
        }
        mVB.wilanX2PreviewGuideView.setOnClickListener {
            mVB.appbarLayout.setExpanded(true, true)
        }
        mVB.root.setOnClickListener {
            mVB.appbarLayout.setExpanded(true, true)
        }

    }

}
