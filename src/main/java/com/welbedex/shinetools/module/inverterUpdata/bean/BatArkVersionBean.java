/*
 * Holds four version strings and orders two instances part by part. compareTo checks main, sub,
 * ctrl and other in turn through compareResult and returns the first positive result. A zero or
 * negative part falls through to the next, so the result is positive or 0 and never negative.
 * Comparison happens only when every one of the other bean's strings is non-null and at least four
 * characters long.
 */
package com.welbedex.shinetools.module.inverterUpdata.bean;

public class BatArkVersionBean implements Comparable<BatArkVersionBean> {
    private String vcaa;

    private String vcba;

    private String qbaa;

    private String zeba;

    public String getVcaa() {
        return vcaa;
    }

    public void setVcaa(String vcaa) {
        this.vcaa = vcaa;
    }

    public String getVcba() {
        return vcba;
    }

    public void setVcba(String vcba) {
        this.vcba = vcba;
    }

    public String getQbaa() {
        return qbaa;
    }

    public void setQbaa(String qbaa) {
        this.qbaa = qbaa;
    }

    public String getZeba() {
        return zeba;
    }

    public void setZeba(String zeba) {
        this.zeba = zeba;
    }

    /**
     * Example: a main string of "ABCD0102" against "ABCD0101" returns a positive result at the
     * first part.
     */
    @Override
    public int compareTo(BatArkVersionBean o) {
        int result = 0;
        String lmMainVersion = getVcaa();
        String lmSubVersion = getVcba();
        String lmCtrlVersion = getQbaa();
        String lmOtherVersion = getZeba();

        String nmMainVersion = o.getVcaa();
        String nmSubVersion = o.getVcba();
        String nmCtrlVersion = o.getQbaa();
        String nmOtherVersion = o.getZeba();

        // If any part of the other bean is null or shorter than four characters, all comparison is
        // skipped and 0 is returned.
        if (nmMainVersion != null && nmMainVersion.length() >= 4) {
            if (nmSubVersion != null && nmSubVersion.length() >= 4) {
                if (nmCtrlVersion != null && nmCtrlVersion.length() >= 4) {
                    if (nmOtherVersion != null && nmOtherVersion.length() >= 4) {
                        result = compareResult(lmMainVersion, nmMainVersion);
                        if (result > 0) {
                            return result;
                        }
                        result = compareResult(lmSubVersion, nmSubVersion);
                        if (result > 0) {
                            return result;
                        }
                        result = compareResult(lmCtrlVersion, nmCtrlVersion);
                        if (result > 0) {
                            return result;
                        }
                        result = compareResult(lmOtherVersion, nmOtherVersion);
                        if (result > 0) {
                            return result;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns 0 when a holds "FFFF" or "xx". Returns 1, whatever the order, when b holds both
     * markers or the first four characters differ. Otherwise it returns the lexical
     * String.compareTo. A null or too-short string throws inside the try, and the catch prints the
     * trace and yields 0.
     */
    private int compareResult(String a, String b) {
        int result = 0;
        try {
            if (a.contains("FFFF") || a.contains("xx")) {

            } else {
                // && binds tighter than ||, so b needs both markers to force 1.
                if (b.contains("FFFF") && b.contains("xx") || !a.substring(0, 4).equals(b.substring(0, 4))) {
                    result = 1;
                } else {
                    result = a.compareTo(b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
