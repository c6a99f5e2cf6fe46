package com.nortetec.play;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Decodes the cloud phone's AAC audio to an AudioTrack. The player only pumps video, so this
 * renderer pulls its own frames from the data source on a thread of its own.
 */
public class MediaCodecAudioRenderer extends MediaCodecRenderer {
	private static final String TAG = "MediaCodecAudioRenderer-j";
	private AudioTrack audioTrack = null;
	private Thread feedThread = null;
	private volatile boolean feeding = false;

	@Override
	protected String getTAG() {
		return TAG;
	}

	@Override
	protected Format getFormat(DataSource dataSource) {
		return dataSource.getAudioFormat();
	}

	@Override
	protected void configureCodec(MediaCodec codec, Format format) {
		MediaFormat mediaFormat = MediaFormat.createAudioFormat(format.sampleMimeType, format.sampleRate, format.channelCount);
		if (format.initializationData != null) {
			setCsdBuffers(mediaFormat, format.initializationData);
		}
		codec.configure(mediaFormat, null, null, 0);
	}

	@Override
	protected int start(DataSource dataSource) {
		int ret = super.start(dataSource);
		// A non-null feedThread means a pump is already running, so a second start adds none. stop
		// clears it so a later start can create a new one.
		if (ret == 0 && feedThread == null) {
			feeding = true;
			feedThread = new Thread(() -> {
				// The buffer keeps its frame until the codec accepts it, so a busy codec delays a
				// frame instead of dropping it. With no frame, the loop waits up to 10 ms in
				// popAudioFrame, then sleeps 10 ms.
				DecoderInputBuffer buffer = new DecoderInputBuffer(null);
				while (feeding) {
					if (!buffer.haveData() && this.dataSource.popAudioFrame(buffer, 10) <= 0) {
						Util.sleep(10);
						continue;
					}
					if (feedInputBuffer(buffer)) {
						buffer.reset();
					} else {
						// No input slot was free, so the same frame is retried after 5 ms.
						Util.sleep(5);
					}
				}
			}, TAG);
			feedThread.start();
		}
		return ret;
	}

	@Override
	protected boolean processOutputBuffer(MediaCodec codec, MediaCodec.BufferInfo bufferInfo, int bufferIndex) {
		ByteBuffer output = getOutputBuffer(bufferIndex);
		// Empty outputs, and outputs that arrive before a track exists, are released without being
		// played.
		if (audioTrack != null && output != null && bufferInfo.size > 0) {
			byte[] pcm = new byte[bufferInfo.size];
			// Exactly size bytes are copied, starting at offset.
			output.position(bufferInfo.offset);
			output.get(pcm);
			audioTrack.write(pcm, 0, pcm.length);
		}
		// Every output buffer is released, even when it is not played, or the codec would run out
		// of output buffers.
		codec.releaseOutputBuffer(bufferIndex, false);
		return true;
	}

	@Override
	protected void processOutputFormat(MediaFormat format) {
		int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
		int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
		// One channel plays as mono; any other count plays as stereo.
		int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int minSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		if (audioTrack != null) {
			audioTrack.release();
		}
		// Each format change replaces the track. The buffer is at least 4096 bytes even when the
		// platform minimum is smaller.
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096), AudioTrack.MODE_STREAM);
		audioTrack.play();
	}

	@Override
	protected void stop() {
		// Because feeding is volatile, the pump sees false at its next loop check and exits.
		feeding = false;
		feedThread = null;
		super.stop();
		if (audioTrack != null) {
			audioTrack.release();
			audioTrack = null;
		}
	}
}
