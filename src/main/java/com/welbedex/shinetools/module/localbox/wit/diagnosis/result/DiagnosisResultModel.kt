/*
 * Model for the result screen, with all of its behaviour inherited from ContinuationModel.
 */
package com.welbedex.shinetools.module.localbox.wit.diagnosis.result

import com.welbedex.shinetools.core.ContinuationModel

class DiagnosisResultModel : ContinuationModel()
