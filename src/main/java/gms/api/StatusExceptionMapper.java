/*
 * Turns a Status into an Exception by delegating to ApiExceptionUtil.fromStatus, implementing
 * ExceptionMapper.
 */
package gms.api;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.ApiExceptionUtil;

public class StatusExceptionMapper implements ExceptionMapper {
	@NonNull
	@Override
	public final Exception toException(@NonNull Status status) {
		return ApiExceptionUtil.fromStatus(status);
	}
}
