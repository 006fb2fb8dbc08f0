/*
 * Singleton command code holding the value 0x26 for CommandCode users.
 */
package com.welbedex.okgrowatt.code

object Command0x26 : CommandCode(0x26)
