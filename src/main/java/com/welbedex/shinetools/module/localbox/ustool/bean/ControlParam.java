/*
 * Describes one readable or settable parameter row: its register range and read function code, its
 * display name, whether it is read-only, and either a SwitchBean or an InputBean holding the
 * display state. The factories fix the type and create the matching bean. The adapter uses getType
 * and getShowText to choose and fill a row, and getFuns and getFunSet give the read and write
 * request triples.
 */
package com.welbedex.shinetools.module.localbox.ustool.bean;

import android.text.TextUtils;

public class ControlParam {
    /**
     * These values double as RecyclerView view types in ControlParamListAdapter.
     */
    public @interface ControlParamType{
        int TYPE_SWITCH = 0;
        int TYPE_INPUT  = 1;
    }

    /**
     * Both factories set this, and it decides which bean is filled and read.
     */
    private int type;
    //功能码
    private int functionCode = -1;
    //开始寄存器地址
    private int startRegisterAddress;
    //结束寄存器地址
    private int endRegisterAddress;

    private String name;
    //是否只读
    private boolean isOnlyRead;

    //type为0时，此字段才有值
    private SwitchBean switchBean;
    //type为1时，此字段才有值
    private InputBean inputBean;
    
    public static ControlParam newInstanceForSwitchType(int functionCode, int registerAddress, String name, String openText, String closeText, boolean isOnlyRead) {
        // Single-register entry: the start and end address are the same register.
        ControlParam controlParam = new ControlParam(functionCode, registerAddress, registerAddress);
        controlParam.setName(name);
        // New switches start closed, so they show closeText until setOpen(true) is called.
        SwitchBean switchBean = SwitchBean.newInstance(openText, closeText);
        controlParam.isOnlyRead = isOnlyRead;
        controlParam.setSwitchBean(switchBean);
        controlParam.setType(ControlParamType.TYPE_SWITCH);
        return controlParam;
    }

    public static ControlParam newInstanceForInputType(int funCode, int registerAddress, String name, String unit, int rangeMin, int rangeMax, int inputType, boolean isOnlyRead) {
        ControlParam controlParam = new ControlParam(funCode, registerAddress, registerAddress);
        controlParam.setName(name);
        // This factory, InputBean.newInstance and the InputBean constructor each order the range
        // and inputType differently, so recheck argument order when changing any of them.
        InputBean inputBean = InputBean.newInstance(unit, inputType, rangeMin, rangeMax);
        controlParam.isOnlyRead = isOnlyRead;
        controlParam.setInputBean(inputBean);
        controlParam.setType(ControlParamType.TYPE_INPUT);
        return controlParam;
    }

    private ControlParam(int functionCode, int startRegisterAddress, int endRegisterAddress) {
        this.functionCode = functionCode;
        this.startRegisterAddress = startRegisterAddress;
        this.endRegisterAddress = endRegisterAddress;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A switch shows openText or closeText by its state, an input shows its value plus unit, and a
     * type outside the two constants gives an empty string.
     */
    public String getShowText() {
        if (type == ControlParamType.TYPE_SWITCH) {
            return switchBean.getShowText();
        }else if (type == ControlParamType.TYPE_INPUT) {
            return inputBean.getShowText();
        }
        return "";
    }

    public int getRegisterAddress() {
        return startRegisterAddress;
    }
    public void setRegisterAddress(int startRegisterAddress) {
        this.startRegisterAddress = startRegisterAddress;
    }
    public int getEndRegisterAddress() {
        return endRegisterAddress;
    }

    public void setEndRegisterAddress(int endRegisterAddress) {
        this.endRegisterAddress = endRegisterAddress;
    }

    public boolean isOnlyRead() {
        return isOnlyRead;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int[] getFuns() {
        // Both factories store the code they are given, so null comes back only when -1 was passed
        // in.
        if(functionCode == -1) return null;
        return new int[]{functionCode,startRegisterAddress,endRegisterAddress};
    }
    public int[] getFunSet(int value) {
        // Write triple: a fixed function code 6, the start register, and the value to write in
        // place of an end register.
        return new int[]{6,startRegisterAddress,value};
    }

    public void setSwitchBean(SwitchBean switchBean) {
        this.switchBean = switchBean;
    }

    public SwitchBean getSwitchBean() {
        return switchBean;
    }

    public InputBean getInputBean() {
        return inputBean;
    }

    public void setInputBean(InputBean inputBean) {
        this.inputBean = inputBean;
    }

    public static class InputBean{
        public @interface InputType{
            int POSITIVE_INTEGER = 0;
            int INTEGER          = 1;
            int DECIMALS         = 2;
        }

        public static InputBean newInstance(String unit, int inputType, int rangeMin, int rangeMax){
            return new InputBean(unit, rangeMin, rangeMax,inputType);
        }

        private InputBean(String unit, int rangeMin, int rangeMax,int inputType){
            this.unit = unit;
            this.rangeMin = rangeMin;
            this.rangeMax = rangeMax;
            this.inputType = inputType;
        }

        private String unit;
        private int rangeMin;
        private int rangeMax;
        private int inputType;

        private String value;

        public void setUnit(String unit) {
            this.unit = unit;
        }
        public String getUnit() {
            return TextUtils.isEmpty(unit)?"":unit;
        }
        public String getValue() {
            return TextUtils.isEmpty(value)?"":value;
        }
        public String getShowText() {
            // Null or empty parts read as "", so value "50" with unit "%" gives "50%", and with
            // neither set the result is "".
            return getValue() + getUnit();
        }
        public void setValue(String value) {
            this.value = value;
        }
        public int getInputType() {
            return inputType;
        }
        public int getRangeMin() {
            return rangeMin;
        }
        public int getRangeMax() {
            return rangeMax;
        }
        public String getRangeText() {
            // A range of 0 and 100 gives "0~100"; when max is not above min, such as 0 and 0, no
            // range text is shown.
            return rangeMax > rangeMin ? String.format("%d~%d", rangeMin, rangeMax) : "";
        }
        
    }

    public static class SwitchBean{
        private boolean isOpen;
        private String openText;
        private String closeText;

        public static SwitchBean newInstance(String openText, String closeText){
            return new SwitchBean(false,openText,closeText);
        }

        private SwitchBean(boolean isOpen,String openText, String closeText){
            this.isOpen = isOpen;
            this.openText = openText;
            this.closeText = closeText;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public String getShowText() {
            return isOpen?openText:closeText;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }
    }
}
