/*
 * Empty message class whose only meaning is its type; it carries no data.
 */
package com.welbedex.shinetools.module.eventMsg;

public class EventFreshMsg {
}
