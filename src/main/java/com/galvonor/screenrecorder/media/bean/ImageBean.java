/*
 * Holds one image's path along with either its pixel width, height and size text, or a GIF flag.
 * Each constructor fills only its own set of fields, so the others keep their defaults (0, null,
 * false).
 */
package com.galvonor.screenrecorder.media.bean;

public class ImageBean {
    public String imagePath;
    public int width;
    public int height;
    public String size;

    public String getImagePath() {
        return imagePath;
    }

    public ImageBean(String imagePath, boolean isGif) {
        this.imagePath = imagePath;
        this.isGif = isGif;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    private boolean isGif;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public ImageBean(String imagePath, int width, int height, String size) {
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
        this.size = size;

    }
}
