/*
 * Parsed answer in the result, msg and obj envelope; result stays 0 and obj stays null when the
 * answer lacks them.
 */
package com.welbedex.shinetools.addstation.bean;

/**
 * Which fields a new user must give in a country ("1" = required), and where to find an installer.
 */
public class RegisterEnableBean {
    private int result;
    private String msg;
    private ObjBean obj;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    /**
     * Every flag is text, so a required check must compare against the string "1", and a missing
     * flag is null. ossUrl and phone are plain strings with no format checked here.
     */
    public static class ObjBean {
        private String phoneEnable;
        private String emailEnable;
        private String agentCodeEnable;
        private String ossUrl;
        private String phone;

        public String getPhoneEnable() {
            return phoneEnable;
        }

        public String getEmailEnable() {
            return emailEnable;
        }

        public String getAgentCodeEnable() {
            return agentCodeEnable;
        }

        public String getOssUrl() {
            return ossUrl;
        }

        public String getPhone() {
            return phone;
        }
    }
}
