/*
 * Sealed base that keeps the set of command codes closed, each holding its integer code.
 */
package com.welbedex.okgrowatt.code

sealed class CommandCode(val code: Int)
