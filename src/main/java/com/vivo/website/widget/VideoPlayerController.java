/*
 * Draws on-video controls: remaining-time text, a voice button, a buffering progress bar, a
 * network-error row that opens a settings dialog, and top and bottom color masks. The constructor
 * inflates the layout and caches the views that the later callbacks use. Its overrides of the base
 * callbacks (state, timer tick, mode, network, volume, reset) switch which layouts are visible and
 * keep the time text and accessibility descriptions in step with the inherited player field.
 * Callers set the click handler, description, title and mask color through the public setters.
 */
package com.vivo.website.widget;

import app.main.TabManager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.dialog.CommonMaterialDialogBuilder;
import image.ImageLoader;
import app.util.TalkbackText;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.playersdk.common.Constants;
import com.vivo.website.core.ui.base.BaseApplication;
import com.vivo.website.core.utils.ResourcesUtil;
import com.vivo.website.core.utils.MultiWindowUtils2;
import com.vivo.website.core.utils.ScreenUtil;
import com.vivo.website.core.utils.WebSiteLog;
import com.vivo.website.core.video.AbstractVideoPlayerController;
import com.vivo.website.core.widget.AccessAbilityUtils;
import app.ui.theme.ColorUtils2;
import com.vivo.website.core.widget.NetworkUtils;
import com.vivo.website.core.widget.ProgressBarStyler;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;
import com.vivo.website.unit.home.HomeFragment;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorBean;
import com.vivo.website.unit.home.newArrival.HomeNewArrivalFloorTitle;
import com.vivo.website.unit.main.MainActivity;

import player.TimeUtils;
import player.VideoPlayerManager;

/**
 * Description: 视频播放控制器
 */
public class VideoPlayerController extends AbstractVideoPlayerController {
    private VProgressBar progressBar;
    private RelativeLayout netErrorLayout;
    private LinearLayout netController;
    private RelativeLayout timeVoiceLayout;
    private TextView timeText;
    private ImageView voiceButton;
    private RelativeLayout verticalController;
    /**
     * Drawable id last put on the voice button, so a spoken mute message is given only when the
     * icon flips.
     */
    private int lastVoiceIcon;
    /**
     * Outside handler for taps on the whole controller area; while null, taps do nothing.
     */
    private OnClickListener clickListener;
    
    // 视频蒙层
    private View topGradientMask;
    /**
     * Holds the bottom gradient and solid layers, shown or hidden together by setMaskColor.
     */
    private LinearLayout bottomMask;
    private View bottomGradientMask;
    private View bottomPureColorMask;

    public VideoPlayerController(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Attaches the layout to this view, so the findViewById calls below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.main_video_controller_layout, this, true);
        verticalController = findViewById(R.id.vertical_controller);
        // Reads the field at tap time, so setClickListener can be called after inflation or
        // replace an earlier listener.
        verticalController.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        progressBar = findViewById(R.id.video_progress_bar);
        ProgressBarStyler.apply(progressBar);
        timeVoiceLayout = findViewById(R.id.time_voice_layout);

