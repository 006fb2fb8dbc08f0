package com.welbedex.common.core.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver

/**
 *<p>描述：业务逻辑层</p>
 */
abstract class BaseViewModel(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {

}
