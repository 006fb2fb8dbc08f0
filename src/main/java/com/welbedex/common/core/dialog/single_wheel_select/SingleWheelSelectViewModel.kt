/*
 * Holds the wheel's labels and current index, read from the Bundle built by the dialog fragment,
 * and turns a confirm action into a one-shot selection the fragment observes.
 */
package com.welbedex.common.core.dialog.single_wheel_select

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.welbedex.common.core.common.CommonModel
import com.welbedex.common.core.common.CommonViewModel

class SingleWheelSelectViewModel(application: Application, args:Bundle): CommonViewModel<CommonModel>(application, args) {
    lateinit var mValues:MutableLiveData<Array<String>?>
    lateinit var mSelectedIndex:MutableLiveData<Int>
    /**
     * -1 means nothing confirmed yet, and the fragment ignores negative values.
     */
    var mSelected:MutableLiveData<Int> = MutableLiveData(-1)

    override fun initData(args: Bundle?) {
        super.initData(args)
        // With null args the lateinit fields stay unset, and reading them throws
        // UninitializedPropertyAccessException.
        args?.run {
            val strings = getStringArray("dataList")
            val selectedIndex = getInt("selectedIndex")
            mSelectedIndex = MutableLiveData(selectedIndex)
            mValues = MutableLiveData(strings)
        }
    }

    override fun createMode() = CommonModel()

    /**
     * Only the new index is kept, and it becomes what onConfirm will publish.
     */
    fun onWheelValueChanged(oldVal:Int,newVal:Int){
        mSelectedIndex.postValue(newVal)
    }

    fun onConfirm(){
        mSelected.postValue(mSelectedIndex.value)
    }

}
