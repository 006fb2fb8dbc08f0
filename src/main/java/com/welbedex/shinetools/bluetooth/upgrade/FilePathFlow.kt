/*
 * Exposes a flow of path strings as a flow of File objects, converting each value as it is
 * collected.
 */
package com.welbedex.shinetools.bluetooth.upgrade

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** filePaths.asFlow().map(::File) 的等价实现。 */
internal class FilePathFlow(
    private val source: Flow<String>,
) : Flow<File> {
    override suspend fun collect(collector: FlowCollector<File>) {
        // Every collect call collects the source again, so each collection repeats the conversion.
        source.collect(FilePathCollector<String>(collector))
    }
}
