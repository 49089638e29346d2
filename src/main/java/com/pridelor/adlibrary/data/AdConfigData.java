/*
 * Serializable model of the ad configuration: two global flags over a list of per-slot Config
 * entries, each of which lists Advertiser entries holding link-and-image sets and named types with
 * rates. Every nested class also implements Serializable, which Java serialization needs before
 * the whole tree can be written, and the lists must likewise hold serializable implementations.
 */
package com.pridelor.adlibrary.data;

import java.io.Serializable;
import java.util.List;

public class AdConfigData implements Serializable {

    public boolean showAds;
    public boolean report;
    /**
     * Only the two flags have accessors; config and every nested field are read and written
     * directly.
     */
    public List<Config> config;

    public boolean isReport() {
        return report;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }



    @Override
    public String toString() {
        // Each list prints through its own toString, which calls the toString of every nested
        // class, so one call writes out the whole tree.
        return "AdConfigData{" +
                "showAds=" + showAds +
                ", report=" + report +
                ", config=" + config +
                '}';
    }

    public static class Config implements Serializable {

        public String adSlotId;
        public long intervals;
        public List<Advertiser> advertiser;

        @Override
        public String toString() {
            return "Config{" +
                    "adSlotId='" + adSlotId + '\'' +
                    ", advertiser=" + advertiser +
                    ", intervals=" + intervals +
                    '}';
        }
    }

    /**
     * The list fields may be null when a source leaves them out, and toString then prints null for
     * them.
     */
    public static class Advertiser implements Serializable {

        public boolean configurable;
        public String name;
        public int rate;
        public List<AdvertSet> advertSet;
        public List<AdType> adType;

        @Override
        public String toString() {
            return "Advertiser{" +
                    "configurable=" + configurable +
                    ", name='" + name + '\'' +
                    ", rate=" + rate +
                    ", advertSet=" + advertSet +
                    ", adType=" + adType +
                    '}';
        }
    }

    public static class AdvertSet implements Serializable {

        public String adLink;
        public String imageUrl;

        @Override
        public String toString() {
            return "AdvertSet{" +
                    "imageUrl='" + imageUrl + '\'' +
                    ", adLink='" + adLink + '\'' +
                    '}';
        }
    }

    public static class AdType implements Serializable {

        public String name;
        public int rate;

        @Override
        public String toString() {
            return "AdType{" +
                    "name='" + name + '\'' +
                    ", rate=" + rate +
                    '}';
        }
    }
}
