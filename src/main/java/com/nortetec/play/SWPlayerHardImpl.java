/*
 * Plays a stream from a DataSource through MediaCodec renderers, with all decoding and renderer
 * changes handled by messages on a HandlerThread that each instance owns. setDataSource and
 * setDisplay take effect only before start. start launches the data source, creates the thread and
 * handler, and arms a no-video watchdog. Stream-change callbacks from the data source post
 * messages that create the audio and video renderers; creating the video renderer starts a
 * self-rescheduling decode loop that feeds frames to it. stop posts a stop message, waits on the
 * shared lock for the handler thread to clear started (at most about three seconds), then stops
 * the renderers.
 */
package com.nortetec.play;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nortetec.play.util.HandlerUtils;

public class SWPlayerHardImpl extends SWPlayer {
	private static final String TAG = "SWPlayerHardImpl-j";
	private static final int PLAYER_STOP = 1;
	private static final int PLAYER_AUDIOSTREAM_CHANGED = 10;
	private static final int PLAYER_VIDOESTREAM_START = 11;
	private static final int PLAYER_VIDOESTREAM_STOP = 12;
	private static final int PLAYER_DECODING = 20;
	private static final int PLAYER_RENDERED_FIRSTFRAME = 30;
	private static final int PLAYER_CHECK_NO_VIDEO = 40;
	private MediaCodecRenderer mAudioRenderer = null;
	private MediaCodecRenderer mVideoRenderer = null;
	/**
	 * Holds a frame the video renderer refused, so the next decode pass retries it before popping
	 * a new frame.
	 */
	private DecoderInputBuffer mUnDecodeBuffer = new DecoderInputBuffer(null);
	private DecoderInputBuffer mInputBuffer = new DecoderInputBuffer(null);
	private OnAVStreamChangedListener mOnAVStreamChangedListener = new OnAVStreamChangedListener();
	private HandlerThread mThread = null;
	private Handler mHandler = null;
	/**
	 * Stays true until the first PLAYER_RENDERED_FIRSTFRAME is handled; until then size changes
	 * are not reported, because onRenderedFirstFrame carries the size.
	 */
	private boolean mRenderedFirstFrame = true;
	/**
	 * Time of the last frame handed to the video renderer, read by the PLAYER_CHECK_NO_VIDEO
	 * watchdog.
	 */
	private long mLastDecodeVideoTime = 0;
	public static final int WAIT_OUTPUT_BUFFER = 10000;

	public SWPlayerHardImpl(Context activity) {
		mActivity = activity;
		mId = SWRuntime.getInstance().genId();
		SWLog.i(TAG, "id:" + mId + ", new SWPlayerHardImpl");
	}

	/**
	 * Runs on the handler thread, one pass per PLAYER_DECODING message, and posts the next pass
	 * itself.
	 */
	private void onDecode() {
		if (!started) {
			return;
		}
		int result;
		// Next pass delay: 1 ms normally, 10 ms when the renderer refuses input, 20 ms after an
		// exception.
		int delayMillis = 1;
		do {
			// 每次去取出解码的buff
			if (mUnDecodeBuffer.haveData()) {
				mInputBuffer.copyFrom(mUnDecodeBuffer);
				mUnDecodeBuffer.reset();
				result = 1;
			} else {
				result = mDataSource.popVideoFrame(mInputBuffer, 10);
				// A negative result ends the loop with no further message; zero means nothing was
				// popped and the next pass follows after 1 ms.
				if(result < 0) {
					return;
				}
			}

			if (result > 0) {
				try {
					if (mInputBuffer != null) {
						mInputBuffer.data = Util.addH264Heads(mInputBuffer.data);
					}
					// Set before feeding, so a refused frame still counts as video activity for
					// the watchdog.
					mLastDecodeVideoTime = System.currentTimeMillis();
					if (!mVideoRenderer.feedInputBuffer(mInputBuffer)) {
						// The frame is kept for the next pass instead of being dropped.
						mUnDecodeBuffer.copyFrom(mInputBuffer);
						delayMillis = 10;
					}
				} catch (Exception e) {
					SWLog.e(TAG, "id:" + mId + ", onDeocde, Exception:" + e.toString());
					// 出现异常，重置状态。否则，每次放入待解的帧就会被丢弃
					mUnDecodeBuffer.reset();
					delayMillis = 20;
				}
			}
			HandlerUtils.sendEmptyMessageDelayed(mHandler, PLAYER_DECODING, delayMillis);
		} while (false);
	}

