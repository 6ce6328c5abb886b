package com.jalsario.premium.coloring.book.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The colouring picture of a slide. Its file name is the one key of the level: the download names
 * (colorings/fileName.webp, .colored.webp, .texture.webp, .svg), the saved picture, the previews and
 * the progress flags. Passed to GameActivity as the "extraLevel" extra.
 */
public class Level implements Parcelable {
    private final String fileName;
    private final boolean texture;
    private final boolean vector;

    public Level(String fileName, boolean texture, boolean vector) {
        this.fileName = fileName;
        this.texture = texture;
        this.vector = vector;
    }

    protected Level(Parcel in) {
        fileName = in.readString();
        texture = in.readByte() != 0;
        vector = in.readByte() != 0;
    }

    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    /** Whether the level has a texture overlay image (fileName.texture.webp). */
    public boolean hasTexture() {
        return texture;
    }

    /** Whether the level has an svg outline (fileName.svg). */
    public boolean hasVector() {
        return vector;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeByte((byte) (texture ? 1 : 0));
        dest.writeByte((byte) (vector ? 1 : 0));
    }
}
