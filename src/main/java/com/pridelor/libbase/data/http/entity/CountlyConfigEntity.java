/*
 * A plain mutable holder of two reporting switches. Both are false until a setter changes them,
 * and toString prints both values.
 */
package com.pridelor.libbase.data.http.entity;

public class CountlyConfigEntity {
    private boolean report;//是否为上报Countly

    private boolean reportPage;//是否开启上报Countly页面

    public boolean isReport() {
        return report;
    }

    public boolean isReportPage() {
        return reportPage;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public void setReportPage(boolean reportPage) {
        this.reportPage = reportPage;
    }

    @Override
    public String toString() {
        return "CountlyConfigEntity{" +
                "report=" + report +
                ", reportPage=" + reportPage +
                '}';
    }
}