        // 时间文案
        timeText = findViewById(R.id.video_time);
        // Size comes from ResourcesUtil.getMinScaledSize with the sp_px_10 dimension and 2.0F, and
        // is set in pixels so TextView doesn't apply font scaling again.
        float e = ResourcesUtil.getMinScaledSize(getContext(), getResources().getDimensionPixelSize(com.vivo.website.general.core.R.dimen.sp_px_10), 2.0F);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, e);

        // 声音
        voiceButton = findViewById(R.id.video_voice_btn);
        ViewUtils.setupClickable(voiceButton);
        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a player is attached are ignored.
                if (player == null) {
                    return;
                }

                if (player.isPlaying()) {
                    player.prepareAsync();
                } else {
                    player.reset();
                }
            }
        });

        netErrorLayout = findViewById(R.id.net_controller_layout);
        netController = findViewById(R.id.net_controller);
        ViewUtils.setupClickable(netController);
        netController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Builds a non-cancelable dialog: the positive button dismisses it and opens
                // network settings using the tapped view's context, the negative button only
                // dismisses.
                CommonMaterialDialogBuilder builder = new CommonMaterialDialogBuilder(v.getContext());
                builder.setTitle(R.string.main_activate_no_net_dialog_title).setMessage(R.string.main_activate_no_net_dialog_msg).setPositiveButton(R.string.main_activate_no_net_dialog_set, (dialog, which) -> {
                    dialog.dismiss();
                    NetworkUtils.openNetworkSettings(v.getContext());
                })
                        .setNegativeButton(R.string.main_activate_no_net_dialog_cancel, (dialog, which) -> dialog.dismiss()).setCancelable(false)
                        .create()
                        .show();
            }
        });
        TextView jumpText = findViewById(R.id.jump_net);
        // Same scaled size as the time text, applied to the network label.
        float h = ResourcesUtil.getMinScaledSize(getContext(), getResources().getDimensionPixelSize(com.vivo.website.general.core.R.dimen.sp_px_10), 2.0F);
        jumpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
        ImageView imageView = findViewById(R.id.net_error_img);
        // The animated warning icon is loaded once here, not on each error.
        setNetErrorImage(imageView);

        // Padding is chosen once, from the multi-window and RTL state at construction.
        updatePadding();
        // Gives screen readers the dialog title as the network row's description.
        AccessAbilityUtils.INSTANCE.setAccessibilityDescription(netController, getResources().getText(R.string.main_activate_no_net_dialog_title));
        
        // 初始化蒙层
        topGradientMask = findViewById(R.id.vertical_controller_top_gradient_mask);
        bottomMask = findViewById(R.id.vertical_controller_bottom_mask);
        bottomGradientMask = findViewById(R.id.vertical_controller_bottom_gradient_mask);
        bottomPureColorMask = findViewById(R.id.vertical_controller_bottom_pure_color_mask);

    }

    private void updatePadding() {
        // Whatever the names say, the first value reads qb_px_12 and the second qb_px_10;
        // multi-window uses qb_px_10 as top inset, otherwise qb_px_12.
        int dimensionPx24 = getResources().getDimensionPixelSize(R.dimen.qb_px_12);
        int dimensionPx16 = getResources().getDimensionPixelSize(R.dimen.qb_px_10);
        if (MultiWindowUtils2.isMultiWindowActive()) {
            // RTL swaps left and right values: the voice button's qb_px_12 side and the network
            // row's side inset move from left to right.
            if (ScreenUtil.isRtl()) {
                timeText.setPadding(0, dimensionPx16, 0, 0);
                voiceButton.setPadding(dimensionPx16, dimensionPx16, dimensionPx24, 0);
                netController.setPadding(0, dimensionPx16, dimensionPx24, 0);
            } else {
                timeText.setPadding(0, dimensionPx16, 0, 0);
                voiceButton.setPadding(dimensionPx24, dimensionPx16, dimensionPx16, 0);
                netController.setPadding(dimensionPx24, dimensionPx16, 0, 0);
            }
        } else {
            if (ScreenUtil.isRtl()) {
                timeText.setPadding(0, dimensionPx24, 0, 0);
                voiceButton.setPadding(dimensionPx16, dimensionPx24, dimensionPx24, 0);
                netController.setPadding(0, dimensionPx24, dimensionPx24, 0);
            } else {
                timeText.setPadding(0, dimensionPx24, 0, 0);
                voiceButton.setPadding(dimensionPx24, dimensionPx24, dimensionPx16, 0);
                netController.setPadding(dimensionPx24, dimensionPx24, 0, 0);
            }
        }

    }

    /**
     * isExpand false picks the closed icon, whose description offers cancel-mute; true picks the
     * open icon. The description and the spoken confirmation both come from the string pair picked
     * here.
     */
    private void updateVoiceIcon(@NonNull ImageView imageView, boolean isExpand, boolean needTTSSpeak) {
        int animTime;
        int voiceIcon;
        int talkBackStringRes;
        int talkBackStringSpeakRes;
        if (!isExpand) {
            animTime = BaseApplication.getInstance().getResources().getInteger(R.integer.VOICE_CLOSE);
            voiceIcon = R.drawable.main_voice_close;
            talkBackStringRes = R.string.main_talkback_video_cancel_mute;
            talkBackStringSpeakRes = R.string.main_talkback_video_mute_success;
        } else {
            animTime = BaseApplication.getInstance().getResources().getInteger(R.integer.VOICE_OPEN);
            voiceIcon = R.drawable.main_voice_open;
            talkBackStringRes = R.string.main_talkback_video_mute;
            talkBackStringSpeakRes = R.string.main_talkback_video_cancel_mute_success;
        }

        AccessAbilityUtils.INSTANCE.setAccessibilityDescription(imageView, getResources().getText(talkBackStringRes));
        // Speaks only on a real change; e.g. volume 5 then 7 both map to the open icon, so the
        // second call stays silent.
        if (needTTSSpeak && lastVoiceIcon != voiceIcon) {
            imageView.announceForAccessibility(getResources().getText(talkBackStringSpeakRes));
        }
        lastVoiceIcon = voiceIcon;
        // Loads the icon animated and tinted white at sp_px_14 size for 500 ms, with the animation
        // id from the integer resource chosen above.
        ImageLoader.getInstance().load(imageView,
                new ImageLoader.ImageOptionsBuilder().setAnimationId(animTime).setColor(0, VResUtils.getColor(getContext(), R.color.white)).setSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_px_14)).setDuration(500).setAnimated(true).setDrawableRes(voiceIcon));
    }

    private void setNetErrorImage(ImageView imageView) {
        int imageResource = R.drawable.main_video_net_error;
        int animTime = BaseApplication.getInstance().getResources().getInteger(R.integer.DETECT_WARNING);
        ImageLoader.getInstance().load(imageView,
                new ImageLoader.ImageOptionsBuilder().setAnimationId(animTime).setColor(0, VResUtils.getColor(getContext(), R.color.white)).setSize(getContext().getResources().getDimensionPixelSize(R.dimen.sp_px_12)).setDuration(500).setAnimated(true).setDrawableRes(imageResource));
    }

    private void setTimeDesc(long remainTime) {
        Resources instance = getResources();
        CharSequence text = instance.getText(R.string.main_talkback_video_time_left);
        String speak;
        // Zero, negative, or 86,400,000 ms (24 h) and above all read as 0 seconds left.
        if (remainTime <= 0 || remainTime >= 86400000) {
            StringBuilder sb = new StringBuilder();
            sb.append(text).append("\n").append(instance.getQuantityString(R.plurals.main_talkback_time_left_second, 0, 0));
            speak = sb.toString();
        } else {
            // Splits the remainder; e.g. 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
            long seconds = (remainTime / 1000) % 60;
            long minutes = (remainTime / (1000 * 60)) % 60;
            long hours = (remainTime / (1000 * 60 * 60));

            // Reached for 1 to 999 ms, which truncate to all zeros and so also read as 0 seconds.
            if (hours == 0 && minutes == 0 && seconds == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(text).append("\n").append(instance.getQuantityString(R.plurals.main_talkback_time_left_second, 0, 0));
                speak = sb.toString();
            } else {
                TalkbackText talkbackText = TalkbackText.INSTANCE;
                StringBuilder sb = new StringBuilder();
                sb.append(text).append("\n").append(
                        talkbackText.getHourLeftText(instance, (int) hours)).append("\n").append(
                        talkbackText.getMinuteLeftText(instance, (int) minutes)).append("\n").append(
                        talkbackText.getSecondLeftText(instance, (int) seconds)
                );
                speak = sb.toString();
            }
        }
        // Only the spoken description changes here; onTimerTick sets the visible text.
        timeText.setContentDescription(speak);
    }

    /**
     * 创建渐变Drawable
     * @param topColor 顶部颜色
     * @param bottomColor 底部颜色
     * @param height 渐变高度
     */
    private Drawable createGradientDrawable(@ColorInt int topColor, @ColorInt int bottomColor, int height) {
        // Vertical gradient from y=0 to height; CLAMP keeps bottomColor below that height if the
        // view is taller.
        LinearGradient gradient = new LinearGradient(
                0, 0, 0, height,
                topColor, bottomColor,
                Shader.TileMode.CLAMP
        );
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setShader(gradient);
        return drawable;
    }

    @Override
    protected boolean isVisibleOnScreen() {
        // True only when the context is MainActivity, it is not finishing, and its current tab
        // holds a HomeFragment that reports itself visible; every other path returns false.
        if (getContext() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getContext();
            if (mainActivity.isFinishing()) {
                return false;
            }
            TabManager fragmentTabs = mainActivity.fragmentTabs;
            if (fragmentTabs == null) {
                return false;
            }
            TabManager.TabInfo currentTab = fragmentTabs.getCurrentTab();
            if (currentTab == null) {
                return false;
            }
            if (currentTab.fragment instanceof HomeFragment) {
                return ((HomeFragment) currentTab.fragment).isFragmentVisible();
            }
        }
        return false;
    }

    @Override
    protected void onModeChanged(int playerMode){
        WebSiteLog.debug("VideoPlayerController", "onPlayModeChanged: " + playerMode);
        // Every mode goes to VideoPlayerManager first; only 10 and 11 change the controller here.
        VideoPlayerManager.getInstance().dispatchEvent(playerMode);
        switch (playerMode) {
            // Mode 10 shows the controls and stops playback; mode 11 hides them while keeping
            // their space and seeks to the start.
            case 10:
                verticalController.setVisibility(View.VISIBLE);
                player.stopPlayback();
                break;
            case 11:
                verticalController.setVisibility(View.INVISIBLE);
                player.seekToStart();
                break;
        }

    }
    @Override
    public void onVolumeChanged(int volume) {
        // Any positive volume counts as sound on; 0 picks the closed icon and, with TTS requested,
        // announces the change.
        boolean isVoiceExpand = volume > 0;
        updateVoiceIcon(voiceButton, isVoiceExpand, true);
    }

    /**
     * Empty here; onReset still calls it as its last step.
     */
    @Override
    protected void onFragmentHidden() {
    }

    @Override
    public void onNetworkStateChanged(int networkState) {
        // Ignored until a player is attached.
        if (player == null){
            return;
        }
        switch (networkState) {
            // States 0 and 1 clear the error row, bring back time and voice, reset title padding
            // and mute; other states change nothing.
            case 0:
            case 1:
                netErrorLayout.setVisibility(GONE);
                timeVoiceLayout.setVisibility(VISIBLE);
                updateTitlePadding(false);
                player.mute();
                break;
        }
    }

    @Override
    protected void onStateChanged(Constants.PlayerState playState) {
        WebSiteLog.debug("VideoPlayerController", "onPlayStateChanged: " + playState);
        switch (playState) {
            // Ready or playing: starts the base timer, refreshes the voice icon silently using the
            // negation of isPlaying as its open flag, and hides the error row.
            case PREPARED:
            case BEGIN_PLAY:
            case STARTED:
                startTimer();
                updateVoiceIcon(voiceButton, !player.isPlaying(), false);
                timeVoiceLayout.setVisibility(VISIBLE);
                netErrorLayout.setVisibility(GONE);
                updateTitlePadding(false);
                break;
            case BUFFERING_START:
                // The spinner is not shown on top of the error row.
                if (netErrorLayout.getVisibility()==GONE){
                    progressBar.setVisibility(VISIBLE);
                }
                break;
            case BUFFERING_END:
                progressBar.setVisibility(GONE);
                break;
            // Errors hide the spinner and the time and voice row, show the error row, and pass
            // true for title padding.
            case ERROR:
                progressBar.setVisibility(GONE);
                netErrorLayout.setVisibility(VISIBLE);
                timeVoiceLayout.setVisibility(GONE);
                updateTitlePadding(true);
                break;
        }
    }

    @Override
    protected void onTimerTick() {
        // Remaining time is duration minus position; e.g. 60,000 and 15,000 give 45,000 ms for
        // both the text and its description.
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // A zero duration or a position past it leaves the previous text in place.
        if (duration != 0 && position <= duration) {
            long remainDuration = duration - position;
            setTimeDesc(remainDuration);
            timeText.setText(TimeUtils.formatTime(remainDuration));
        }
    }

    @Override
    protected void onReset() {
        // Back to a zero time and the closed voice icon, without announcing.
        timeText.setText("00:00");
        updateVoiceIcon(voiceButton, false, false);
        onFragmentHidden();
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setVideoDesc(CharSequence text) {
        verticalController.setContentDescription(text);
    }

    private void updateTitlePadding(boolean isShowTimeAndVoice) {
        // Looked up on every call rather than cached.
        LinearLayout videoTitleLayout = findViewById(R.id.video_title_layout);
        // Only multi-window with the flag true gets a qb_px_1 top inset; every other combination
        // clears it.
        if (MultiWindowUtils2.isMultiWindowActive() && isShowTimeAndVoice) {
            videoTitleLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.qb_px_1), 0, 0);
        } else {
            videoTitleLayout.setPadding(0, 0, 0, 0);
        }
    }

    public void setVideoTitle(HomeNewArrivalFloorBean.NewArrivalBannerVideoBean newArrivalBannerVideoBean, boolean needShowMethLabel, String imgUrl) {
        // Binds the banner data, label flag and image URL to the title view found on each call.
        HomeNewArrivalFloorTitle homeNewArrivalFloorTitle = findViewById(R.id.video_title);
        homeNewArrivalFloorTitle.bindData(newArrivalBannerVideoBean, needShowMethLabel, imgUrl);
    }
    
    /**
     * 设置视频蒙层颜色和是否显示底部蒙层
     * @param color 蒙层颜色
     * @param showBottomMask 是否显示底部蒙层
     */
    public void setMaskColor(@ColorInt int color, boolean showBottomMask) {

        // 顶部蒙层：渐变背景
        int startColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(0.0001F * 255));
        // startColor keeps the hue with alpha round(0.0001 × 255) = 0, so it is fully transparent;
        // endColor is the color unchanged.
        int endColor = color;
        // Top mask fades from the full color at the top to transparent over qb_px_50.
        topGradientMask.setBackground(createGradientDrawable(
                endColor,
                startColor,
                getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_50)
        ));

        // 底部蒙层：双层结构（渐变层 + 纯色层）
        if (showBottomMask) {
            bottomMask.setVisibility(View.VISIBLE);
            // 底部渐变层：结束时是color颜色
            bottomGradientMask.setBackground(createGradientDrawable(
                startColor,
                endColor,
                getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_80)
            ));
            bottomPureColorMask.setBackgroundColor(color);
        } else {
            // GONE hides both bottom layers and frees their space.
            bottomMask.setVisibility(View.GONE);
        }
    }
}
