/*
 * Plays the image files of a folder as a frame animation on a TextureView. Builder collects the
 * view, frame interval, scale type and listener. Each start lists and sorts the frames and hands
 * them to a new background thread, which calls onStart, then locks, clears and draws the canvas
 * for each frame and waits one interval. onFinish follows only when the thread runs to the end. A
 * later start interrupts the earlier thread, which stops at its next wait, after drawing at most
 * one more frame.
 */
package com.dravinex.idol.customView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.view.TextureView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Plays the image files of a folder on a TextureView, in name order, one frame every frame
 * interval. Frames are decoded and drawn off the main thread.
 */
public class SilkyAnimation {

    public interface AnimationStateListener {
        void onStart();

        void onFinish();
    }

    /**
     * The builder itself, not a copy, so setters called after build() still change how later
     * frames play.
     */
    private final Builder mConfig;
    private Thread mPlayer;

    private SilkyAnimation(Builder config) {
        mConfig = config;
    }

    /**
     * Plays the image files in the folder at path, stopping what was playing. A folder without
     * image files plays nothing.
     */
    public synchronized void start(String path) {
        // Interrupting makes the old player's next sleep throw, so it stops instead of drawing its
        // remaining frames over the new ones.
        if (mPlayer != null) {
            mPlayer.interrupt();
            mPlayer = null;
        }
        // listFiles gives null when path is not a readable folder, and the filter keeps only image
        // files.
        File[] frames = new File(path).listFiles(SilkyAnimation::isImage);
        if (frames == null || frames.length == 0) {
            return;
        }
        // Files sort by path name, so frame10.png comes before frame2.png: numbers in names need
        // zero padding to play in numeric order.
        Arrays.sort(frames);
        mPlayer = new Thread(() -> play(frames), "SilkyAnimation");
        mPlayer.start();
    }

    private static boolean isImage(File file) {
        // Matched on the lower-cased name, so FRAME.PNG counts; a.jpeg and b.gif match, but
        // notes.txt and .png (nothing before the dot) don't.
        return file.isFile() && file.getName().toLowerCase(Locale.ROOT).matches(".+\\.(png|jpe?g|webp|bmp|gif)");
    }

    private void play(File[] frames) {
        // The listener runs on the player thread, not the main thread.
        AnimationStateListener listener = mConfig.mListener;
        if (listener != null) {
            listener.onStart();
        }
        try {
            for (File frame : frames) {
                draw(frame);
                // The wait follows every frame, the last included, so three frames at 40 ms take
                // about 120 ms before onFinish.
                Thread.sleep(mConfig.mFrameInterval);
            }
        } catch (InterruptedException e) {
            return;
        }
        // An interrupt that lands after the last sleep only sets the flag, and checking it keeps a
        // replaced player from reporting onFinish.
        if (listener != null && !Thread.currentThread().isInterrupted()) {
            listener.onFinish();
        }
    }

    private void draw(File frame) {
        TextureView view = mConfig.mView;
        Canvas canvas = view.lockCanvas();
        if (canvas == null) {
            // The TextureView has no surface yet: this frame is skipped.
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(frame.getPath());
        // Clearing first keeps a transparent or smaller frame from showing the previous one
        // through it.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // Any other scale type draws the bitmap unscaled at the top-left corner.
            if (mConfig.mScaleType == ImageView.ScaleType.CENTER_CROP.ordinal()) {
                // For example, a 100×50 bitmap on a 200×200 canvas takes max(2, 4) = 4, grows to
                // 400×200 and shifts by (-100, 0), filling the canvas with its sides cut evenly.
                float scale = Math.max((float) canvas.getWidth() / bitmap.getWidth(),
                        (float) canvas.getHeight() / bitmap.getHeight());
                matrix.setScale(scale, scale);
                matrix.postTranslate((canvas.getWidth() - bitmap.getWidth() * scale) / 2,
                        (canvas.getHeight() - bitmap.getHeight() * scale) / 2);
            }
            canvas.drawBitmap(bitmap, matrix, null);
            // Each frame is decoded anew, so its bitmap is freed once drawn.
            bitmap.recycle();
        }
        // Posting happens even when decoding failed, so a file that is not an image shows as a
        // cleared frame.
        view.unlockCanvasAndPost(canvas);
    }

    public static class Builder {
        private final TextureView mView;
        /**
         * Milliseconds slept after each frame; 0 unless set.
         */
        private int mFrameInterval;
        /**
         * Defaults to 0, which is not the ordinal of CENTER_CROP, so frames stay unscaled unless
         * this is set.
         */
        private int mScaleType;
        private AnimationStateListener mListener;

        public Builder(TextureView view) {
            mView = view;
        }

        public Builder setFrameInterval(int frameInterval) {
            mFrameInterval = frameInterval;
            return this;
        }

        /** The ordinal of an ImageView.ScaleType; only CENTER_CROP scales the frames. */
        public Builder setScaleType(int scaleType) {
            mScaleType = scaleType;
            return this;
        }

        public Builder setAnimationListener(AnimationStateListener listener) {
            mListener = listener;
            return this;
        }

        public SilkyAnimation build() {
            return new SilkyAnimation(this);
        }
    }
}
