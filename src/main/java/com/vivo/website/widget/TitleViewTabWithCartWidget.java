/*
 * Title bar that turns the second button into a shopping-cart entry. refreshCartButton shows it
 * with the cart count from RedCountManager when AppPreferences says the store is supported, and
 * hides it otherwise. bindCart stores the page's source URL and type and registers login and
 * user-model listeners that rerun CartConfigTask on a background executor. unbindCart removes
 * those listeners, so the two calls are paired. The public cartClickListener opens the cart link
 * tagged with the stored source and reports a click event chosen by the source type.
 */
package com.vivo.website.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.task.CartConfigTask;

import account.UserInfoManager;

import executor.BackgroundExecutor;

import java.util.HashMap;

import app.main.RedCountManager;

import app.settings.AppPreferences;

import app.stats.ReportFacade;
import app.stats.UtmUrlBuilder;

import app.util.TalkbackText;

import usermodel.UserModelListener;
import usermodel.UserModelManager;

public class TitleViewTabWithCartWidget extends TitleViewTabWidget {
    /**
     * Both fields keep their defaults until bindCart. With sourceType 0, a cart click opens the
     * cart but reports nothing.
     */
    private String sourceUrl = "";
    private int sourceType = 0;
    private UserInfoManager.UserInfoListener userLoginListener = new UserInfoManager.UserInfoListener() {
        @Override
        public void onUserInfoChanged() {
            BackgroundExecutor.execute(new CartConfigTask());
        }
    };

    private UserModelListener userModelListener = new UserModelListener() {
        @Override
        public void onModelChanged(@NonNull UserModelImp.ModelStrategy strategy) {
            // Only a switch to the FULL strategy refreshes the cart config; other strategies are
            // ignored.
            if (strategy == UserModelImp.ModelStrategy.FULL) {
                BackgroundExecutor.execute(new CartConfigTask());
            }
        }
    };

    public TitleViewTabWithCartWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //点击购物车icon打点
    public View.OnClickListener cartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cart link from AppPreferences is rebuilt on each click with the stored sourceUrl
            // and the "mycart" tag.
            String cartUrl = UtmUrlBuilder.buildCidUrlWithSource(
                    AppPreferences.getCartLink(), null, sourceUrl, "mycart");
            DeeplinkUtils.jumpToDeepLink(getContext(), cartUrl);
            reportCartClick(sourceType);
        }
    };

    private void reportCartClick(int sourceType) {
        HashMap<String, String> dcParams = new HashMap<>();
        // Types 1, 2 and 3 each map to their own event; any other type sends no report.
        if (1 == sourceType) {
            ReportFacade.reportAsync("006|006|01|009", ReportFacade.sSecondStatus, dcParams);
        } else if (2 == sourceType) {
            ReportFacade.reportAsync("008|015|01|009", ReportFacade.sSecondStatus, dcParams);
        } else if (3 == sourceType) {
            ReportFacade.reportAsync("005|015|01|009", ReportFacade.sSecondStatus, null);

        }
    }

    public void refreshCartButton() {
        if (AppPreferences.isSupportStore()) {
            int cartNum = RedCountManager.getInstance().getCartRedNum();
            setSecondButtonVisible(VISIBLE);
            // The badge count is clamped at 0, while the talkback text gets the raw count.
            setSecondButtonRedPoint(Math.max(cartNum, 0), false);
            setSecondButtonContentDescription(TalkbackText.INSTANCE.getShopCartText(getResources(), cartNum));
        } else {
            setSecondButtonVisible(GONE);
            setSecondButtonRedPoint(0, false);
        }
    }

    /**
     * 绑定购物车控件
     */
    public void bindCart(String sourceUrl, int sourceType) {
        this.sourceUrl = sourceUrl;
        this.sourceType = sourceType;
        UserInfoManager.getInstance().addUserInfoListener(userLoginListener);
        UserModelManager.INSTANCE.addListener(userModelListener);
    }

    /**
     * 解绑定购物车控件
     */
    public void unbindCart() {
        UserInfoManager.getInstance().removeUserInfoListener(userLoginListener);
        UserModelManager.INSTANCE.removeListener(userModelListener);
    }

}
