/*
 * Video subclass that decodes into the Surface given through setSurface. It configures the codec
 * from the data source's video format with a computed maximum input size. For each decoded buffer
 * it hands the output format to the player's SWRenderer when one is attached, releases the buffer
 * for display, and reports how long decoding took to the data source. The player is told once, on
 * the first processed buffer, that a frame was rendered.
 */
package com.nortetec.play;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import java.util.LinkedList;

public class MediaCodecVideoRenderer extends MediaCodecRenderer {

	private static final String TAG = "MediaCodecVideoRenderer-j";

	private LinkedList<DecodeTimestamp> decodeTimeList = new LinkedList<DecodeTimestamp>();
	private int totalDecodeTime = 0;
	private Surface surface = null;
	private SWPlayerHardImpl player = null;
	/**
	 * Starts true and is never reset, so renderedFirstFrame fires only for the first buffer this
	 * instance handles.
	 */
	private boolean _renderedFirstFrame = true;

	@Override
	protected String getTAG() {
		return TAG;
	}

	MediaCodecVideoRenderer(SWPlayerHardImpl player) {
		this.player = player;
	}

	@Override
	protected void setSurface(Surface surface) {
		this.surface = surface;
	}

	/**
	 * For 1920x1080: 120 by 68 blocks, times 256 gives 2088960, times 3/4 gives 1566720 bytes.
	 */
	private static int getMaxInputSize(int width, int height) {
		if ("BRAVIA 4K 2015".equals(Build.MODEL)) {
			// No explicit maximum input size for this device model
			return -1;
		}
		// Size of the frame rounded up to whole 16x16 blocks, times 3/4
		return Util.ceilDivide(width, 16) * Util.ceilDivide(height, 16) * 16 * 16 * 3 / 4;
	}

	@Override
	protected void configureCodec(MediaCodec codec, Format format) {

		if (format == null) {
			SWLog.e(TAG, "id:" + mId + ", configureCodec format is null");
			return;
		}
		SWLog.i(TAG, "id:" + mId + ", configureCodec, width:" + format.width + ", height:" + format.height);
	
		MediaFormat mediaFormat = MediaFormat.createVideoFormat(format.sampleMimeType, format.width, format.height);
		setCsdBuffers(mediaFormat, format.initializationData);
		int maxInputSize = getMaxInputSize(format.width, format.height);
		// The -1 returned for that device model leaves the key unset.
		if (maxInputSize > 0)
			mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Priority 0 asks the codec for real-time decoding.
			mediaFormat.setInteger(MediaFormat.KEY_PRIORITY, 0);
		}
		if (codec != null) {
			codec.configure(mediaFormat, surface, null, 0);
		}

	}

	@Override
	protected Format getFormat(DataSource dataSource) {
		return dataSource.getVideoFormat();
	}

	@Override
	protected void processOutputFormat(MediaFormat format) {
	}

	@Override
	protected boolean processOutputBuffer(MediaCodec codec, MediaCodec.BufferInfo bufferInfo, int bufferIndex) {
		int sdk_int = Build.VERSION.SDK_INT;

		// From API 21 the format is read per output buffer; earlier versions only offer the
		// codec-wide output format.
		MediaFormat outputFormat = sdk_int >= 21 ? codec.getOutputFormat(bufferIndex) : codec.getOutputFormat();
		if(player!=null)
		{
			if(player.getSurfaceView()instanceof SWDisplay)
			{
				RendererBase base=((SWDisplay)player.getSurfaceView()).getRenderer();
				if(base instanceof SWRenderer)
				{
					SWRenderer renderer=(SWRenderer)base;
					renderer.handleFormat(outputFormat);
				}
			}
		}
		if (sdk_int >= 21) {
			// Releasing with the current nanoTime asks for the frame to be shown as soon as
			// possible.
			renderOutputBufferV21(codec, bufferIndex, 0L, System.nanoTime());
		} else {
			renderOutputBuffer(codec, bufferIndex, 0L);
		}
		// presentationTimeUs holds the wall-clock time in ms at which the input was queued
		int decodeTime = (int) (System.currentTimeMillis() - bufferInfo.presentationTimeUs);

		// The difference is the decode time in ms: input queued at T and output at T+35 gives 35.
		dataSource.collectDecodeTime(decodeTime);
		if (_renderedFirstFrame) {
			_renderedFirstFrame = false;
			player.renderedFirstFrame();
		}
		return true;
	}

	private void renderOutputBuffer(MediaCodec codec, int bufferIndex, long presentationTimeUs) {
		TraceUtil.beginSection("releaseOutputBuffer");
		codec.releaseOutputBuffer(bufferIndex, true);
		TraceUtil.endSection();
	}

	@TargetApi(21)
	private void renderOutputBufferV21(MediaCodec codec, int bufferIndex, long presentationTimeUs, long releaseTimeNs) {
		TraceUtil.beginSection("releaseOutputBuffer");
		codec.releaseOutputBuffer(bufferIndex, releaseTimeNs);
		TraceUtil.endSection();
	}

}
