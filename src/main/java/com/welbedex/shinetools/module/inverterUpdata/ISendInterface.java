/*
 * Declares the single close operation that a sender implementation must provide.
 */
package com.welbedex.shinetools.module.inverterUpdata;

public interface ISendInterface {
    void close();
}