	@Override
	public void audioPauseResume(boolean resume) {
		super.audioPauseResume(resume);
		if (mAudioRenderer != null) {
			if (resume) {
				mAudioRenderer.resume();
			} else {
				mAudioRenderer.pause();
			}
		}
	}

	@Override
	public SWVideoDisplay detachDisplay() {
		SWVideoDisplay surfaceView = mSurfaceView;
		if (surfaceView != null) {
			surfaceView.resetVideoSize(0, 0);
			surfaceView.detach(mId);
			mSurfaceView = null;
		}
		SWLog.i(TAG, "id:" + mId + ", detachDisplay.");
		return surfaceView;
	}

	@Override
	public void pause() {
		if (mAudioRenderer != null) {
			mAudioRenderer.pause();
		}
		if (mVideoRenderer != null) {
			mVideoRenderer.pause();
		}
		// The watchdog is removed while paused; resume arms it again with a full timeout.
		HandlerUtils.removeMessages(mHandler, PLAYER_CHECK_NO_VIDEO);
	}

	@Override
	public void release() {
		if (mDataSource != null) {
			mDataSource.release();
			mDataSource.setOnAudioStreamChangedListener(null);
			mDataSource.setOnVideoStreamChangedListener(null);
			mDataSource = null;
		}
		if (mSurfaceView != null) {
			mSurfaceView.release();
			mSurfaceView = null;
		}
		if (mHandler != null) {
			// Pending decode and watchdog messages are dropped before the thread quits.
			HandlerUtils.removeCallbacksAndMessages(mHandler, null);
			mHandler = null;
		}
		if (mThread != null) {
			mThread.quit();
			mThread = null;
		}
		this.mOnAVStreamChangedListener = null;
		SWLog.i(TAG, "id:" + mId + ", release.");
	}

	/**
	 * Posted to the handler thread so the first-frame callback runs there, not on the caller's
	 * thread.
	 */
	void renderedFirstFrame() {
		HandlerUtils.sendEmptyMessage(mHandler, PLAYER_RENDERED_FIRSTFRAME);
	}

	@Override
	public void resume() {
		if (mAudioRenderer != null) {
			mAudioRenderer.resume();
		}
		if (mVideoRenderer != null) {
			mVideoRenderer.resume();
		}
		HandlerUtils.removeMessages(mHandler, PLAYER_CHECK_NO_VIDEO);
		HandlerUtils.sendEmptyMessageDelayed(mHandler, PLAYER_CHECK_NO_VIDEO, Util.getNoVideoDataTimeout());
	}

	@Override
	public void setDataSource(DataSource dataSource) {
		synchronized (lock) {
			// Ignored once started, so the source cannot be swapped under a running decode loop.
			if (!started) {
				mDataSource = dataSource;
				dataSource.setOnAudioStreamChangedListener(mOnAVStreamChangedListener);
				dataSource.setOnVideoStreamChangedListener(mOnAVStreamChangedListener);
				mDataSource.setId(mId);
			}
		}
	}

	@Override
	public void setDisplay(SWVideoDisplay surfaceView) {
		synchronized (lock) {
			if (!started) {
				if (surfaceView != null) {
					mSurfaceView = surfaceView;
					surfaceView.init(2, mId);
				} else {
					SWLog.e(TAG, "id:" + mId + ", Display is null, attach fail");
				}
			}
		}
	}

