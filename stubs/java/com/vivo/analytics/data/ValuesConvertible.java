// Stand-in for a class of the maker's analytics SDK (not served by any registry), written from its callers.
package com.vivo.analytics.data;

import android.content.ContentValues;

/** A record that writes itself into row values. */
public interface ValuesConvertible {
    ContentValues toContentValues(ContentValues values);
}
