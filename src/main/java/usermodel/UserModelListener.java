package usermodel;

import androidx.annotation.NonNull;

import com.vivo.website.core.utils.userlevel.UserModelImp;

/**
 * Told on the main thread when the consent level changes.
 */
public interface UserModelListener {
    void onModelChanged(@NonNull UserModelImp.ModelStrategy strategy);
}
