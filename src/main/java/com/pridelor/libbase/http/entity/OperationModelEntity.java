/*
 * Data holder for an operation model: model name, experience start time and duration as longs,
 * trial strategy and channel code, each with one getter and setter. Unset strings stay null and
 * unset longs stay 0.
 */
package com.pridelor.libbase.http.entity;

public class OperationModelEntity {
    private String operatingModel;
    /**
     * Both long values default to 0 when never set; this class fixes no time unit for them.
     */
    private long experienceStartTime;
    private long experienceTime;
    private String trialStrategy;
    private String channelCode;

    public String getChannelCode() {
        return channelCode;
    }

    public long getExperienceStartTime() {
        return experienceStartTime;
    }

    public long getExperienceTime() {
        return experienceTime;
    }

    public String getOperatingModel() {
        return operatingModel;
    }

    public String getTrialStrategy() {
        return trialStrategy;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setExperienceStartTime(long experienceStartTime) {
        this.experienceStartTime = experienceStartTime;
    }

    public void setExperienceTime(long experienceTime) {
        this.experienceTime = experienceTime;
    }

    public void setOperatingModel(String operatingModel) {
        this.operatingModel = operatingModel;
    }

    public void setTrialStrategy(String trialStrategy) {
        this.trialStrategy = trialStrategy;
    }

    @Override
    public String toString() {
        // Prints the five fields in declaration order; null strings appear as 'null' inside
        // quotes.
        return "OperationModelEntity{" + "operatingModel='" + operatingModel + '\'' + ", experienceStartTime=" + experienceStartTime + ", experienceTime=" + experienceTime + ", trialStrategy='" + trialStrategy + '\'' + ", channelCode='" + channelCode + '\'' + '}';
    }
}
