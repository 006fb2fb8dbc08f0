package com.welbedex.shinetools.constant;

import com.welbedex.shinetools.addstation.bean.OssServerListBean;

import java.util.List;

/**
 * The signed-in server account and the place picked for a new plant, shared by the server screens.
 */
public class Cons {

    public static OssLoginBean mOssLoginBean;
    public static OssUserBean ossUserBean;
    public static RegMap regMap = new RegMap();

    /** The answer to the server sign-in: the servers the account may add to. */
    public static class OssLoginBean {
        private List<OssServerListBean> serverList;

        public List<OssServerListBean> getServerList() {
            return serverList;
        }
    }

    /** The signed-in user's role and agent code. */
    public static class OssUserBean {
        private int role;
        private String code;

        public int getRole() {
            return role;
        }

        public String getCode() {
            return code;
        }
    }

    /** Where the plant being registered is. */
    public static class RegMap {
        private String regCountry;
        private String regCity;
        private String regLat;
        private String regLng;

        public String getRegCity() {
            return regCity;
        }

        public void setRegCity(String regCity) {
            this.regCity = regCity;
        }

        public void setRegCountry(String regCountry) {
            this.regCountry = regCountry;
        }

        public String getRegLat() {
            return regLat;
        }

        public String getRegLng() {
            return regLng;
        }

        public void setRegLat(String regLat) {
            this.regLat = regLat;
        }

        public void setRegLng(String regLng) {
            this.regLng = regLng;
        }
    }
}
