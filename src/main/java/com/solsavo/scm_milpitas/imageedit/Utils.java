/*
 * Previews one saved attachment full screen. The public method checks that the path names an
 * existing file, builds a full-screen Dialog from the caller's layout, and then picks a branch
 * with isVideo. A video plays from a file Uri in the VideoView. An image is decoded at reduced
 * size by decodeScaled and shown in the ImageView. Errors anywhere are caught and logged, so a
 * failed preview shows nothing.
 */
package com.solsavo.scm_milpitas.imageedit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.solsavo.scm_milpitas.R;

import java.io.File;
import java.util.Locale;

/**
 * Helpers for the attachments taken with CameraOperationActivity.
 */
public class Utils {

    /**
     * Compared in lower case against the text after the path's last dot, so "CLIP.MOV" counts as a
     * video.
     */
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "3gpp", "mkv", "webm", "avi", "mov"};
    /**
     * The longest side a preview may keep after each halving; the decoded image can still be up to
     * just under twice this.
     */
    private static final int PREVIEW_MAX_SIZE = 1280;

    /**
     * Shows the attachment at filePath in a full-screen dialog of the given layout: a video plays
     * in its VideoView (R.id.vv_attachment_preview), an image shows in its ImageView
     * (R.id.iv_attachment_preview). R.id.iv_close_preview, or back, closes it. An empty path or a
     * missing file shows nothing.
     */
    public static void showVideoOrImageWithFullScreenDialog(Context context, int layoutId, String filePath) {
        try {
            // A blank or trimmed-empty path returns before any dialog is made.
            if (filePath == null || filePath.trim().isEmpty() || !new File(filePath).exists()) {
                return;
            }
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(true);

            // The layout must hold both preview ids; if one is missing, the null view throws, the
            // catch below logs it, and no dialog is shown.
            ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_attachment_preview);
            final VideoView videoView = (VideoView) dialog.findViewById(R.id.vv_attachment_preview);

            if (isVideo(filePath)) {
                imageView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                MediaController mediaController = new MediaController(context);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                // The video plays straight from the file; nothing is copied.
                videoView.setVideoURI(Uri.fromFile(new File(filePath)));
                videoView.start();
            } else {
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(decodeScaled(filePath));
            }

            View close = dialog.findViewById(R.id.iv_close_preview);
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface d) {
                    // Runs for images and videos alike; for a video it ends playback, so sound
                    // does not go on after the close button or back dismisses the dialog.
                    videoView.stopPlayback();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isVideo(String filePath) {
        int dot = filePath.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Locale.US keeps lower-casing independent of the device language. A video thumbnail named
        // "VID_x.mp4_thumb.jpg" yields "jpg", so it previews as an image.
        String ext = filePath.substring(dot + 1).toLowerCase(Locale.US);
        for (String videoExt : VIDEO_EXTENSIONS) {
            if (videoExt.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    // Camera photos are large; the preview is decoded scaled down to about PREVIEW_MAX_SIZE.
    private static Bitmap decodeScaled(String filePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the width and height, without allocating pixels; an unreadable file leaves
        // sizes too small for the loop, so scale stays 1.
        BitmapFactory.decodeFile(filePath, bounds);
        int scale = 1;
        // Doubles the sample size while half the current scaled size still reaches the limit: for
        // 4000x3000, 2000 >= 1280 gives scale 2, then 1000 and 750 stop it, so the image decodes
        // at 2000x1500.
        while (bounds.outWidth / (scale * 2) >= PREVIEW_MAX_SIZE || bounds.outHeight / (scale * 2) >= PREVIEW_MAX_SIZE) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
