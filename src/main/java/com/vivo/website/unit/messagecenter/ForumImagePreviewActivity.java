/*
 * Shows one forum image full screen from a URL passed in the launching intent, and finishes at
 * once when that URL is empty. If the text after the URL's last dot contains ".gif", Glide loads
 * the URL straight into a plain ImageView so it can animate. Any other URL is first downloaded to
 * a file and handed to a subsampling view, which opens scaled to the screen width and zooms up to
 * 5x. Both paths hide the loading bar and show either the image or the error image, and they skip
 * view changes once the activity is finishing. The subsampling view's centre-change callback keeps
 * isTopReached updated for the long image.
 */
package com.vivo.website.unit.messagecenter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.website.core.ui.base.BaseActivity;
import com.vivo.website.core.utils.AppLog;
import com.vivo.website.core.utils.GlideUtils;
import com.vivo.website.core.utils.IntentUtils;
import com.vivo.website.core.utils.StatusBarUtils;
import com.vivo.website.core.utils.StringUtils;
import com.vivo.website.core.widget.ProgressBarStyler;
import com.vivo.website.core.widget.ViewUtils;
import com.vivo.website.module.main.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.Locale;

public class ForumImagePreviewActivity extends BaseActivity {

    private static final String TAG = "ForumImagePreviewActivity";

    private ImageView backImage;

    private VProgressBar loadingBar;

    private ImageView errorImage;

    private SubsamplingScaleImageView longImageView;

    private ImageView gifImageView;

    /**
     * 长图（非gif）状态页长图是否滑动到顶部
     */
    protected boolean isTopReached = false;

