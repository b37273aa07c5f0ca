package gms.api;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

/** Turns a failed call's Status into the exception its task fails with. */
public interface ExceptionMapper {
    @NonNull
    Exception toException(@NonNull Status status);
}
