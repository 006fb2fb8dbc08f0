/*
 * Singleton function code 0x03, which FunCode.valueOf also returns for unknown values.
 */
package com.welbedex.okgrowatt.code

object Fun0x03 : FunCode(0x03)
