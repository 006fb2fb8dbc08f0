/*
 * Stateless callback object; invoking it does nothing and returns Unit.
 */
package com.welbedex.shinetools.bluetooth.upgrade

private object ResetNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
