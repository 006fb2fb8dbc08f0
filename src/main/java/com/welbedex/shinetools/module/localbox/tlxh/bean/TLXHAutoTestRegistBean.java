/*
 * Holds one read of the auto test's input registers, with one int field per register, named by its
 * number. Code that parses the read stores register n in field inputn through its setter, and
 * readers fetch it back with the matching getter.
 */
package com.welbedex.shinetools.module.localbox.tlxh.bean;

/**
 * Input registers 276..283 of the auto test: 276 result, 277 step, the rest the step's values.
 */
public class TLXHAutoTestRegistBean {
    /**
     * Every field defaults to 0 until it is set, so an unread register and a register reading zero
     * look the same.
     */
    private int input276;
    private int input277;
    /**
     * Registers 278 to 283 carry the values of whichever step input277 names, so their meaning
     * changes with that step.
     */
    private int input278;
    private int input279;
    private int input280;
    private int input281;
    private int input282;
    private int input283;

    public int getInput276() {
        return input276;
    }

    public void setInput276(int input276) {
        this.input276 = input276;
    }

    public int getInput277() {
        return input277;
    }

    public void setInput277(int input277) {
        this.input277 = input277;
    }

    public int getInput278() {
        return input278;
    }

    public void setInput278(int input278) {
        this.input278 = input278;
    }

    public int getInput279() {
        return input279;
    }

    public void setInput279(int input279) {
        this.input279 = input279;
    }

    public int getInput280() {
        return input280;
    }

    public void setInput280(int input280) {
        this.input280 = input280;
    }

    public int getInput281() {
        return input281;
    }

    public void setInput281(int input281) {
        this.input281 = input281;
    }

    public int getInput282() {
        return input282;
    }

    public void setInput282(int input282) {
        this.input282 = input282;
    }

    public int getInput283() {
        return input283;
    }

    public void setInput283(int input283) {
        this.input283 = input283;
    }
}
