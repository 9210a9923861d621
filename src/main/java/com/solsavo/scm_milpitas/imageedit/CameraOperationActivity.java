package com.solsavo.scm_milpitas.imageedit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_milpitas.R;
import com.solsavo.scm_milpitas.utilities.Constant;
import com.solsavo.scm_milpitas.utilities.GPSTracker;
import com.solsavo.scm_milpitas.utilities.SharedprefStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes or picks one photo or video for an attachment and hands it back as a file of the app.
 * Extras in: "action" is "camera" (take a photo), "video" (record a video), "gallery_photo" or
 * "gallery_video" (pick one); "storage" is "external" for the app's external files folder, any
 * other value for its internal one; "imagename" or "videoname" names the file, a new
 * IMG_/VID_ time-stamped name when empty. Result extras (RESULT_OK): "filePath", "filename",
 * "lattitude" and "longitude" (strings; from the photo's EXIF position, else the device's last
 * known location, else "0.0"), and for videos "video_thumb_path" (a JPEG of the first frame) and
 * "video_thumb_bm" (a small Bitmap of it). Cancelling or a failure gives RESULT_CANCELED.
 */
public class CameraOperationActivity extends Activity {

	private static final int REQUEST_CAMERA_PHOTO = 1;
	private static final int REQUEST_CAMERA_VIDEO = 2;
	private static final int REQUEST_GALLERY_PHOTO = 3;
	private static final int REQUEST_GALLERY_VIDEO = 4;

	private static final String STATE_OUTPUT_URI = "outputUri";
	private static final String STATE_STARTED = "started";

	String action = "", storage = "", filename = "";
	/**
	 * The media store entry the camera app writes into, or null when the camera app hands back
	 * only a small bitmap.
	 */
	Uri outputUri;
	boolean started = false;
	DBHelper DBNew = null;
	String languageCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			DBNew = DBHelper.getInstance(this);
			languageCode = SharedprefStorage.getInstance(this).loadPreferences(Constant.LANGUAGE_CODE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			action = nonNull(extras.getString("action"));
			storage = nonNull(extras.getString("storage"));
			if (isVideo())
				filename = nonNull(extras.getString("videoname"));
			else
				filename = nonNull(extras.getString("imagename"));
		}

		if (savedInstanceState != null) {
			// Recreated while the camera or the picker was open: its answer still comes to
			// onActivityResult, so nothing is started again.
			outputUri = savedInstanceState.getParcelable(STATE_OUTPUT_URI);
			started = savedInstanceState.getBoolean(STATE_STARTED, false);
		}
		if (!started) {
			started = true;
			startCaptureOrPick();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(STATE_OUTPUT_URI, outputUri);
		outState.putBoolean(STATE_STARTED, started);
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}

	private boolean isVideo() {
		return action.equalsIgnoreCase("video") || action.equalsIgnoreCase("gallery_video");
	}

	private void startCaptureOrPick() {
		try {
			Intent intent;
			int requestCode;
			if (action.equalsIgnoreCase("camera")) {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				outputUri = newMediaStoreEntry(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
				requestCode = REQUEST_CAMERA_PHOTO;
			} else if (action.equalsIgnoreCase("video")) {
				intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				outputUri = newMediaStoreEntry(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
				requestCode = REQUEST_CAMERA_VIDEO;
			} else if (action.equalsIgnoreCase("gallery_photo")) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				requestCode = REQUEST_GALLERY_PHOTO;
			} else if (action.equalsIgnoreCase("gallery_video")) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("video/*");
				requestCode = REQUEST_GALLERY_VIDEO;
			} else {
				cancel();
				return;
			}
			if (outputUri != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			cancel();
		} catch (Exception e) {
			e.printStackTrace();
			cancel();
		}
	}

	/**
	 * A new, empty media store entry for the camera app to write into, or null when the store
	 * refuses one (then the camera app returns its small bitmap or its own entry instead).
	 */
	private Uri newMediaStoreEntry(Uri collection, String mimeType) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameFor(isVideo()));
			values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
			return getContentResolver().insert(collection, values);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String fileNameFor(boolean video) {
		if (!filename.equalsIgnoreCase(""))
			return filename;
		String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		filename = (video ? "VID_" : "IMG_") + stamp + (video ? ".mp4" : ".jpg");
		return filename;
	}

