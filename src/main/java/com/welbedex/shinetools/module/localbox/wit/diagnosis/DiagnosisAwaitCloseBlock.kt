/*
 * Supplies an empty callback, run by the producer's awaitClose when its channel closes.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis

internal class DiagnosisAwaitCloseBlock {
    operator fun invoke(){

    }
}
