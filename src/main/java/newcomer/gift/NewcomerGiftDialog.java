/*
 * Shows a new-user gift popup whose picture, description and jump link come from a NewComerBean
 * set through setNewcomerBean before showGiftDialog is called. The dialog only appears after the
 * picture loads: the load callback shows it, reports an exposure event and then wires the close
 * button and picture. Clicking the picture opens the jump link and clicking close just dismisses,
 * and both report a click event tagged with a button value and common parameters.
 */
package newcomer.gift;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.dialog2.HomeBaseDialog;
import app.stats.ReportFacade;

import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.popup.model.HomePopType;
import com.vivo.website.unit.home.popup.model.NewComerBean;

import java.util.HashMap;

import kotlin.Pair;

import popup2.FloatingListener;

public class NewcomerGiftDialog extends HomeBaseDialog{

    private NewComerBean mNewcomerBean;

    public void setNewcomerBean(NewComerBean newComerBean) {
        mNewcomerBean = newComerBean;
    }

    public NewcomerGiftDialog(FragmentActivity context, FloatingListener listener) {
        super(context, listener);
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) findViewById(R.id.background_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_home_gift_dialog;
    }

    @Override
    public Pair<Integer, Integer> getImageSize() {
        // Both sizes are read from dimension resources in pixels and returned as width first, then
        // height.
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_264);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_320);
        return new Pair<>(width, height);
    }

    public void showGiftDialog() {
        WebSiteLog.i("NewGiftWrapperDialog", "showGiftDialog");
        // Without a bean or a picture URL nothing is loaded, so the dialog is never shown.
        if (mNewcomerBean != null && !StringUtils.isEmpty(mNewcomerBean.getMNewUserPopPicUrl())) {
            WebSiteLog.i("NewGiftWrapperDialog", "showGiftDialog, mGitBagImgUrl is valid");
            displayImage(mNewcomerBean.getMNewUserPopPicUrl(), this::onImageLoaded);
        }
    }

    private Boolean onImageLoaded(Drawable drawable) {
        WebSiteLog.i("NewGiftWrapperDialog", "displayImage, drawable download success");
        // Showing, reporting and binding all wait for the drawable, so none happens before the
        // picture is ready.
        show();
        reportShowEvent();
        bindViews(drawable);
        return true;
    }

    private void bindViews(Drawable drawable) {
        ImageView closeView = (ImageView) findViewById(R.id.close_view);
        ViewUtils.addPressFeedback(closeView);
        closeView.setOnClickListener(this::onCloseClicked);
        ImageView dialogImageView = (ImageView) findViewById(R.id.background_img);
        dialogImageView.setImageDrawable(drawable);
        // Relies on mNewcomerBean being non-null, as showGiftDialog checked before starting the
        // load.
        AccessAbilityUtils.INSTANCE.setContentDescription(dialogImageView, mNewcomerBean.getMNewUserPopDescription());
        ViewUtils.addPressFeedback(dialogImageView);
        dialogImageView.setOnClickListener(this::onImageClicked);
        onScreenSizeChanged(ScreenUtil.getScreenWidth());
    }

    private void onCloseClicked(View view) {
        // Button value 3 marks the close button in the click report; the image click uses 1.
        reportButtonClick("3");
        dismiss();
    }

    private void onImageClicked(View view) {
        reportButtonClick("1");
        // A missing bean falls back to an empty jump URL rather than failing.
        openJumpUrl(mNewcomerBean != null ? mNewcomerBean.getMNewUserPopJumpUrl() : "");
        dismiss();
    }

    private void reportShowEvent() {
        HashMap<String, String> reportParamsArray = new HashMap<>();
        fillCommonParams(reportParamsArray);
        ReportFacade.reportAsync("005|026|02|009", ReportFacade.sFirstStatus, reportParamsArray);
    }

    private void reportButtonClick(String button) {
        HashMap<String, String> reportParamsArray = new HashMap<>();
        reportParamsArray.put("button", button);
        fillCommonParams(reportParamsArray);
        ReportFacade.reportAsync("005|026|01|009", ReportFacade.sSecondStatus, reportParamsArray);
    }

    private void fillCommonParams(HashMap<String, String> reportParamsArray) {
        if (mNewcomerBean != null) {
            reportParamsArray.put("deeplink", mNewcomerBean.getMNewUserPopJumpUrl());
            // Title is always sent empty, and deeplink is the bean's jump URL or empty when no
            // bean is set, so every report carries the same keys.
            reportParamsArray.put("title","");
        } else {
            reportParamsArray.put("deeplink", "");
            reportParamsArray.put("title","");
        }

        reportParamsArray.put("homepage_pop_type", HomePopType.TYPE_NEW_USER.getTypeValue());
    }
}
