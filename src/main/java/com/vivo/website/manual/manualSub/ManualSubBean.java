/*
 * Carries one sub chapter across intents as a Parcelable: its name, page id and list of third
 * level entries. The Parcel constructor must read the fields in the exact order writeToParcel
 * writes them: string, int, then typed list. CREATOR is what Parcel uses to rebuild each item, for
 * example when ManualSubActivity reads its list extra.
 */
package com.vivo.website.manual.manualSub;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.website.manual.manualthird.ManualThirdBean;

import java.util.ArrayList;

/**
 * A sub chapter: a name, the page it opens and its third level entries.
 */
public class ManualSubBean implements Parcelable {
    public String name = "";
    public int pageId;
    public ArrayList<ManualThirdBean> thirdMenus = new ArrayList<>();

    public ManualSubBean() {
    }

    protected ManualSubBean(Parcel in) {
        name = in.readString();
        pageId = in.readInt();
        // ManualThirdBean.CREATOR rebuilds each entry of the typed list as a ManualThirdBean.
        thirdMenus = in.createTypedArrayList(ManualThirdBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(pageId);
        dest.writeTypedList(thirdMenus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ManualSubBean> CREATOR = new Creator<ManualSubBean>() {
        @Override
        public ManualSubBean createFromParcel(Parcel in) {
            return new ManualSubBean(in);
        }

        @Override
        public ManualSubBean[] newArray(int size) {
            return new ManualSubBean[size];
        }
    };
}
