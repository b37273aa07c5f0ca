/*
 * Launch screen that decides where the user goes next and shows an optional promotional splash
 * image. onCreate either sets a full user-model strategy in mock mode and continues through
 * jumpToMain, or sends a disabled model strategy to ActiveActivity. Otherwise it builds the
 * layout, posts a 1.5 s fallback to MainActivity and starts the presenter. When the presenter
 * delivers an image through showImage, endSplash swaps the fallback for a 3 s countdown with a
 * skip button, and tapping the image may open a deeplink whose result leads to MainActivity. The
 * handler, countDownTimer, resumed, timeLeft and deeplinkLaunched fields link these paths to the
 * pause, resume, back and destroy callbacks.
 */
package com.vivo.website.unit.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torviria.widget.button.VButton;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.DeeplinkUtils;
import com.vivo.website.core.utils.StatusBarUtils;
import com.vivo.website.core.utils.MockConfig;
import com.vivo.website.core.utils.PcModeUtils;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.ResourcesUtil;
import com.vivo.website.core.utils.manager.DeviceTypeInfoManager;
import com.vivo.website.core.utils.userlevel.UserModelImp;
import com.vivo.website.core.utils.StatusBarUtil;
import com.vivo.website.core.widget.AccessAbilityUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.main.ActiveActivity;
import com.vivo.website.unit.main.MainActivity;

import search.AppStartReporter;

import app.util.AppBrandUtils;

import intent.extras.IntentParams;

import java.util.HashMap;

import kotlin.Unit;

import app.stats.ReportFacade;

import usermodel.UserModelManager;

import startup.PreloadManager;
import startup.SplashModelCallback;
import startup.SplashPresenter;
import startup.SplashView;
import app.settings.AppPreferences;

public class SplashActivity extends BaseActivity implements SplashView {
    private ImageView appIcon;
    private ImageView splashIconImage;
    private ConstraintLayout splashLayout;
    private ImageView splashImage;
    private ScrollView defaultSplashView;
    /**
     * Bound to the main looper; it holds the 1.5 s fallback and is cleared on pause, back,
     * destroy, endSplash and deeplink launch.
     */
    private Handler handler = null;
    /**
     * Created in initSplashActivity and started only by endSplash; null on the mock and
     * disabled-model paths.
     */
    private CountDownTimer countDownTimer;
    private VButton skipButton;
    private SplashModelCallback presenter;
    /**
     * onFinish of the countdown navigates only while this is true.
     */
    private boolean resumed = false;
    /**
     * Skips the resume check on the first onResume after onCreate; timeLeft is still 0 then and
     * would trigger an immediate jump.
     */
    private boolean firstResume = true;
    /**
     * Updated only from countdown ticks, so it stays 0 when no image was shown.
     */
    private long timeLeft = 0;
    /**
     * Set once the splash deeplink is launched. jumpLauncher's result then opens the main screen.
     */
    private boolean deeplinkLaunched = false;