	@Override
	public int start() {
		synchronized (lock) {
			if (started) {
				// A second start returns 0 and changes nothing; a missing source or display
				// returns -1. Otherwise the data source's result is returned, and the thread
				// starts even if that result is negative.
				return 0;
			}
			if (mDataSource != null && mSurfaceView != null) {
				SWLog.i(TAG, "id:" + mId + ", start");
				int ret = mDataSource.start();
				mSurfaceView.setKeyEventHandler(mDataSource.getKeyEventHandler());
				mThread = new HandlerThread("SWPlayerHardImpl_" + mId);
				mThread.start();
				mHandler = new PlayerHandler(mThread.getLooper());
				// A new run reports its own first frame and feeds nothing left from the last one.
				mRenderedFirstFrame = true;
				mUnDecodeBuffer.reset();
				started = true;
				// The watchdog counts from start, so a stream that never sends video times out
				// after one full timeout.
				mLastDecodeVideoTime = System.currentTimeMillis();
				HandlerUtils.sendEmptyMessageDelayed(mHandler, PLAYER_CHECK_NO_VIDEO, Util.getNoVideoDataTimeout());
				return ret;
			}
			return -1;
		}
	}

	@Override
	public void stop() {
		synchronized (lock) {
			if (!started) {
				return;
			}
			if (mSurfaceView != null) {
				mSurfaceView.setKeyEventHandler(null);
			}
			// PLAYER_STOP is queued behind pending messages; the handler thread clears started
			// when it reaches it.
			HandlerUtils.sendEmptyMessage(mHandler, PLAYER_STOP);
			if (mDataSource != null) {
				mDataSource.stop();
			}
			if (mHandler != null) {
				long start = System.currentTimeMillis();
				// Polls every 10 ms, releasing the lock while waiting; after 3000 ms started is
				// forced to false so stop cannot hang.
				while (started) {
					try {
						lock.wait(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (start + 3000 < System.currentTimeMillis())
						started = false;
				}
			}
			// The thread quits only after the handler has stopped processing, or after the
			// timeout.
			mThread.quit();
			if (mAudioRenderer != null) {
				mAudioRenderer.stop();
				mAudioRenderer = null;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (mVideoRenderer != null) {
				mVideoRenderer.stop();
				mVideoRenderer = null;
			}
		}
		SWLog.i(TAG, "id:" + mId + ", stop.");
	}

	private class PlayerHandler extends Handler {

		public PlayerHandler(Looper looper) {
			super(looper);
		}


		@Override
		public void handleMessage(Message msg) {

			// Once started is false, every message is ignored, including queued decode passes,
			// which ends the loop.
			if (!started)
				return;

			switch (msg.what) {
				case PLAYER_DECODING:
					onDecode();
					break;
				case PLAYER_VIDOESTREAM_START:
					SWLog.i(TAG, "id:" + mId + ", PLAYER_VIDOESTREAM_START");
					// If the surface is not ready yet, the message is reposted every 10 ms with
					// the same width and height.
					if (mSurfaceView != null && mSurfaceView.getSurface() != null) {
						// The renderer is created only once per stream; later start messages only
						// check for a size change.
						if (mVideoRenderer == null) {
							mVideoRenderer = new MediaCodecVideoRenderer(SWPlayerHardImpl.this);
							mVideoRenderer.setId(mId);
							mVideoRenderer.setSurface(mSurfaceView.getSurface());
							mVideoRenderer.start(mDataSource);
							HandlerUtils.sendEmptyMessage(mHandler, PLAYER_DECODING);
						}
						if (mSurfaceView != null && mSurfaceView.isVideoSizeChanged(msg.arg1, msg.arg2)) {
							// Before the first frame is rendered, size changes are not passed on.
							if (!mRenderedFirstFrame && mOnVideoSizeChangedListener != null) {
								mOnVideoSizeChangedListener.onVideoSizeChanged(SWPlayerHardImpl.this, msg.arg1, msg.arg2);
							}
						}

					} else {
						Message newMsg = HandlerUtils.obtainMessage(mHandler, PLAYER_VIDOESTREAM_START, msg.arg1, msg.arg2);
						HandlerUtils.sendMessageDelayed(mHandler, newMsg, 10);
					}
					break;
				case PLAYER_VIDOESTREAM_STOP:
					SWLog.i(TAG, "id:" + mId + ", PLAYER_VIDOESTREAM_STOP");
					if (mVideoRenderer != null) {
						mVideoRenderer.stop();
						mVideoRenderer = null;
					}
					// Removing pending decode messages stops the loop for this stream.
					HandlerUtils.removeMessages(mHandler, PLAYER_DECODING);
					break;
				case PLAYER_AUDIOSTREAM_CHANGED:
					SWLog.i(TAG, "id:" + mId + ", PLAYER_AUDIOSTREAM_CHANGED");
					if (mAudioRenderer == null) {
						mAudioRenderer = new MediaCodecAudioRenderer();
						mAudioRenderer.setId(mId);
						mAudioRenderer.start(mDataSource);
					}
					break;
				case PLAYER_STOP:
					started = false;
					break;
				case PLAYER_RENDERED_FIRSTFRAME:
					// Only the first report after start reaches the listener; start sets the flag
					// again.
					if (mRenderedFirstFrame) {
						mRenderedFirstFrame = false;
						if (mOnVideoSizeChangedListener != null) {
							Format format = mDataSource.getVideoFormat();
							// In mouse mode, one controller input is sent to the data source
							// before the first-frame callback.
							if (Util.isUseMouse()) {
								mDataSource.sendInputGameController(0, 0, 22, 0, 0, -10000, -10000, 0, 0);
							}
							mOnVideoSizeChangedListener.onRenderedFirstFrame(SWPlayerHardImpl.this, format.width, format.height);

						}
					}
					break;
				case PLAYER_CHECK_NO_VIDEO:
					// Example: a timeout of 5000 ms with the last feed 3000 ms ago reschedules the
					// check in 2000 ms; at 5000 ms or more a listener of type SWDataSourceListener
					// gets onDisconnected(10010) and the check is not rescheduled.
					long currentTime = System.currentTimeMillis();
					long time = currentTime - mLastDecodeVideoTime;
					long timeout = Util.getNoVideoDataTimeout();
					if (time >= timeout && mOnVideoSizeChangedListener != null && mOnVideoSizeChangedListener instanceof SWDataSourceListener) {
						SWDataSourceListener listener = (SWDataSourceListener) mOnVideoSizeChangedListener;
						Log.e(TAG, "no video data timeout: " + timeout);
						listener.onDisconnected(10010);
						return;
					}
					// If the timeout has passed but the listener is not a SWDataSourceListener,
					// neither branch reschedules, so the watchdog stops.
					if (timeout > time) {
						HandlerUtils.sendEmptyMessageDelayed(mHandler, PLAYER_CHECK_NO_VIDEO, timeout - time);
					}
					break;
				default:
					super.handleMessage(msg);
			}
		}
	}
	private class OnAVStreamChangedListener
			implements DataSource.OnVideoStreamChangedListener, DataSource.OnAudioStreamChangedListener {

		@Override
		public void onVideoStreamChanged(DataSource dataSource, int width, int height) {
			// Before start or after release there is no handler, and the event is dropped.
			if (mHandler != null) {
				Message msg = HandlerUtils.obtainMessage(mHandler, PLAYER_VIDOESTREAM_START, width, height);
				HandlerUtils.sendMessageDelayed(mHandler, msg, 0);
			}
		}

		@Override
		public void onAudioStreamChanged(DataSource dataSource) {
			HandlerUtils.sendEmptyMessageDelayed(mHandler, PLAYER_AUDIOSTREAM_CHANGED, 5);
		}

		@Override
		public void onScreenRotation(DataSource dataSource, int type) {
			// With an activity context the orientation is set directly; otherwise the listener is
			// told and handles it.
			if (mActivity != null) {
				ScreenHelper.setScreenOrientation(mActivity, type);
			} else if (mOnVideoSizeChangedListener != null) {
				mOnVideoSizeChangedListener.onScreenRotation(SWPlayerHardImpl.this, type);
			}
		}
	}

}
