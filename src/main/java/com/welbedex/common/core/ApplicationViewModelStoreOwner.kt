package com.welbedex.common.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * One view model store for the whole app, shared by the activities that register with it; it is
 * cleared when the last of them is destroyed.
 */
object ApplicationViewModelStoreOwner : ViewModelStoreOwner {

    private val store = ViewModelStore()

    private val owners = mutableSetOf<LifecycleOwner>()

    override fun getViewModelStore(): ViewModelStore = store

    fun register(owner: LifecycleOwner) {
        if (!owners.add(owner)) return
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                owners.remove(source)
                if (owners.isEmpty()) store.clear()
            }
        })
    }
}
