/*
 * Singleton command code holding the value 0x18 for CommandCode users.
 */
package com.welbedex.okgrowatt.code

object Command0x18 : CommandCode(0x18)