	/**
	 * The folder the file is kept in: the app's external pictures or movies folder for
	 * "external" (the internal one when there is no external storage), else the internal files
	 * folder.
	 */
	private File storageFolder(boolean video) {
		File folder = null;
		if (storage.equalsIgnoreCase("external")) {
			folder = getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
		}
		if (folder == null) {
			folder = new File(getFilesDir(), video ? "videos" : "pictures");
		}
		if (!folder.exists())
			folder.mkdirs();
		return folder;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			deleteEmptyEntry();
			cancel();
			return;
		}
		SaveMediaTask task = new SaveMediaTask();
		task.requestCode = requestCode;
		task.data = data;
		task.execute();
	}

	/**
	 * Drops the media store entry made for a capture that was cancelled.
	 */
	private void deleteEmptyEntry() {
		try {
			if (outputUri != null)
				getContentResolver().delete(outputUri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * Copies the taken or picked media into the app's folder, reads its position and, for a
	 * video, makes the thumbnail; then returns the result extras.
	 */
	private class SaveMediaTask extends AsyncTask<Void, Void, Bundle> {
		int requestCode;
		Intent data;
		ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			try {
				progressdialog = ProgressDialog.show(CameraOperationActivity.this, null,
						DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Bundle doInBackground(Void... params) {
			try {
				boolean video = requestCode == REQUEST_CAMERA_VIDEO || requestCode == REQUEST_GALLERY_VIDEO;

				Uri source = null;
				if (requestCode == REQUEST_CAMERA_PHOTO || requestCode == REQUEST_CAMERA_VIDEO) {
					// The camera app wrote into outputUri when one was given; some apps answer
					// with their own entry instead.
					if (data != null && data.getData() != null)
						source = data.getData();
					else
						source = outputUri;
				} else if (data != null) {
					source = data.getData();
				}

				if (source != null && filename.equalsIgnoreCase("")
						&& (requestCode == REQUEST_GALLERY_PHOTO || requestCode == REQUEST_GALLERY_VIDEO)) {
					// A picked file keeps its own kind: the extension follows its MIME type.
					String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
							getContentResolver().getType(source));
					if (extension != null && !extension.equalsIgnoreCase("")) {
						String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
						filename = (video ? "VID_" : "IMG_") + stamp + "." + extension;
					}
				}
				File file = new File(storageFolder(video), fileNameFor(video));

				boolean saved = false;
				if (source != null)
					saved = copy(source, file);
				if (!saved && requestCode == REQUEST_CAMERA_PHOTO && data != null && data.getExtras() != null) {
					// Without an output entry the camera app returns only a small bitmap.
					Object bitmap = data.getExtras().get("data");
					if (bitmap instanceof Bitmap)
						saved = writeJpeg((Bitmap) bitmap, file);
				}
				if (!saved)
					return null;
				if (outputUri != null && source != null && !source.equals(outputUri))
					deleteEmptyEntry();

				Bundle result = new Bundle();
				result.putString("filePath", file.getAbsolutePath());
				result.putString("filename", file.getName());

				double[] position = null;
				if (!video)
					position = exifPosition(file);
				if (position == null) {
					GPSTracker gps = new GPSTracker(CameraOperationActivity.this);
					if (gps.canGetLocation())
						position = new double[] { gps.getLatitude(), gps.getLongitude() };
				}
				result.putString("lattitude", position != null ? String.valueOf(position[0]) : "0.0");
				result.putString("longitude", position != null ? String.valueOf(position[1]) : "0.0");

				if (video) {
					Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(),
							MediaStore.Images.Thumbnails.MINI_KIND);
					if (thumb != null) {
						File thumbFile = new File(file.getParentFile(), file.getName() + "_thumb.jpg");
						if (writeJpeg(thumb, thumbFile))
							result.putString("video_thumb_path", thumbFile.getAbsolutePath());
						// The Bitmap travels in the result intent, so it is kept small.
						result.putParcelable("video_thumb_bm", ThumbnailUtils.extractThumbnail(thumb, 96, 96));
					} else {
						result.putString("video_thumb_path", "");
					}
				}
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bundle result) {
			super.onPostExecute(result);
			try {
				if (progressdialog != null && progressdialog.isShowing())
					progressdialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result == null) {
				CameraOperationActivity.this.cancel();
				return;
			}
			Intent intent = new Intent();
			intent.putExtras(result);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private boolean copy(Uri source, File target) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(source);
			if (in == null)
				return false;
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int read;
			long total = 0;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				total += read;
			}
			return total > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean writeJpeg(Bitmap bitmap, File target) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(target);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The latitude and longitude the photo's EXIF data holds, or null when it has none.
	 */
	private static double[] exifPosition(File file) {
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			float[] latlong = new float[2];
			if (exif.getLatLong(latlong))
				return new double[] { latlong[0], latlong[1] };
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
