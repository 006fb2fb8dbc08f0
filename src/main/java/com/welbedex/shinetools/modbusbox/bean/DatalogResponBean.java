package com.welbedex.shinetools.modbusbox.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A datalogger reply: its command (funcode), status (0 = done), the parameter number a 0x18 reply
 * answers, and the parameters (0x19) or packet acknowledgements (0x26) it carries.
 */
public class DatalogResponBean {
    private int funcode;
    private int statusCode;
    private int paramNum;
    private List<ParamBean> paramBeanList = new ArrayList<>();

    public int getFuncode() {
        return funcode;
    }

    public void setFuncode(int funcode) {
        this.funcode = funcode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getParamNum() {
        return paramNum;
    }

    public void setParamNum(int paramNum) {
        this.paramNum = paramNum;
    }

    public List<ParamBean> getParamBeanList() {
        return paramBeanList;
    }

    /** The value of the first parameter, "" when there is none. */
    public String getValueS() {
        return paramBeanList.isEmpty() ? "" : paramBeanList.get(0).getValue();
    }

    /** The value of the first parameter as a number, such as a progress in percent; 0 when there is none. */
    public int getValue() {
        String value = getValueS().trim();
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public static class ParamBean {
        private int num;
        private int length;
        private String value = "";
        private int dataNum;
        private int dataCode;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getDataNum() {
            return dataNum;
        }

        public void setDataNum(int dataNum) {
            this.dataNum = dataNum;
        }

        public int getDataCode() {
            return dataCode;
        }

        public void setDataCode(int dataCode) {
            this.dataCode = dataCode;
        }
    }
}
