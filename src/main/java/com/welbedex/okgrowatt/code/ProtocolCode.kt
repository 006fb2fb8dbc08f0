/*
 * Fixed set of protocol codes, each entry holding its integer value.
 */
package com.welbedex.okgrowatt.code

enum class ProtocolCode(val code: Int) {
    Protocol0x0003(0x0003),
    Protocol0x0005(0x0005),
    Protocol0x0006(0x0006),
    Protocol0x0007(0x0007);
}
