package com.welbedex.shinetools.module.localbox.wit.diagnosis

// Flow of diagnosis results, requested once the Wi-Fi check has passed.
internal fun DiagnosisViewModel.diagnosisFlowAfterCheck() =
    diagnosisResultFlow()
