/*
 * Singleton command code holding the value 0x17 for CommandCode users.
 */
package com.welbedex.okgrowatt.code

object Command0x17 : CommandCode(0x17)
