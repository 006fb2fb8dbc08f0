/*
 * Holds two version strings and orders two instances: lgdc first, then lgbm. compareTo returns the
 * first positive result from compareResult, else 0, so the result is never negative.
 */
package com.welbedex.shinetools.module.inverterUpdata.bean;

public class LgVersionBean implements Comparable<LgVersionBean> {
    private String lgdc;

    private String lgbm;


    public String getLgdc() {
        return lgdc;
    }

    public void setLgdc(String lgdc) {
        this.lgdc = lgdc;
    }

    public String getLgbm() {
        return lgbm;
    }

    public void setLgbm(String lgbm) {
        this.lgbm = lgbm;
    }

    @Override
    public int compareTo(LgVersionBean o) {
        int result = 0;
        String lmMainVersion = getLgdc();
        String lmSubVersion = getLgbm();

        String nmMainVersion = o.getLgdc();
        String nmSubVersion = o.getLgbm();
        // The other bean's strings must be non-null, because length is called outside any try. If
        // either is shorter than eight characters, 0 is returned with no comparison.
        if (nmMainVersion.length() < 8 || nmSubVersion.length() < 8) {
            return result;
        }
        result = compareResult(lmMainVersion, nmMainVersion);
        if (result > 0) {
            return result;
        }
        result = compareResult(lmSubVersion, nmSubVersion);
        if (result > 0) {
            return result;
        }
        return 0;
    }

    /**
     * Returns 0 if a holds "FFFF" or "xx", and 1 if b holds both markers or the first four
     * characters differ. Otherwise it returns the lexical compareTo, and any exception yields 0.
     */
    private int compareResult(String a, String b) {
        int result = 0;
        try {
            if (a.contains("FFFF") || a.contains("xx")) {

            } else {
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
