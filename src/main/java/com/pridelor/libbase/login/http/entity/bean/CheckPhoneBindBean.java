/*
 * Carries whether a rebind is allowed and the next allowed rebind date, with the date kept as an
 * unparsed string.
 */
package com.pridelor.libbase.login.http.entity.bean;

public class CheckPhoneBindBean {
  /*
    canRebind  Boolean  是否允许换绑
    nextRebindDate String   下次换绑日期
   */
    private boolean canRebind;  //true/false
    private String nextRebindDate;//下次换绑日期

    public String getNextRebindDate() {
        return nextRebindDate;
    }

    public boolean isCanRebind() {
        return canRebind;
    }

    public void setCanRebind(boolean canRebind) {
        this.canRebind = canRebind;
    }

    public void setNextRebindDate(String nextRebindDate) {
        this.nextRebindDate = nextRebindDate;
    }

    @Override
    public String toString() {
        // Quotes nextRebindDate but not canRebind, so a null date prints as 'null' inside quotes.
        return "CheckPhoneBindBean{" +
                "canRebind=" + canRebind +
                ", nextRebindDate='" + nextRebindDate + '\'' +
                '}';
    }
}
