package com.welbedex.shinetools.socket2;

import com.welbedex.shinetools.core.utils.DiagnosisByteUtils;

/**
 * Hex dumps for the local link's logs; the work is done by DiagnosisByteUtils.
 */
public final class HexUtils {

    public static String bytesToHexString(byte[] bytes) {
        return DiagnosisByteUtils.INSTANCE.bytesToHexString(bytes);
    }
}
