/*
 * Plain checks of the CommenUtils helpers the setting screens use on register values, each pinning
 * a boundary or a worked number.
 */
package com.welbedex.shinetools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the setting screens apply to register values: range checks, status bits and padding. */
public class RegisterValueRulesTest {

    @Test
    public void rangeBoundsAreAllowed() {
        // isOuter(min, max, value) is true only outside the closed range: both ends count as
        // inside, and a negative range behaves the same.
        assertFalse(CommenUtils.isOuter(0.1, 1000.0, 0.1));
        assertFalse(CommenUtils.isOuter(0.1, 1000.0, 1000.0));
        assertTrue(CommenUtils.isOuter(0.1, 1000.0, 0.0999));
        assertTrue(CommenUtils.isOuter(-1, -0.8, -0.7));
    }

    @Test
    public void statusBitsReadFromTheLowEnd() {
        // 36 is binary 100100: bits 2 and 5 are set.
        char[] bits = CommenUtils.reverse(CommenUtils.intToBinary(36, 16).toCharArray(), 16);
        // After reverse, index i holds bit i counted from the least significant end.
        assertEquals('1', bits[2]);
        assertEquals('1', bits[5]);
        assertEquals('0', bits[8]);
        assertEquals("0000000000100100", CommenUtils.intToBinary(36, 16));
        // A value wider than 16 bits still gives exactly 16 characters.
        assertEquals(16, CommenUtils.intToBinary(0x1FFFF, 16).length());
    }

    @Test
    public void versionPartsArePaddedWithZeros() {
        // strAdd0 pads on the left to the given width and leaves a longer string whole. byte2Int
        // reads big-endian, so 0x12 and 0x34 give 0x1234.
        assertEquals("07", CommenUtils.strAdd0("7", 2));
        assertEquals("001a", CommenUtils.strAdd0(Integer.toHexString(26), 4));
        assertEquals("12345", CommenUtils.strAdd0("12345", 4));
        assertEquals(0x1234, CommenUtils.byte2Int(new byte[]{0x12, 0x34}));
    }
}
