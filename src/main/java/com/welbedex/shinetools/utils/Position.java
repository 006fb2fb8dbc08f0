/*
 * Defines three fixed placements, left, center and right, as enum constants.
 */
package com.welbedex.shinetools.utils;

public enum Position {
    LEFT, CENTER, RIGHT;
}
