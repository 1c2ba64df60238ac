/*
 * Holds four int counters: allCount, myCreateCount, overdueCount and riskCount. Each is
 * independent, none is computed from the others, and a counter never set reads 0, so a missing
 * value and a real zero look the same.
 */
package com.quatevik.bean;

public class PersonBean {
    private int allCount;
    private int myCreateCount;
    private int overdueCount;
    private int riskCount;

    public int getAllCount() {
        return allCount;
    }

    public int getMyCreateCount() {
        return myCreateCount;
    }

    public int getOverdueCount() {
        return overdueCount;
    }

    public int getRiskCount() {
        return riskCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setMyCreateCount(int myCreateCount) {
        this.myCreateCount = myCreateCount;
    }

    public void setOverdueCount(int overdueCount) {
        this.overdueCount = overdueCount;
    }

    public void setRiskCount(int riskCount) {
        this.riskCount = riskCount;
    }
}