    /**
     * Registered as a field because registration must happen before the activity starts. The
     * callback opens MainActivity whatever result the deeplink target returns.
     */
    private final ActivityResultLauncher<Intent> jumpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    MainActivity.startMainActivity(SplashActivity.this,
                            IntentParams.getJumpOrigin(getIntent()), IntentParams.getJumpUri(getIntent()),
                            IntentParams.getFromPackage(getIntent()), IntentParams.getFromModule(getIntent()), true);
                    finish();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(getMainLooper());
        presenter = new SplashPresenter(this);
        // Mock mode skips the model check and the layout; UserModelManager calls jumpToMain as its
        // completion callback.
        if (MockConfig.mockEnabled) {
            UserModelManager.INSTANCE.setModelStrategy(UserModelImp.ModelStrategy.FULL, true, this::jumpToMain);
        } else {
            handleJumpPrivacy();
        }
        // Intents marked through startSplash with alreadyReportStart skip this report, so a start
        // is not counted twice.
        if (AppStartReporter.isStartNotReported(getIntent())) {
            WebSiteLog.info("SplashActivity", "onCreate AppStartNoReport");
            reportAppStart();
        }
    }

    /**
     * Returns Unit so it fits the Kotlin function type that setModelStrategy takes.
     */
    private Unit jumpToMain() {
        MainActivity.startMainActivity(SplashActivity.this,
                IntentParams.getJumpOrigin(getIntent()), IntentParams.getJumpUri(getIntent()),
                IntentParams.getFromPackage(getIntent()), IntentParams.getFromModule(getIntent()), true);
        finish();
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both pending timers are cleared first so neither can start MainActivity again after Back
        // has chosen where to go.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (UserModelManager.INSTANCE.getModelStrategy() == UserModelImp.ModelStrategy.DISABLED) {
                finish();
            } else {
                MainActivity.startMainActivity(this,
                        IntentParams.getJumpOrigin(getIntent()), IntentParams.getJumpUri(getIntent()),
                        IntentParams.getFromPackage(getIntent()), IntentParams.getFromModule(getIntent()), true);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Only the fallback is removed; the countdown keeps ticking and its onFinish holds back
        // while paused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (firstResume) {
            firstResume = false;
        } else {
            WebSiteLog.info("SplashActivity", "onResume, mTimeLeft=" + timeLeft);
            // The countdown keeps running while paused, and onFinish skips navigation when not
            // resumed. So with 1 s or less left, or no countdown at all, a resume moves on at
            // once, unless a launched deeplink leaves that to jumpLauncher's result.
            if (timeLeft <= 1000 && !deeplinkLaunched) {
                // The model strategy is checked again on return, so a disabled strategy now leads
                // to ActiveActivity.
                if (!jumpIfModelDisabled()) {
                    MainActivity.startMainActivity(SplashActivity.this,
                            IntentParams.getJumpOrigin(getIntent()), IntentParams.getJumpUri(getIntent()),
                            IntentParams.getFromPackage(getIntent()), IntentParams.getFromModule(getIntent()), true);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (null != presenter) {
            // Detaches this view from the presenter so it no longer calls back into a destroyed
            // activity.
            presenter.detachView();
        }
    }

    @Override
    public void showImage(String bitmapPath) {
        // On an empty path the default splash and the 1.5 s fallback stay in effect.
        if (!TextUtils.isEmpty(bitmapPath)) {
            WebSiteLog.info("SplashActivity", "refreshSplashView bitmapPath is not empty");
            // The status bar becomes transparent with light content so the image shows behind it.
            StatusBarUtils.makeStatusBarTransparent(this);
            StatusBarUtils.setTranslucentStatus(this, true);
            StatusBarUtils.setStatusBarLight(this, false);
            GlideUtils.getRequestManager(SplashActivity.this).load(bitmapPath).into(splashImage);
            splashLayout.setVisibility(View.VISIBLE);
            defaultSplashView.setVisibility(View.INVISIBLE);
            endSplash();
        }
    }

    /**
     * Returns true after it has started ActiveActivity and finished, telling callers to stop. It
     * returns false without side effects otherwise.
     */
    private boolean jumpIfModelDisabled() {
        if (UserModelManager.INSTANCE.getModelStrategy() == UserModelImp.ModelStrategy.DISABLED) {
            WebSiteLog.info("SplashActivity", "doActivityChange ModelStrategy.DISABLED");
            ActiveActivity.start(SplashActivity.this, IntentParams.getJumpOrigin(getIntent()), IntentParams.getJumpUri(getIntent()),
                    IntentParams.getFromPackage(getIntent()), IntentParams.getFromModule(getIntent()), true);
            finish();
            return true;
        }
        WebSiteLog.info("SplashActivity", "doActivityChange not ModelStrategy.DISABLED");
        return false;
    }

    /**
     * Must run before showImage or endSplash, because it assigns splashLayout, splashImage,
     * skipButton and countDownTimer.
     */
    private void initSplashActivity() {
        WebSiteLog.info("SplashActivity", "initSplashActivity");
        StatusBarUtil.applyStatusBarStyle(this);
        setContentView(R.layout.main_activity_splash);
        StatusBarUtils.applyStatusBarTopPadding(findViewById(R.id.fl_splash_page));
        initIntroductionText();
        TextView appName = findViewById(R.id.app_name);
        float textSize = ResourcesUtil.getMinScaledSize(this,
                getResources().getDimensionPixelSize(R.dimen.sp_px_20), 1.3f);
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        AppBrandUtils.setAppName(this, appName);

        defaultSplashView = findViewById(R.id.ll_default_splash);
        TextView splashAppName = defaultSplashView.findViewById(R.id.splash_app_name);
        AppBrandUtils.setAppName(this, splashAppName);
        if (AccessAbilityUtils.INSTANCE.isAccessibilityEnabled(this)) {
            // With accessibility on, a hover-enter event is sent after 100 ms so the app name is
            // spoken.
            splashAppName.postDelayed(()-> announceSplashAppName(splashAppName), 100L);
        }

        splashIconImage = findViewById(R.id.splash_icon_image_view);
        adjustIconTopMargin();

        appIcon = findViewById(R.id.app_icon);

        AppBrandUtils.setIconByBrand(splashIconImage, R.drawable.main_splash_icon,
                R.drawable.main_splash_icon_iqoo, R.drawable.main_splash_icon_jovi);
        AppBrandUtils.setIconByBrand(appIcon, R.drawable.main_splash_icon,
                R.drawable.main_splash_icon_iqoo, R.drawable.main_splash_icon_jovi);

        splashLayout = findViewById(R.id.splash_layout);
        splashImage = findViewById(R.id.splash_imageview);
        skipButton = findViewById(R.id.skip_btn);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebSiteLog.info("SplashActivity", "initSplashActivity, click skip button");
                // The presenter may return no splash info, in which case the skip report has no
                // title.
                SplashInfoBean entity = presenter.getSplashInfo();
                HashMap<String, String> splashMap = new HashMap<>();
                if (entity != null) {
                    splashMap.put("title", entity.getmName());
                }
                ReportFacade.reportAsync("004|002|01|009", ReportFacade.sFirstStatus, splashMap);
                MainActivity.startMainActivity(SplashActivity.this,
                        IntentParams.getJumpOrigin(getIntent()), IntentParams.getJumpUri(getIntent()),
                        IntentParams.getFromPackage(getIntent()), IntentParams.getFromModule(getIntent()), true);
                SplashActivity.this.finish();
            }
        });
        // Runs 3000 ms and ticks every 1000 ms; each tick shows the skip button and its remaining
        // seconds.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                WebSiteLog.info("SplashActivity", "initSplashActivity, countDown onTick, sin=" + millisUntilFinished);
                skipButton.setVisibility(View.VISIBLE);
                // Rounds up to whole seconds: 2400 ms left shows 3, 999 ms shows 1.
                String content = getString(R.string.splash_skip_btn) + " " + (millisUntilFinished / 1000 + 1);
                skipButton.setText(content);
                skipButton.setContentDescription(content);
            }

            @Override
            public void onFinish() {
                WebSiteLog.info("SplashActivity", "initSplashActivity, countDown finish");
                if (resumed) {
                    MainActivity.startMainActivity(SplashActivity.this,
                            IntentParams.getJumpOrigin(getIntent()), IntentParams.getJumpUri(getIntent()),
                            IntentParams.getFromPackage(getIntent()), IntentParams.getFromModule(getIntent()), true);
                    finish();
                }
            }
        };
    }

    /**
     * True on desk-mode displays, tablets and foldables; splashJump then skips presenter.start.
     */
    private boolean needPrivacyPrompt() {
        return PcModeUtils.isDeskModeDisplay(this) || DeviceTypeInfoManager.isTablet() || DeviceTypeInfoManager.isFoldable();
    }

    private void endSplash() {
        WebSiteLog.info("SplashActivity", "endSplash");
        // Drops the 1.5 s fallback so it cannot cut the image short; the countdown takes over from
        // here.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.start();
        initJumpUpSplash();
    }

    /**
     * alreadyReportStart marks the intent so the new splash's onCreate does not report the start
     * again.
     */
    public static void startSplash(Context context, String origin, String jumpUri, String fromPackage, String fromModule, boolean alreadyReportStart) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("jump_origin", origin);
        intent.putExtra("jump_uri", jumpUri);
        intent.putExtra("from_package", fromPackage);
        intent.putExtra("from_module", fromModule);
        if (alreadyReportStart) {
            AppStartReporter.markStartReported(intent);
        }
        context.startActivity(intent);
        WebSiteLog.debug("SplashActivity", "jump SplashActivity origin = " + origin + " from_package = " + fromPackage + " from_module = " + fromModule + " alreadyReportStart = " + alreadyReportStart);
    }

    private static void announceSplashAppName(TextView splashAppName) {
        WebSiteLog.info("SplashActivity", "run: sendAccessibilityEvent splashAppName");
        splashAppName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }

    private void handleJumpPrivacy() {
        WebSiteLog.info("SplashActivity", "handleJumpPrivacy start");
        // Layout and the fallback timer are set up only when the model strategy is not disabled.
        if (!jumpIfModelDisabled()) {
            WebSiteLog.info("SplashActivity", "handleJumpPrivacy no need reactivate");
            initSplashActivity();
            splashJump();
        }
    }

    private void reportAppStart() {
        WebSiteLog.info("SplashActivity", "reportAppStart");
        AppStartReporter.reportStart(IntentParams.getJumpOrigin(getIntent()), "SplashActivity", "", "");
    }

    private void adjustIconTopMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) splashIconImage.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        // Places the icon at 34.6% of the screen height, for example 2400 px gives (int) 830.4 =
        // 830 px.
        layoutParams.topMargin = (int) (screenHeight * 0.346);
    }

    private void initIntroductionText () {
        TextView splashIntroductionTop = findViewById(R.id.splash_introduction_top);
        TextView splashIntroductionBottom = findViewById(R.id.splash_introduction_bottom);
        float introductionTextSize = ResourcesUtil.getMinScaledSize(this,
                getResources().getDimensionPixelSize(R.dimen.sp_px_12), 1.3f);
        splashIntroductionBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, introductionTextSize);
        // Both introduction lines get the same text, chosen by whether the community account is
        // ready.
        if (AppPreferences.isCommunityAccountReady()) {
            splashIntroductionTop.setText(R.string.main_splash_activity_abstract);
            splashIntroductionBottom.setText(R.string.main_splash_activity_abstract);
        } else {
            splashIntroductionTop.setText(R.string.active_activity_abstract);
            splashIntroductionBottom.setText(R.string.active_activity_abstract);
        }
    }

    private void initJumpUpSplash() {
        WebSiteLog.info("SplashActivity", "initJumpUpSplash");
        SplashInfoBean entity = presenter.getSplashInfo();
        // Only an effective entity gets the exposure report, the tap handler and an accessibility
        // description.
        if (entity != null && entity.checkEffective()) {
            WebSiteLog.info("SplashActivity", "initJumpUpSplash entity is not null");
            HashMap<String, String> splashMap = new HashMap<>();
            splashMap.put("title", entity.getmName());
            ReportFacade.reportAsync("004|001|02", ReportFacade.sFirstStatus, splashMap);
            splashImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a link a tap does nothing and the countdown keeps running.
                    if (TextUtils.isEmpty(entity.getmLink())) {
                        WebSiteLog.debug("SplashActivity", "splash entity.mLink is null ! ");
                        return;
                    }
                    HashMap<String, String> splashMap = new HashMap<>();
                    splashMap.put("title", entity.getmName());
                    ReportFacade.reportAsync("004|001|01", ReportFacade.sSecondStatus, splashMap);
                    Intent intent = DeeplinkUtils.getDeepLinkIntent(SplashActivity.this, entity.getmLink());
                    if (intent != null) {
                        // The flag is set before launching so a later onResume leaves navigation
                        // to jumpLauncher's result. Cancelling both timers stops them from opening
                        // MainActivity while the deeplink target is shown.
                        deeplinkLaunched = true;
                        jumpLauncher.launch(intent);
                        handler.removeCallbacksAndMessages(null);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                }
            });
            // Falls back to the entity name when there is no description.
            String splashDesc = !TextUtils.isEmpty(entity.getDescription()) ? entity.getDescription() : entity.getmName();
            AccessAbilityUtils.INSTANCE.setContentDescription(splashImage, splashDesc);
        }
    }

    private void splashJump() {
        WebSiteLog.info("SplashActivity", "splashJump");
        // Fallback that moves on after 1500 ms when no image arrives; endSplash or onPause removes
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.startMainActivity(SplashActivity.this,
                        IntentParams.getJumpOrigin(getIntent()), IntentParams.getJumpUri(getIntent()),
                        IntentParams.getFromPackage(getIntent()), IntentParams.getFromModule(getIntent()), true);
                SplashActivity.this.finish();
            }
        }, 1500);
        if (!needPrivacyPrompt()) {
            presenter.start();
        }
        // Preloading starts on every non-disabled path, whether or not the presenter was started.
        PreloadManager.preload();
    }
}
