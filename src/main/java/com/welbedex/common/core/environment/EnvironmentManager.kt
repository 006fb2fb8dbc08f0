/*
 * Holds the current server environment in an observable field and keeps the EasyHttp base URL in
 * step with it. The field starts at Release when the object is first used. saveEnvironment stores
 * the choice in MMKV and then sets the field. The manager registers itself as the field's first
 * callback, so each change resets the EasyHttp base URL and then notifies any observers added
 * through addObserver.
 */
package com.welbedex.common.core.environment

import android.util.Log
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.easy.http.EasyHttp
import com.welbedex.common.core.storage.MMKVHelper

object EnvironmentManager : Observable.OnPropertyChangedCallback() {
    val TAG = EnvironmentManager::class.java.simpleName

    private const val KEY_ENVIRONMENT = "environment"

    private lateinit var environmentObservable: ObservableField<EnvironmentEnum>

    init {
        // This runs on first access to the object, so the field exists before any public method
        // reads it.
        onInit()
    }

    private fun onInit() {
        environmentObservable = ObservableField<EnvironmentEnum>(EnvironmentEnum.Release)
        environmentObservable.addOnPropertyChangedCallback(this)
    }

    fun currentEnvironment(): EnvironmentEnum {
        return environmentObservable.get()!!
    }

    fun addObserver(observer: Observable.OnPropertyChangedCallback) {
        environmentObservable.addOnPropertyChangedCallback(observer)
    }

    fun removeObserver(observer: Observable.OnPropertyChangedCallback) {
        environmentObservable.removeOnPropertyChangedCallback(observer)
    }

    fun saveEnvironment(environmentEnum: EnvironmentEnum) {
        // Only the ordinal is stored, so reordering the enum constants would change what earlier
        // stored values mean.
        MMKVHelper.getInstance().getMMKV().encode(KEY_ENVIRONMENT, environmentEnum.ordinal)
        // ObservableField only notifies when the new value differs, so saving the current
        // environment again does not reapply the base URL.
        environmentObservable.set(environmentEnum)
    }

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        Log.d(TAG, "onPropertyChanged():value=${environmentObservable.get()}")

        EasyHttp.getInstance().setBaseUrl(currentEnvironment().baseUrl())
    }
}
