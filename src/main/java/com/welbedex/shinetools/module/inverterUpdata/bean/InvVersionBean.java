/*
 * Holds four version strings and orders two instances. compareTo compares sp1, then sp2, then
 * cpld, then the first six characters of zbaa, and returns the first positive result. A zero or
 * negative step falls through, so the result is positive or 0. sp1 and zbaa go through
 * compareResult, which checks a four-character prefix, while sp2 and cpld go through
 * compareVersionNum, which compares whole strings.
 */
package com.welbedex.shinetools.module.inverterUpdata.bean;

public class InvVersionBean implements Comparable<InvVersionBean> {
    private String tlaa_sp1;

    private String tlaa_sp2;

    private String tlaa_cpld;

    private String zbaa;

    public String getTlaa_sp1() {
        return tlaa_sp1;
    }

    public void setTlaa_sp1(String tlaa_sp1) {
        this.tlaa_sp1 = tlaa_sp1;
    }

    public String getTlaa_sp2() {
        return tlaa_sp2;
    }

    public void setTlaa_sp2(String tlaa_sp2) {
        this.tlaa_sp2 = tlaa_sp2;
    }

    public String getTlaa_cpld() {
        return tlaa_cpld;
    }

    public void setTlaa_cpld(String tlaa_cpld) {
        this.tlaa_cpld = tlaa_cpld;
    }

    public String getZbaa() {
        return zbaa;
    }

    public void setZbaa(String zbaa) {
        this.zbaa = zbaa;
    }

    @Override
    public int compareTo(InvVersionBean o) {
        int result = 0;
        String lmMainVersion = getTlaa_sp1();
        String lmSubVersion = getTlaa_sp2();
        String lmCtrlVersion = getTlaa_cpld();
        String lmOtherVersion = getZbaa();

        String nmMainVersion = o.getTlaa_sp1();
        String nmSubVersion = o.getTlaa_sp2();
        String nmCtrlVersion = o.getTlaa_cpld();
        String nmOtherVersion = o.getZbaa();
        // A null or shorter-than-4 tlaa_sp1 on either side gives a null prefix instead of
        // throwing out of compareTo.
        result = compareResult(lmMainVersion, nmMainVersion, prefix(lmMainVersion, 4), prefix(nmMainVersion, 4));
        if (result > 0) {
            return result;
        }
        result = compareVersionNum(lmSubVersion, nmSubVersion);
        if (result > 0) {
            return result;
        }
        result = compareVersionNum(lmCtrlVersion, nmCtrlVersion);
        if (result > 0) {
            return result;
        }
        // Only the first six characters of zbaa count. Example: "ABCD12..." against "ABCD11..."
        // compares "ABCD12" with "ABCD11" and gives 1. A zbaa shorter than 6 or null gives 0.
        String lmOtherPrefix = prefix(lmOtherVersion, 6);
        String nmOtherPrefix = prefix(nmOtherVersion, 6);
        result = compareResult(lmOtherPrefix, nmOtherPrefix, prefix(lmOtherPrefix, 4), prefix(nmOtherPrefix, 4));
        if (result > 0) {
            return result;
        }
        return 0;
    }

    /**
     * Returns the first n characters, or null when s is null or shorter than n.
     */
    private static String prefix(String s, int n) {
        return s != null && s.length() >= n ? s.substring(0, n) : null;
    }

    /**
     * subA and subB are prefixes computed by the caller. A null a or b throws and gives 0, and so
     * does a null subA. A null subB makes equals false and gives 1, unless a holds "FFFF" or "xx".
     */
    private int compareResult(String a, String b, String subA, String subB) {
        int result = 0;
        try {
            if (a.contains("FFFF") || a.contains("xx")) {

            } else {
                // && binds tighter than ||, so b needs both markers to force 1.
                if (b.contains("FFFF") && b.contains("xx") || !subA.equals(subB)) {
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

    /**
     * Equal strings without "xx" give 0. Otherwise an "xx" in b gives 1, and anything else gets
     * the lexical compareTo, so "1.2" against "1.10" is positive. A null a throws, and the catch
     * turns that into 0.
     */
    private int compareVersionNum(String a, String b) {
        int result = 0;
        try {
            // The single | evaluates both sides, so a.contains also runs when the strings differ.
            if (!a.equals(b) | a.contains("xx")) {
                if (b.contains("xx")) {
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

    /**
     * A null field prints as the text null.
     */
    @Override
    public String toString() {
        return "InvVersionBean{" +
                "tlaa_sp1='" + tlaa_sp1 + '\'' +
                ", tlaa_sp2='" + tlaa_sp2 + '\'' +
                ", tlaa_cpld='" + tlaa_cpld + '\'' +
                ", zbaa='" + zbaa + '\'' +
                '}';
    }
}