    /**
     * Set once in onCreate from the intent extra. The empty default lets the emptiness check
     * finish the screen before any load starts.
     */
    private String imageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_forum_image_preview_fragment);

        StatusBarUtils.makeStatusBarTransparent(this);
        StatusBarUtils.applyNavigationBarPadding(findViewById(R.id.rl_forum_image_preview_page));

        imageUrl = IntentUtils.getStringExtra(getIntent(), "INTENT_IMG_URL", "");
        if (StringUtils.isEmpty(imageUrl)) {
            AppLog.info(TAG, "img url is empty");
            // Returning right after finish keeps initViews from running, so no views are looked up
            // and no load starts without a URL.
            finish();
            return;
        }

        // This is a static preference of the subsampling view class. It is set before any image is
        // given to a view, so decoded tiles use the 8-bit-per-channel ARGB format.
        SubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888);
        initViews();
    }

    private void initViews() {
        backImage = findViewById(R.id.back_img);
        ViewUtils.applyStyle(backImage);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingBar = findViewById(R.id.loading_bar);
        ProgressBarStyler.style(loadingBar);
        loadingBar.setVisibility(View.VISIBLE);
        errorImage = findViewById(R.id.error_img);

        longImageView = findViewById(R.id.subSamplingScaleImageView);
        // The listener recomputes isTopReached each time the long image's centre moves. Scale
        // changes are only logged.
        longImageView.setOnStateChangedListener(
                new SubsamplingScaleImageView.OnStateChangedListener() {
                    @Override
                    public void onScaleChanged(float newScale, int origin) {
                        AppLog.debug(TAG, "newScale = " + newScale + "    origin = " + origin);
                    }

                    @Override
                    public void onCenterChanged(PointF newCenter, int origin) {
                        AppLog.debug(TAG,
                                "newCenter = " + newCenter + "    origin = " + origin);
                        // Despite the local name, this maps the new centre from source to view
                        // coordinates. The offsets below measure how far that point sits from the
                        // view's middle. Mapping them back gives a source point whose y,
                        // multiplied by the current scale, is taken as the image's top edge.
                        PointF viewToSourceCoord =
                                longImageView.sourceToViewCoord(newCenter);
                        if (viewToSourceCoord == null) {
                            return;
                        }
                        float offsetX =
                                (longImageView.getWidth() >> 1) - viewToSourceCoord.x;
                        float offsetY =
                                (longImageView.getHeight() >> 1) - viewToSourceCoord.y;
                        PointF newSourceCoord = longImageView.viewToSourceCoord(
                                offsetX, offsetY);
                        if (newSourceCoord == null) {
                            return;
                        }
                        float top = newSourceCoord.y * longImageView.getScale();
                        AppLog.debug(TAG, "long image top = " + top);
                        // The image counts as at the top when that edge is at most 1 pixel. For
                        // example, source y 0.2 at scale 2 gives top 0.4 and true, while y 10 at
                        // scale 2 gives 20 and false.
                        isTopReached = -top >= -1;
                    }
                });
        gifImageView = findViewById(R.id.git_img);
        // Starts as true for the freshly shown image. Only the listener above changes it, after
        // the centre moves.
        isTopReached = true;

        //是否为gif情况
        if (isGifUrl(imageUrl)) {
            AppLog.info(TAG, "isGif");
            GlideUtils.getRequestManager(this).load(imageUrl)
                    .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                com.bumptech.glide.request.target.Target<Drawable> target,
                                boolean isFirstResource) {
                            // The isFinishing check leaves the views untouched when the result
                            // arrives after the screen has begun to close.
                            if (!isFinishing()) {
                                loadingBar.setVisibility(View.INVISIBLE);
                                errorImage.setVisibility(View.VISIBLE);
                                gifImageView.setVisibility(View.INVISIBLE);
                                AppLog.info(TAG, "gif onLoadFailed");
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                com.bumptech.glide.request.target.Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            if (!isFinishing()) {
                                loadingBar.setVisibility(View.INVISIBLE);
                                errorImage.setVisibility(View.INVISIBLE);
                                gifImageView.setVisibility(View.VISIBLE);
                                AppLog.info(TAG, "gif onResourceReady");
                            }
                            return false;
                        }
                    }).into(gifImageView);
        } else {
            AppLog.info(TAG, "is not Gif");
            loadLongImage();
        }
    }

    /**
     * With inJustDecodeBounds set, only the file's header is read, so outWidth is the image's
     * pixel width and no pixels are decoded. The result is the zoom that makes that width fill the
     * screen: a 540 px wide image on a 1080 px screen gives 2.0.
     */
    public float calculateScale(File file, int realScreenWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        float widthScale = (float) (realScreenWidth) / options.outWidth;
        return widthScale;
    }

    /**
     * Takes the text from the last dot to the end and checks it for ".gif", ignoring case, so
     * "a.GIF?x=1" gives ".gif?x=1" and true. A URL with no dot makes substring(-1) throw, which is
     * caught and yields false. A null or empty URL also yields false.
     */
    public boolean isGifUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                String imageEnd = url.substring(url.lastIndexOf("."));
                if (!TextUtils.isEmpty(imageEnd) && imageEnd.toLowerCase(Locale.ENGLISH)
                        .contains(".gif")) {
                    return true;
                }
            }
        } catch (Exception e) {
            AppLog.warn(TAG, "isGif exception", e);
        }
        return false;
    }

    /**
     * downloadOnly yields the downloaded file instead of a decoded bitmap. The file's URI is what
     * the subsampling view is given to decode itself.
     */
    public void loadLongImage() {
        GlideUtils.getRequestManager(this).load(imageUrl)
                .downloadOnly(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File loadedFile,
                            @Nullable Transition<? super File> transition) {
                        if (!isFinishing()) {
                            loadingBar.setVisibility(View.INVISIBLE);
                            errorImage.setVisibility(View.INVISIBLE);
                            longImageView.setVisibility(View.VISIBLE);
                            longImageView.setZoomEnabled(true);
                            longImageView.setMaxScale(5);
                            // The view starts at the width-fitting scale from calculateScale, with
                            // its centre at source point (0,0) and no rotation.
                            longImageView.setImage(ImageSource.uri(Uri.fromFile(loadedFile)),
                                    new ImageViewState(
                                            calculateScale(loadedFile, getScreenWidth(
                                                    ForumImagePreviewActivity.this)),
                                            new PointF(0, 0), 0));
                            AppLog.info(TAG, "loadLongImage onResourceReady");
                        }
                    }

                    // No placeholder is shown on this target, so clearing needs no work.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (!isFinishing()) {
                            loadingBar.setVisibility(View.INVISIBLE);
                            errorImage.setVisibility(View.VISIBLE);
                            longImageView.setVisibility(View.INVISIBLE);
                            AppLog.info(TAG, "loadLongImage onLoadFailed");
                        }
                    }
                });
    }

    /**
     * Falls back to 1080 when the display metrics report a non-positive width or reading them
     * throws. calculateScale therefore always receives a positive width.
     */
    private int getScreenWidth(Activity activity) {
        int width = 1080;
        try {
            Resources resources = activity.getResources();
            int screenWidth = resources.getDisplayMetrics().widthPixels;
            if (screenWidth > 0) {
                width = screenWidth;
            }
        } catch (Exception e) {
            AppLog.error(TAG, "getCurrentScreenWidth is null or getDisplaymetrics is null");
        }
        AppLog.info(TAG, "getRealScreenWidth, width=" + width);
        return width;
    }
}
