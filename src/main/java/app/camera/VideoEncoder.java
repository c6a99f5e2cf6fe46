package app.camera;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.nortetec.play.PlaySdkManager;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import callback.FrameCallback;

/**
 * Encodes camera frames (NV21) to H.264 on its own thread and hands each unit on with its kind:
 * SPS, PPS, I or P frame (PlaySdkManager.VIDEO_ENCODEC_H264_*).
 */
public class VideoEncoder extends Thread {
	private static final String MIME = "video/avc";
	/**
	 * Holds at most 5 frames. addFrame drops a frame when the queue is full instead of blocking
	 * the caller.
	 */
	private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>(5);
	private final FrameCallback<byte[]> callback;
	private MediaCodec codec;
	private int width;
	private int height;
	private int codecWidth;
	private int codecHeight;
	private volatile boolean running = true;

	public VideoEncoder(int width, int height, FrameCallback<byte[]> callback) {
		this.width = width;
		this.height = height;
		this.callback = callback;
	}

	public void setFrameSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Makes (or remakes, when the frame size changed) the encoder for the current frame size.
	 */
	public synchronized void prepareFrame() {
		// The encoder is kept while the size is unchanged, so calling this before each frame costs
		// little.
		if (codec != null && codecWidth == width && codecHeight == height) {
			return;
		}
		releaseEncoder();
		try {
			MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			// About 3 bits per pixel each second: 1280x720 gives 2,764,800 bit/s.
			format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 3);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
			// One key frame a second, which is about every 20 frames at the rate set above.
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			codec = MediaCodec.createEncoderByType(MIME);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			// Recorded only after start succeeds. encode converts with these, not with width and
			// height, which setFrameSize may change at any time.
			codecWidth = width;
			codecHeight = height;
		} catch (Exception e) {
			e.printStackTrace();
			// After a failed setup there is no encoder, and encode drops frames until prepareFrame
			// succeeds.
			codec = null;
		}
	}

	public void addFrame(byte[] nv21) {
		frames.offer(nv21);
	}

	public void stopEncoding() {
		running = false;
	}

	public synchronized void releaseEncoder() {
		if (codec != null) {
			try {
				// If stop throws, release still runs.
				codec.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			codec.release();
			codec = null;
		}
	}

	@Override
	public void run() {
		while (running) {
			try {
				// Waits at most 100 ms, so stopEncoding takes effect within that time even when no
				// frames arrive.
				byte[] frame = frames.poll(100, TimeUnit.MILLISECONDS);
				if (frame != null) {
					encode(frame);
				}
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private synchronized void encode(byte[] nv21) {
		if (codec == null) {
			return;
		}
		// Waits up to 10 ms (the timeout is in microseconds). With no free input buffer the frame
		// is dropped, but output is still drained.
		int inIndex = codec.dequeueInputBuffer(10000);
		if (inIndex >= 0) {
			ByteBuffer in = codec.getInputBuffer(inIndex);
			byte[] nv12 = toNv12(nv21, codecWidth, codecHeight);
			in.clear();
			in.put(nv12, 0, Math.min(nv12.length, in.remaining()));
			// The presentation time is in microseconds.
			codec.queueInputBuffer(inIndex, 0, nv12.length, System.nanoTime() / 1000, 0);
		}
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		int outIndex;
		// A timeout of 0 takes only the output that is ready. Negative results, such as try-again,
		// end the loop.
		while ((outIndex = codec.dequeueOutputBuffer(info, 0)) >= 0) {
			ByteBuffer out = codec.getOutputBuffer(outIndex);
			// The data is copied out before the buffer is released, because the codec reuses the
			// buffer afterwards.
			byte[] data = new byte[info.size];
			out.position(info.offset);
			out.get(data);
			codec.releaseOutputBuffer(outIndex, false);
			if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
				// SPS and PPS come together; the PPS starts at the offset found.
				int split = YuvRotator.findPpsOffset(data);
				callback.onData(PlaySdkManager.VIDEO_ENCODEC_H264_SPS_FRAME, Arrays.copyOfRange(data, 0, split));
				callback.onData(PlaySdkManager.VIDEO_ENCODEC_H264_PPS_FRAME, Arrays.copyOfRange(data, split, data.length));
			} else if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
				callback.onData(PlaySdkManager.VIDEO_ENCODEC_H264_I_FRAME, data);
			} else {
				callback.onData(PlaySdkManager.VIDEO_ENCODEC_H264_P_FRAME, data);
			}
		}
	}

	/**
	 * NV21 (VU interleaved) to NV12 (UV interleaved).
	 */
	static byte[] toNv12(byte[] nv21, int width, int height) {
		byte[] nv12 = Arrays.copyOf(nv21, nv21.length);
		int ySize = width * height;
		// Swaps each chroma pair after the Y plane. For 4x2, bytes 8-9 and 10-11 are swapped. An
		// odd last byte stays where it is.
		for (int i = ySize; i + 1 < nv21.length; i += 2) {
			nv12[i] = nv21[i + 1];
			nv12[i + 1] = nv21[i];
		}
		return nv12;
	}
}
