/*
 * Holds a pay configuration: an on/off flag and three icon strings, one each for entry, buy and
 * success, with bean accessors. toString lists all four fields and prints a missing icon as null.
 */
package com.pridelor.paylibrary.net.data;

public class PayConfigData {
    /**
     * Read through isOpen() and written through setOpen(), since the getter name and the field
     * name coincide.
     */
    public boolean isOpen;
    public String entryIcon;
    public String buyIcon;
    public String successIcon;

    public String getBuyIcon() {
        return buyIcon;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public String getSuccessIcon() {
        return successIcon;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setBuyIcon(String buyIcon) {
        this.buyIcon = buyIcon;
    }

    public void setEntryIcon(String entryIcon) {
        this.entryIcon = entryIcon;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSuccessIcon(String successIcon) {
        this.successIcon = successIcon;
    }

    @Override
    public String toString() {
        return "PayConfigData{" +
                "isOpen=" + isOpen +
                ", entryIcon='" + entryIcon + '\'' +
                ", buyIcon='" + buyIcon + '\'' +
                ", successIcon='" + successIcon + '\'' +
                '}';
    }
}
