/*
 * Rebuilds a zag from a safe-parcel: the reader walks field headers up to the object's end,
 * keeping field 1 as a string list and field 2 as a string.
 */
package auth.signin.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

/**
 * Creator for {@link zag}, which holds a string list and a string.
 */
public final class ListStringCreator implements Parcelable.Creator {
    /**
     * Creates zag.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        // Gives the end offset of this object, so any data after it in the parcel is left for
        // later readers.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> list = null;
        String value = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    list = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 2:
                    value = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so senders with extra fields still parse; absent
                    // fields stay null.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws if reading did not stop exactly at the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zag(list, value);
    }

    /**
     * New zag array.
     */
    @Override
    public Object[] newArray(int size) {
        return new zag[size];
    }
}
