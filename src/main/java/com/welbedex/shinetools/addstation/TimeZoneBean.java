package com.welbedex.shinetools.addstation;

import java.util.List;

/**
 * The server's answer to the time zone list: result 1 and the offsets ("-12" .. "12") in obj.
 */
public class TimeZoneBean {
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

    public static class ObjBean {
        private List<String> timeZone;

        public List<String> getTimeZone() {
            return timeZone;
        }
    }
}
