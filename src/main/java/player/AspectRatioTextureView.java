/*
 * Sizes a TextureView so it keeps the video's aspect ratio inside whatever its parent allows.
 * setVideoSize and setRotation each trigger a new layout only when their value changes, and
 * onMeasure reads both. A quarter-turn rotation swaps the width and height specs before fitting.
 * Until a positive video size is known, the view falls back to default sizing.
 */
package player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class AspectRatioTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int w, int h) {
        if (videoWidth != w || videoHeight != h) {
            videoWidth = w;
            videoHeight = h;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int wMeasure, int hMeasure) {
        float rotation = getRotation();
        // Only exactly 90 or 270 swap the specs: the measured box is drawn rotated, so the
        // parent's width limit applies to the video's height.
        if (rotation == 90f || rotation == 270f) {
            int tempMeasureSpec = wMeasure;
            wMeasure = hMeasure;
            hMeasure = tempMeasureSpec;
        }

        int width = View.getDefaultSize(videoWidth, wMeasure);
        int height = View.getDefaultSize(videoHeight, hMeasure);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(wMeasure);
            int widthSpecSize = MeasureSpec.getSize(wMeasure);
            int heightSpecMode = MeasureSpec.getMode(hMeasure);
            int heightSpecSize = MeasureSpec.getSize(hMeasure);
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                // Cross-multiplying compares the two aspect ratios without division; for a
                // 1920x1080 video in an exact 1080x1080 box the video is wider, so height becomes
                // 1080*1080/1920 = 607.
                if (videoWidth * heightSpecSize < widthSpecSize * videoHeight) {
                    width = videoWidth * heightSpecSize / videoHeight;
                } else if (videoWidth * heightSpecSize > widthSpecSize * videoHeight) {
                    height = videoHeight * widthSpecSize / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                int arWidth = widthSpecSize;
                int arHeight = widthSpecSize * videoHeight / videoWidth;
                // Width is fixed and height follows the ratio, unless an AT_MOST height would be
                // exceeded; then height is capped and width shrinks to match.
                if (heightSpecMode == MeasureSpec.AT_MOST && arHeight > heightSpecSize) {
                    arHeight = heightSpecSize;
                    arWidth = videoWidth * heightSpecSize / videoHeight;
                }
                width = arWidth;
                height = arHeight;
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                int arHeight = heightSpecSize;
                int arWidth = heightSpecSize * videoWidth / videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && arWidth > widthSpecSize) {
                    arWidth = widthSpecSize;
                    arHeight = widthSpecSize * videoHeight / videoWidth;
                }
                width = arWidth;
                height = arHeight;
            } else {
                // With neither side exact, the video's own pixel size is used, scaled down first
                // for a height cap and then for a width cap so both limits hold.
                int defaultWidth = videoWidth;
                int defaultHeight = videoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && defaultHeight > heightSpecSize) {
                    defaultHeight = heightSpecSize;
                    defaultWidth = defaultHeight * videoWidth / videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && defaultWidth > widthSpecSize) {
                    defaultHeight = widthSpecSize * videoHeight / videoWidth;
                    defaultWidth = widthSpecSize;
                }

                width = defaultWidth;
                height = defaultHeight;
            }
        }

        setMeasuredDimension(width, height);
    }


    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            // Layout is requested because onMeasure depends on the rotation.
            requestLayout();
        }
    }
}
