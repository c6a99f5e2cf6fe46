/*
 * Wraps an Android MediaCodec decoder for subclasses that supply the format, the configuration and
 * the output handling. start() asks the subclass for a Format, creates and configures the codec,
 * then launches a thread that keeps calling drainOutputBuffer until stop() clears mediaCodec. The
 * caller pushes samples in through feedInputBuffer, and each decoded buffer goes to
 * processOutputBuffer or, while paused, is released unrendered. mediaCodec and stopping are shared
 * between the caller's thread and the drain thread, and failures are reported through one static
 * callback with a numeric code.
 */
package com.nortetec.play;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.nortetec.play.log.HandleUploadLog;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class MediaCodecRenderer {


	static class DecodeTimestamp {
		long timestamp;
		int decodeTime;

		public DecodeTimestamp(long timestamp, int decodeTime) {
			this.timestamp = timestamp;
			this.decodeTime = decodeTime;
		}
	}

	public static interface DecodeCallBack{
		 public void onErrorCallBack(int code, String msg);
	}

	/**
	 * Static, so one callback receives errors from every renderer instance, and setDecodeCallBack
	 * replaces it for all of them.
	 */
	private static DecodeCallBack mDecodeCallBack;

	protected static void assertTrue(boolean condition) {
		if (!condition ) {
			throw new AssertionError("Expected condition to be true");
		}
	}

	/**
	 * Non-null means the codec is started; the drain loop exits once stop() sets it back to null.
	 */
	private volatile MediaCodec mediaCodec = null;
	private MediaCodec.BufferInfo outputBufferInfo = null;
	private ByteBuffer[] inputBuffers = null;
	private ByteBuffer[] outputBuffers = null;
	/**
	 * Stays set for the whole of stop() so feedInputBuffer and drainOutputBuffer return false
	 * while the codec is stopped and released.
	 */
	private volatile boolean stopping = false;
	protected DataSource dataSource = null;
	protected int mId = 0;
	protected boolean rendering = false;

	/**
	 * Before API 21 buffers come as arrays indexed by the codec's buffer index; from 21 on,
	 * getInputBuffer and getOutputBuffer ask the codec per index instead.
	 */
	private void getCodecBuffers() {
		if (Build.VERSION.SDK_INT < 21) {
			inputBuffers = mediaCodec.getInputBuffers();
			outputBuffers = mediaCodec.getOutputBuffers();
		}

	}

	protected abstract String getTAG();

	protected abstract Format getFormat(DataSource dataSource);

	protected void setSurface(Surface surface) {
	}

	protected abstract void configureCodec(MediaCodec codec, Format format);

	protected abstract boolean processOutputBuffer(MediaCodec codec,MediaCodec.BufferInfo bufferInfo, int bufferIndex);

	protected abstract void processOutputFormat(MediaFormat format);

	private void processOutputBuffersChanged() {
		if (Build.VERSION.SDK_INT < 21) {
			outputBuffers = mediaCodec.getOutputBuffers();
		}
	}

	protected MediaCodecRenderer() {

	}

	protected static void setCsdBuffers(MediaFormat format, List<byte[]> csdBuffers) {
		for (int i = 0; i < csdBuffers.size(); i++) {
			format.setByteBuffer("csd-" + i, ByteBuffer.wrap(csdBuffers.get(i)));
		}
	}

	public static void setDecodeCallBack(DecodeCallBack decodeCallBack) {
		mDecodeCallBack = decodeCallBack;
	}

	/**
	 * Returns true when a buffer, a format change or a buffer-set change was handled, and false
	 * when stopped, when nothing was ready within the timeout, or on an exception, which is
	 * reported with code 100043.
	 */
	protected boolean drainOutputBuffer(long timeoutUs) {
		if (mediaCodec == null || stopping ) {
			return false;
		}

		int outputIndex;
		try {
			// A negative timeout would make dequeueOutputBuffer wait indefinitely, so it becomes a
			// non-blocking poll.
			if (timeoutUs < 0) {
				timeoutUs = 0;
			}
			outputIndex = mediaCodec.dequeueOutputBuffer(outputBufferInfo, timeoutUs);
			if (outputIndex >= 0) {
				if (!rendering) {
					if (mediaCodec != null) {
						mediaCodec.releaseOutputBuffer(outputIndex, false);
						return true;
					}
				}
				return processOutputBuffer(mediaCodec, outputBufferInfo, outputIndex);
			} else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				processOutputFormat(mediaCodec.getOutputFormat());
				return true;
			} else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
				processOutputBuffersChanged();
				return true;
			}
		} catch (Exception e) {
			if (mDecodeCallBack != null){
				HandleUploadLog.getInstance().sendLogToServer(1003, String.valueOf(100043), e.getMessage(), null);
				mDecodeCallBack.onErrorCallBack(100043, e.getMessage());
			}
		}

		return false;
	}

	/**
	 * Does not wait for a free input slot: it returns false when none is available, so the caller
	 * can keep the sample and retry. Other exceptions are reported with code 100042.
	 */
	protected boolean feedInputBuffer(DecoderInputBuffer inputBuffer) {
		if (mediaCodec == null || stopping) {
			return false;
		}
		int inputIndex = -1;
		try {

			inputIndex = mediaCodec.dequeueInputBuffer(0);
			if (inputIndex >= 0) {
				ByteBuffer buffer = getInputBuffer(inputIndex);
				buffer.clear();
				// Throws BufferOverflowException when the sample is larger than the codec's input
				// buffer, which the catch below handles.
				buffer.put(inputBuffer.data);
				buffer.flip();
				// Wall-clock time in ms is used as the timestamp to measure decode time on output
				long timeMs = System.currentTimeMillis();
				mediaCodec.queueInputBuffer(inputIndex, 0, buffer.limit(), timeMs, 0);

				return true;
			}
		} catch (Exception e) {
			if (mDecodeCallBack != null){
				HandleUploadLog.getInstance().sendLogToServer(1003, String.valueOf(100042), e.getMessage(), null);
				mDecodeCallBack.onErrorCallBack(100042, e.getMessage());
			}
			// The dequeued buffer goes back to the codec empty, and the sample that did not fit is
			// dropped.
			if (inputIndex >= 0 && e instanceof BufferOverflowException) {
				mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0, 0);
				return true;
			}
		}

		return false;
	}

	protected ByteBuffer getInputBuffer(int bufferIndex) {
		if (Build.VERSION.SDK_INT >= 21) {
			return mediaCodec.getInputBuffer(bufferIndex);

		} else {
			return inputBuffers[bufferIndex];
		}
	}

	protected ByteBuffer getOutputBuffer(int bufferIndex) {
		if (Build.VERSION.SDK_INT >= 21) {
			return mediaCodec.getOutputBuffer(bufferIndex);
		} else {

			return outputBuffers[bufferIndex];
		}
	}

	/**
	 * Decoding goes on while paused; drainOutputBuffer only skips rendering of the output.
	 */
	protected void pause() {
		rendering = false;
	}

	protected void resume() {
		rendering = true;

	}

	protected void setId(int id) {
		mId = id;
	}

	/**
	 * Returns 0 when the codec starts or is already running or stopping, and -1 when the data
	 * source has no format or when creation or start fails.
	 */
	protected int start(DataSource dataSource) {
		if (this.mediaCodec != null || stopping) {
			return 0;
		}
		this.dataSource = dataSource;
		Format format = getFormat(dataSource);
		if (format == null) {
			return -1;
		}
		SWLog.i(getTAG(), "id:" + mId + ", start, MimeType:" + format.sampleMimeType);

		try {

			TraceUtil.beginSection("createDecoderByType:" + format.sampleMimeType);

			mediaCodec = MediaCodec.createDecoderByType(format.sampleMimeType);
			TraceUtil.endSection();

			TraceUtil.beginSection("configureCodec");
			try {
				// A configure failure is only reported, with code 100041; start() on the
				// unconfigured codec then throws, and the outer catch releases it.
				configureCodec(mediaCodec, format);
			} catch (Exception e) {
				e.printStackTrace();
				if (mDecodeCallBack != null){
					HandleUploadLog.getInstance().sendLogToServer(1003, String.valueOf(100041), e.getMessage(), null);
					mDecodeCallBack.onErrorCallBack(100041, e.getMessage());
				}

			}
			TraceUtil.endSection();

			TraceUtil.beginSection("startCodec");
			mediaCodec.start();
			TraceUtil.endSection();

			outputBufferInfo = new MediaCodec.BufferInfo();
			getCodecBuffers();
			rendering = true;
			// The drain thread runs until stop() nulls mediaCodec; it is launched once
			// outputBufferInfo and the buffers are set.
			new Thread(mAVRenderRunnable).start();

			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			// A codec that failed to configure or start is released, so a later start() tries again.
			if (mediaCodec != null) {
				mediaCodec.release();
				mediaCodec = null;
			}
			return -1;
		}

	}

	Runnable mAVRenderRunnable = new Runnable() {
		public void run() {

			// Each pass waits up to 10 ms for output.
			while (mediaCodec != null) {
				MediaCodecRenderer.this.drainOutputBuffer(10000L);
			}

		}
	};

	/**
	 * Failures while stopping are reported with code 100044, and mediaCodec is cleared afterwards
	 * in every case, which ends the drain thread's loop.
	 */
	protected void stop() {
		if (mediaCodec != null) {
			stopping = true;
			try {
				// Let the render thread notice the stop flag before the codec is stopped
				Thread.sleep(300);
				mediaCodec.stop();
				mediaCodec.release();
			} catch (Exception e) {
				if (mDecodeCallBack != null){
					HandleUploadLog.getInstance().sendLogToServer(1003, String.valueOf(100044), e.getMessage(), null);
					mDecodeCallBack.onErrorCallBack(100044, e.getMessage());
				}

			}
			stopping = false;
			mediaCodec = null;
		}
		SWLog.i(getTAG(), "id:" + mId + ", stop.");
	}

}
