/*
 * Builds the upload flow for the second buffer and turns it into percent progress. A one-shot
 * connection check feeds RetryStatusLambda, then PostFileLambda, with DelayStatusLambda on start,
 * all on Main. UpgradeProgressFlow handles results on IO. When retryWhen re-collects after a
 * dropped socket, attemptNum and written carry over.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import com.welbedex.shinetools.modbusbox.bean.DatalogResponBean
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlin.jvm.internal.Ref

class UpgradePipeline(
    private val bufferList: List<ByteBuffer>,
    private val model: BluetoothUpgradeDialogViewModel
) : suspend (DatalogResponBean.ParamBean) -> Flow<Int> {

    override suspend fun invoke(paramBean: DatalogResponBean.ParamBean): Flow<Int> {
        // Needs at least two buffers, and index 1 must expose its backing array; only that buffer
        // is sent, and paramBean is not read.
        val byteArray = bufferList[1].array()
        // Percent per byte: 200 bytes give 0.5, so 100 written bytes read as 50.
        val coefficient = 1f / byteArray.size * 100
        val written = Ref.IntRef()
        val attemptNum = Ref.LongRef()
        val flowBase = flow(BleConnectionEmitter(model))
        val flowRetry = flowBase.flatMapConcat(
            RetryStatusLambda(
                attemptNum,
                10L,
                model
            )::invoke
        )
        val upgradeFlow = flowRetry
            .flatMapConcat(PostFileLambda(model, byteArray, written)::invoke)
            .onStart(DelayStatusLambda(model)::invoke)
            .flowOn(Dispatchers.Main)
        val progressFlow = UpgradeProgressFlow(upgradeFlow, written, coefficient, model, byteArray)
            .flowOn(Dispatchers.IO)
            .retryWhen(UpgradeRetryPredicate(attemptNum))
        // with(model) makes the view model the receiver so its collectLast extension can run on
        // the retried progress flow.
        return with(model) { progressFlow.collectLast() }
    }
}
