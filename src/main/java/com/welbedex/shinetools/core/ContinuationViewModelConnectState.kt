/*
 * Collects the model's connection flow and routes each result to connectSuccess or connectFail.
 */
package com.welbedex.shinetools.core

internal suspend fun <M : ContinuationModel> ContinuationViewModel<M>.collectConnectState() {
    model.connectCallBackFlowForever().collect { success ->
        if (success) connectSuccess() else connectFail()
    }
}
