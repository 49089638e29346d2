/*
 * Carries doodle editor settings as a Parcelable so they can pass between Android components,
 * alongside a process-wide static action listener. writeToParcel and CREATOR must handle the same
 * fields in the same order and types, with booleans sent as the ints 1 or 0. The listener is
 * static and never parcelled, so it must be set separately in the process that uses it.
 */
package com.pridelor.libbase.hzw.doodle;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.pridelor.libbase.hzw.doodle.core.IDoodle;

public class DoodleParams implements Parcelable {

    /**
     * Static, so shared by every instance and never written to or read from a parcel.
     */
    private static DoodleActionListener actionHandler;

    public static DoodleActionListener getActionHandler() {
        return actionHandler;
    }

    public static void setActionHandler(DoodleActionListener actionHandler) {
        DoodleParams.actionHandler = actionHandler;
    }

    public interface DoodleActionListener {

        boolean onAction(Activity activity, IDoodle doodleItem, DoodleAction doodleAction);
    }

    public enum DoodleAction {
        SAVE,
        CLEAR_ALL,
        COLOR_PICKER
    }

    public String imagePath;

    public String savePath;

    public boolean fullScreen;

    public boolean supportScaleItem;

    public long longPressTime = 200;

    public float strokeWidth = 2.5F;

    public boolean eraserMode = false;

    public float minScale = -1;

    public float shapeSize = -1;

    public float mosaicRatio = 0.25f;

    public float maxScale = 5;

    /**
     * 0xffff0000 is opaque red in Android's ARGB color int format.
     */
    public int paintColor = 0xffff0000;

    public boolean supportZoom = true;

    public boolean supportRotate = true;

    @Override
    public int describeContents() {
        // 0 tells the framework the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match createFromParcel exactly; a new field has to be added at the
        // same position in both places or every later value is misread.
        dest.writeString(imagePath);
        dest.writeString(savePath);
        // Booleans are written as 1 or 0, and createFromParcel treats only 1 as true.
        dest.writeInt(fullScreen? 1: 0);
        dest.writeInt(supportScaleItem? 1: 0);
        dest.writeLong(longPressTime);

        dest.writeFloat(strokeWidth);
        dest.writeInt(eraserMode? 1: 0);
        dest.writeFloat(minScale);
        dest.writeFloat(shapeSize);
        dest.writeFloat(mosaicRatio);
        dest.writeFloat(maxScale);
        dest.writeInt(paintColor);
        dest.writeInt(supportZoom? 1: 0);
        dest.writeInt(supportRotate? 1: 0);
    }

    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel source) {
            // Starts from the field defaults, then overwrites every field in the order they were
            // written.
            DoodleParams doodleParams = new DoodleParams();
            doodleParams.imagePath = source.readString();
            doodleParams.savePath = source.readString();
            doodleParams.fullScreen = source.readInt() == 1;
            doodleParams.supportScaleItem = source.readInt() == 1;
            doodleParams.longPressTime = source.readLong();

            doodleParams.strokeWidth = source.readFloat();
            doodleParams.eraserMode = source.readInt() == 1;
            doodleParams.minScale = source.readFloat();
            doodleParams.shapeSize = source.readFloat();
            doodleParams.mosaicRatio = source.readFloat();
            doodleParams.maxScale = source.readFloat();
            doodleParams.paintColor = source.readInt();
            doodleParams.supportZoom = source.readInt() == 1;
            doodleParams.supportRotate = source.readInt() == 1;
            return doodleParams;
        }

        @Override
        public DoodleParams[] newArray(int size) {
            // Returns an array of the requested size with all entries null, as Parcelable.Creator
            // requires.
            return new DoodleParams[size];
        }
    };
}
