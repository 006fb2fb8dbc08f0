/*
 * Declares a ContinuationModel subclass that adds no members.
 */
package com.welbedex.shinetools.bluetooth.wilanx2.preview

import com.welbedex.shinetools.core.ContinuationModel

public class WilanX2PreviewMode : ContinuationModel()
