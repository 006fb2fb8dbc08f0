/*
 * Creates view models by reflection for ViewModelProvider, passing the stored application and
 * arguments to the chosen constructor.
 */
package com.welbedex.common.core.common

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds view models through their (Application, Bundle) constructor, handing on [args], or else
 * through their (Application) one.
 */
class CommonViewModelFactory private constructor(
    private val application: Application?,
    private val args: Bundle?
) : ViewModelProvider.Factory {

    /**
     * Only a missing public (Application, Bundle) constructor triggers the fallback; an error
     * thrown inside the constructor propagates, and a class with neither form throws
     * NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            modelClass.getConstructor(Application::class.java, Bundle::class.java).newInstance(application, args)
        } catch (e: NoSuchMethodException) {
            modelClass.getConstructor(Application::class.java).newInstance(application)
        }
    }

    companion object {
        /**
         * Each call builds a new factory; nothing is cached.
         */
        @JvmStatic
        fun getInstance(application: Application?, args: Bundle?) = CommonViewModelFactory(application, args)
    }
}
