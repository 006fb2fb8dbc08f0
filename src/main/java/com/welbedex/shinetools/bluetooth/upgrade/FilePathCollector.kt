/*
 * Adapts a collector of File so it accepts path values, wrapping each value in a File before
 * forwarding it.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal class FilePathCollector<T>(
    private val collector: FlowCollector<File>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(File(value as String))
    }
}
