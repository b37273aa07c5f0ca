/*
 * Carries one third level entry, a name and a page id, through a Parcel. ManualSubBean writes and
 * reads lists of it using its CREATOR. Reading must follow the write order, string then int, or
 * the values are misread.
 */
package com.vivo.website.manual.manualthird;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A third level menu entry: a name and the page it opens.
 */
public class ManualThirdBean implements Parcelable {
    public String name = "";
    public int pageId;

    public ManualThirdBean() {
    }

    protected ManualThirdBean(Parcel in) {
        name = in.readString();
        pageId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(pageId);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<ManualThirdBean> CREATOR = new Creator<ManualThirdBean>() {
        @Override
        public ManualThirdBean createFromParcel(Parcel in) {
            return new ManualThirdBean(in);
        }

        @Override
        public ManualThirdBean[] newArray(int size) {
            return new ManualThirdBean[size];
        }
    };
}
