package usermodel;

import androidx.annotation.NonNull;

import com.vivo.website.core.utils.userlevel.UserModelImp;

/**
 * A consent listener that receives the change as onStrategyChanged, on the main thread.
 */
public interface ModelStrategyListener {
    void onStrategyChanged(@NonNull UserModelImp.ModelStrategy strategy);
}
