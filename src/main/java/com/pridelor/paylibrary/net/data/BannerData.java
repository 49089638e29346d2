/*
 * Holds an image URL and a link as public fields; toString prints both, quoted.
 */
package com.pridelor.paylibrary.net.data;

public class BannerData {
    public String imageUrl;
    public String adLink;

    @Override
    public String toString() {
        return "BannerData{" +
                "imageUrl='" + imageUrl + '\'' +
                ", adLink='" + adLink + '\'' +
                '}';
    }
}
