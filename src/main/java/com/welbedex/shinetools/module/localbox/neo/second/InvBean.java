/*
 * Mutable holder pairing a name with an integer address and integer status; setters store values
 * unchecked, so the name stays null and both ints stay 0 until set.
 */
package com.welbedex.shinetools.module.localbox.neo.second;

public class InvBean {
    private String InvName;
    private int InvAddress;
    private int InvStatus;

    public String getInvName() {
        return InvName;
    }

    public void setInvName(String invName) {
        InvName = invName;
    }

    public int getInvAddress() {
        return InvAddress;
    }

    public void setInvAddress(int invAddress) {
        InvAddress = invAddress;
    }

    public int getInvStatus() {
        return InvStatus;
    }

    public void setInvStatus(int invStatus) {
        InvStatus = invStatus;
    }
}
