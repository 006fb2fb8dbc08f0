/*
 * Singleton command code holding the value 0x19 for CommandCode users.
 */
package com.welbedex.okgrowatt.code

object Command0x19 : CommandCode(0x19)
