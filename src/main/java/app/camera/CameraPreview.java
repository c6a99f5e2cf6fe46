/*
 * Shows a live camera preview on a SurfaceView and feeds each NV21 preview frame, rotated in
 * software, to a VideoEncoder whose output goes to the listener set by setFrameListener. The
 * surface callbacks drive the lifecycle: surfaceCreated opens the camera, picks a preview size,
 * starts the preview and then the encoder, and surfaceDestroyed tears them down again. Frames
 * reach the encoder only while processor is non-null, so frames that arrive before the encoder
 * exists or after teardown are dropped.
 */
package app.camera;

import callback.FrameCallback;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.DebugLog;
import device.CameraMenuStore;
import app.util2.Logger;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {

	private SurfaceHolder surfaceHolder;
	private Camera camera;
	/**
	 * Static, so every instance shares the size chosen by the latest configurePreviewSize call,
	 * and the frame callback reads it on each frame.
	 */
	public static int previewWidth;
	public static int previewHeight;


	public int cameraId;
	private FrameCallback<byte[]> frameListener;

	private VideoEncoder processor = null;

	/**
	 * Rotation in degrees applied to each frame; only 90, 180 and 270 rotate it, and any other
	 * value passes the frame through unchanged. It starts at 0 and is set to 90 in surfaceCreated.
	 */
	private int orientation = 0;
	private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] frame, Camera c) {
			if (processor != null) {
				// Each frame gets a fresh buffer of the same length, because the rotators write to
				// an array separate from their input and an NV21 rotation keeps the byte count.
				byte[] encodeFrame = new byte[frame.length];
				int frameWidth = previewWidth;
				int frameHeight = previewHeight;
				switch (orientation) {
					case 90:
						YuvRotator.rotate90(encodeFrame, frame,previewWidth, previewHeight);
						frame = encodeFrame;
						// Quarter turns swap the dimensions, so a 1280x720 preview becomes a
						// 720x1280 frame for the encoder.
						frameWidth = previewHeight;
						frameHeight = previewWidth;
						break;
					case 180:
						YuvRotator.rotate180(encodeFrame, frame,previewWidth, previewHeight);
						frame = encodeFrame;
						break;
					case 270:
						YuvRotator.rotate270(encodeFrame, frame,previewWidth, previewHeight);
						frame = encodeFrame;
						frameWidth = previewHeight;
						frameHeight = previewWidth;
						break;
				}
				processor.setFrameSize(frameWidth, frameHeight);
				processor.prepareFrame();
				processor.addFrame(frame);

			}
		}

	};

	public CameraPreview(Context context, int cameraId) {
		super(context);

		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this);
		this.cameraId = cameraId;
	}
	/**
	 * Sorts sizes in place, best first. The size whose aspect ratio is closest to 16:9 wins, and
	 * on an equal ratio distance the width closest to targetWidth wins. With target 960, 1280x720
	 * ranks ahead of 640x480 (ratio gaps about 0 and 0.44), and 960x540 ranks ahead of 1280x720
	 * (both 16:9, width gaps 0 and 320). The return value is always 0, so callers use the
	 * reordered list.
	 */
	public static  int sortPreviewSizes(List<Camera.Size> sizes, final int targetWidth) {
		Collections.sort(sizes, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size lhs, Camera.Size rhs) {
				float lhr = (float) lhs.width / lhs.height;
				float rhr = (float) rhs.width / rhs.height;

				Log.i("CameraTest", "lhr: " + lhr +"--rhr--"+rhr);

				if (Math.abs(lhr - 16f / 9) > Math.abs(rhr - 16f / 9)) {
					return 1;
				}
					else {
					if (Math.abs(lhr - 16f / 9) == Math.abs(rhr - 16f / 9)) {

						if (Math.abs(lhs.width - targetWidth) > Math.abs(rhs.width - targetWidth)) {
							return 1;
						} else if (Math.abs(lhs.width - targetWidth) == Math.abs(rhs.width - targetWidth)) {

							return 0;
						}
					}
				}

				return -1;
			}
		});
		return 0;
	}




	/**
	 * Builds a log string with one WIDTHxHEIGHT entry per size, each followed by its width/height
	 * ratio and separated by a comma and newline; an empty input gives an empty string.
	 */
	public static String describeSizes(Iterable<Camera.Size> sizes) {
		StringBuilder builder = new StringBuilder();
		for (Camera.Size size : sizes) {
			if (builder.length() != 0) {
				builder.append(",\n");
			}
			builder.append(size.width);
			builder.append('x');
			builder.append(size.height);
            float ratio = (float) size.width / size.height;
			builder.append("---:" + ratio);
		}
		return builder.toString();
	}


	private void configurePreviewSize(Camera.Parameters params) {

		//读取配置的分辨率
		int mWidth = CameraMenuStore.readCameraMenuInt(getContext(), "cameraWidth");
		int mHeight = CameraMenuStore.readCameraMenuInt(getContext(), "cameraHeight");

		// A missing or non-positive stored width falls back to 960 as the sort target; the stored
		// height is only logged.
		if (mWidth <= 0) {
			mWidth = 960;
		}

		Log.i("CameraTest", "\u8bbe\u7f6e\u5f97\u5bbd\u9ad8: " + mWidth +"---"+mHeight);
		List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
		sortPreviewSizes(supportedPreviewSizes, mWidth);
		Log.i("CameraTest", "\u6444\u50cf\u5934\u5206\u8fa8\u7387\u5168\u90e8: " + describeSizes(supportedPreviewSizes));
		// After sorting, the first element is the best match, and it becomes the shared preview
		// size.
		previewWidth = supportedPreviewSizes.get(0).width;
		previewHeight = supportedPreviewSizes.get(0).height;

		Log.i("CameraTest", "\u6444\u50cf\u5934\u5206\u8fa8\u7387\u5168\u90e8111: "+previewHeight +"*"+previewWidth);
	}

	public void setFrameListener(FrameCallback<byte[]> listener) {
		frameListener = listener;
	}


	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {


		try {
			camera = Camera.open(cameraId);
		} catch (RuntimeException ex) {
			// The camera is busy or missing: no preview and no encoder.
			DebugLog.error("CameraPreview", "exception: ", ex);
			return;
		}

		Camera.Parameters parameters = camera.getParameters();
		// NV21 is the layout the YuvRotator methods expect.
		parameters.setPreviewFormat(ImageFormat.NV21);

		configurePreviewSize(parameters);
		parameters.setPreviewSize(previewWidth, previewHeight);


		try {
			camera.setParameters(parameters);
			camera.setPreviewDisplay(this.surfaceHolder);

			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			// Only rotates the on-screen preview; frames passed to the callback stay unrotated,
			// which is why rotation is done in software, by the same angle.
			orientation = 90;
			camera.setDisplayOrientation(orientation);
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					DebugLog.debug("CameraPreview", "onAutoFocus");
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			DebugLog.error("CameraPreview", "exception: ", ex);
			return;
		}



		// Created only after the preview has started, using the unrotated preview size; the
		// per-frame setFrameSize call supplies the rotated size. The wrapper checks frameListener
		// at each delivery, so setFrameListener works whether it is called before or after this
		// point.
		processor = new VideoEncoder(previewWidth, previewHeight, new FrameCallback<byte[]>() {
			@Override
			public void onData(int type, byte[] data) {
				if (frameListener != null) {
					frameListener.onData(type, data);
				}
			}
		});
		processor.start();
		DebugLog.debug("CameraPreview", "surfaceCreated");
	}

	/**
	 * Changes to the surface's size or format do not reconfigure the camera or the encoder.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w,
							   int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// The holder keeps this callback, so a new surface starts the camera again.
		// Callback is cleared before stopping and releasing so no frame arrives on a released
		// camera.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (processor != null) {
			// The encoder is stopped, given up to 2000 ms to finish, and then released; a failure
			// in join or release is printed and teardown carries on.
			processor.stopEncoding();
			try {
				processor.join(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			try {
				processor.releaseEncoder();
			} catch (Exception e) {
				e.printStackTrace();
			}

			processor = null;
		}
		Logger.debug("CameraPreview", "surfaceDestroyed");
	}
}
