/*
 * Declares a binder callback that delivers a Status. Stub unmarshals each incoming transaction
 * into an onResult call.
 */
package gms.api;

import android.os.IInterface;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import binder.BaseStub;
import binder.ParcelHelper;

public interface IStatusCallback extends IInterface {
	void onResult(@NonNull Status status);

	abstract class Stub extends BaseStub implements IStatusCallback {
		public Stub() {
			super("com.google.android.gms.common.api.internal.IStatusCallback");
		}

		@Override
		protected final boolean dispatchTransaction(int code, @NonNull Parcel in, @NonNull Parcel reply, int flags) {
			// Only transaction code 1 is handled; other codes return false without reading the
			// parcel.
			if (code != 1) return false;
			Status status = ParcelHelper.readParcelable(in, Status.CREATOR);
			// Runs before onResult, so the callback is invoked only after the whole parcel has
			// been read.
			ParcelHelper.checkFullyRead(in);
			onResult(status);
			return true;
		}
	}
}
