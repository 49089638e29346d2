/*
 * Holds one banner's ad link and image URL as plain strings with accessors. toString prints
 * imageUrl before adLink, each in quotes, and prints an unset field as the text null.
 */
package com.galvonor.screenrecorder.http.entity.bean;

public class BannerInfosBean {

    private String adLink;
    private String imageUrl;

    public String getAdLink() {
        return adLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "BannerInfosBean{" +
                "imageUrl='" + imageUrl + '\'' +
                ", adLink='" + adLink + '\'' +
                '}';
    }
}
