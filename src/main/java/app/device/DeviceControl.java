/*
 * Runs one cloud-device play session on Android. acquirePhone stores the activity, container id
 * and result listener, then initialises the play SDK. The SDK's init callback posts message 1 to a
 * main-looper handler, which builds the view and player and then, through a background executor,
 * posts message 2 to start playback. Player events arrive in the inner PlayListener, which passes
 * them on to the result, status, control, sensor and custom-data listeners. stopPlay and
 * requestRelease stop the player and post message 3, so teardown runs on the main thread after any
 * start messages already queued, while a timer stops the player when the game's remaining time
 * runs out.
 */
package app.device;

import util.DebugLog;
import util.ElapsedTimer;
import util.NetworkUtils;
import util.UiExecutor;
import app.base.AppExecutors;
import stats.LatencyTracker;
import query.QueryParser;
import action.ActionType;
import config.SdkConfig;
import device.DeviceManager;
import com.yd.yunapp.gameboxlib.GamepadKey;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.nortetec.play.MCISdkView;
import com.nortetec.play.PlayInitListener;
import com.nortetec.play.PlaySdkManager;
import com.nortetec.play.SWDataSourceListener;
import com.nortetec.play.SWPlayInfo;
import com.nortetec.play.SWPlayer;
import com.nortetec.play.log.MCILog;
import com.yd.yunapp.gameboxlib.impl.model.DeviceInfo;
import com.yd.yunapp.gameboxlib.impl.model.DeviceToken;
import com.yd.yunapp.gameboxlib.impl.model.GameInfoInner;
import com.yd.yunapp.gameboxlib.impl.model.GameQualityInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceControl extends DeviceControlBase {
	/**
	 * Chooses the no-video timeout in setPlayMode; the value 2 also makes onConnected report
	 * success before any frame is rendered.
	 */
	private int playMode = 0;
	protected DeviceInfo deviceInfo;
	private Context context;
	private boolean gameStarted = false;
	private DeviceToken token;
	private CountdownListener countdownListener;
	private CustomDataListener customDataListener;
	private ElapsedTimer elapsedTimer;
	private SensorListener sensorListener;
	/**
	 * Compared with milliseconds left in reportRemainingTime; zero or less lets every countdown
	 * report through.
	 */
	private int warnThreshold = 0;
	private GameInfoInner gameInfo;
	private long startTime;
	/**
	 * Set at the start of release, so isReleased reads true even when release returns early
	 * because the session is queued.
	 */
	private AtomicBoolean released = new AtomicBoolean(false);
	/**
	 * While true, acquirePhone rejects with -1008 and release skips teardown; volatile because it
	 * is read from SDK callback and main threads.
	 */
	private volatile boolean inQueue = false;
	/**
	 * These three stay null unless set, and configurePlayer only passes non-null values, leaving
	 * the SDK defaults otherwise.
	 */
	private Boolean forcePortrait;
	private Boolean useCloudMouse;
	private Integer adjustCloudMouse;

	/**
	 * Passed to the player at start whenever it is not null, so the default 0 is applied too.
	 */
	private Integer autoControlVideoQuality = 0;
	private GameQualityInfo gameQualityInfo;
	private List<GameQualityInfo> gameQualityInfos;
	private Boolean debugEnabled = true;
	private DeviceInfo.DeviceType deviceType = DeviceInfo.DeviceType.PHONE;

	private boolean useActivityContext = true;
	private ControlCallback controlCallback;
	private StatusListener statusListener;
	private ActionListener<String> callback;
	private LatencyTracker latencyTracker;

	private Timer timer;
	private MCISdkView sdkView;
	private Activity activity;
	private PlaySdkManager playManager;
	private PlayListener playListener;
	private ViewGroup container;
	/**
	 * Applied at start when greater than -1, so the default 0 is sent unless a negative value is
	 * stored.
	 */
	private int defaultRotation;
	/**
	 * Both default to 0 and reach the player only when both are positive.
	 */
	private long foregroundNoOpsTimeOut;
	private long backgroundNoOpsTimeOut;
	private int containerId;
	/**
	 * Bound to the main looper, so init, start and release run on the UI thread one at a time, in
	 * the order their messages were posted.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initPlayer();
				break;
			case 2:
				// A release that ran first (stopPlay right after acquirePhone) left no player to start.
				if (playManager == null) {
					break;
				}
				if (foregroundNoOpsTimeOut > 0
						&& backgroundNoOpsTimeOut > 0) {
					playManager.setNoOpsTimeOut(foregroundNoOpsTimeOut, backgroundNoOpsTimeOut);
				}
				if (debugEnabled) {
					MCILog.addLogSwitchTypes("14");
					MCILog.addLogSwitchTypes("20");
				}
				if (autoControlVideoQuality != null) {
					playManager
							.setAutoControlVideoQuality(autoControlVideoQuality);
				}
				if (defaultRotation > -1) {
					playManager.setDefaultRotation(defaultRotation);
				}
				playManager.setBusinessType(2);
				playManager.start();
				break;
			case 3:
				if (msg.obj == null) {
					release(null);
				} else {
					release((HashMap<String, Object>) msg.obj);
				}
				break;
			case 4:
				reportRemainingTime();
				break;
			}
		}
	};

	/**
	 * The gameInfo and token are passed on with play mode 0.
	 */
	public DeviceControl(Context context, GameInfoInner gameInfo, DeviceInfo deviceInfo, String token) {
		this(context, gameInfo,  deviceInfo, token, 0);
	}

	public DeviceControl(Context context, DeviceInfo deviceInfo) {
		// An empty GameInfoInner and a null token make initToken fall back to the device's own
		// JSON.
		this(context,  new GameInfoInner(), deviceInfo, null);
	}

	public DeviceControl(Context context, GameInfoInner gameInfo, DeviceInfo deviceInfo,
						  String token, int playMode) {
		this.context = context;
		this.deviceInfo = deviceInfo;
		this.startTime = System.currentTimeMillis();
		this.gameInfo = gameInfo;

		new DeviceManager(this.context);
		this.playMode = playMode;
		// Runs last because initToken reads the gameInfo and deviceInfo fields assigned above.
		this.initToken(token);
	}

	@Override
	public String getTokenJson() {
		return DeviceToken.buildJson(token);
	}

	@Override
	public boolean isReleased() {
		return released.get();
	}

	@Override
	public void setSensorListener(SensorListener listener) {
		this.sensorListener = listener;
	}

	@Override
	public void setControlCallback(ControlCallback callback) {
		this.controlCallback = callback;
	}

	@Override
	public void copyToRemote(byte[] data) {
		if (playManager != null && data != null) {
			// 末尾追加结束符 0
			byte[] buffer = Arrays.copyOf(data, data.length + 1);
			buffer[data.length] = 0;
			playManager.copyToRemote(buffer);
		}
	}

	/**
	 * Builds the token from the game's gid, when present, and the given string; an empty or null
	 * string is replaced by deviceInfo.buildJson().
	 */
	private void initToken(String token) {
		this.token = new DeviceToken();
		if (gameInfo != null) {
			this.token.setGid(gameInfo.getGid());
		}

		if (TextUtils.isEmpty(token)) {
			this.token.setToken(deviceInfo.buildJson());
		} else {
			this.token.setToken(token);
		}
	}

	/**
	 * Runs from message 1 after a successful SDK init. Without a live activity or a container
	 * found by containerId no player is made, but the expiry timer is still scheduled.
	 */
	private void initPlayer() {
		DebugLog.debug("DeviceControl", "DeviceControl doInit");
		latencyTracker = new LatencyTracker();
		playListener = new PlayListener();
		if (activity != null && !activity.isFinishing()) {
			container = activity.findViewById(containerId);
			if (container != null) {
				// The SDK view is created and added only once; a later init reuses it.
				if (sdkView == null) {
					sdkView = new MCISdkView(activity);
					container.addView(sdkView);
				}

				configurePlayer();

				// The start message is posted from another thread, so playback starts in a later
				// main-thread turn, after configurePlayer has finished.
				AppExecutors.getInstance().getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(2);
					}
				});
			}
		}

		timer = new Timer();
		// startTime is construction time in ms and the remaining time is in seconds: a start of
		// 1,000,000 ms with 600 s left gives 1,600,000 ms; a past date makes Timer run the task at
		// once.
		final long endTime = startTime + gameInfo.getRemainingTime() * 1000;
		DebugLog.debug("DeviceControl", "DeviceControl scheduleTimer endTime = " + new Date(endTime).toString());
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer thread and only stops the player; it does not release it.
				if (playManager != null) {
					playManager.stop();
				}
				timer.cancel();
			}
		}, new Date(endTime));
	}

	/**
	 * Runs from message 3 on the main thread. After it, playManager is null, so start messages are
	 * skipped and the send methods with null checks do nothing.
	 */
	private void release(HashMap<String, Object> params) {
		DebugLog.debug("DeviceControl", "DeviceControl doRelease");
		released.set(true);
		if (inQueue) {
			// 在队列中
			return;
		}

		// Clearing the activity also keeps a later no-ops timeout from finishing it.
		activity = null;
		if (playManager != null) {
			playManager.release();
			playManager = null;
		}
		customDataListener = null;
		countdownListener = null;
		playListener = null;
		if (sdkView != null && container != null) {
			container.removeView(sdkView);
		}

		if (timer != null)
			timer.cancel();

		if (latencyTracker != null) {
			latencyTracker.reset();
		}
		DebugLog.debug("DeviceControl", "stop doRelease");
		// The result listener gets 1011 once and is then dropped.
		if (callback != null) {
			callback.onResult("Release Success", 1011);
			callback = null;
		}
	}

	/**
	 * Receives the SDK's session callbacks and turns them into this class's listener calls and
	 * status codes.
	 */
	private class PlayListener extends SWDataSourceListener {

		@Override
		public void onConnected() {
			// Reports success only after an earlier first-frame success set gameStarted, or at
			// once in play mode 2.
			if (gameStarted || playMode == 2) {
				notifyPlaySuccess("", 1002);
			}
		}

		@Override
		public void onCopyFromRemote(String text) {
			if (controlCallback != null) {
				controlCallback.onCopyFromRemote(text);
			}
		}

		@Override
		public void onCopyToRemoteRes(int result) {
			if (controlCallback != null) {
				controlCallback.onCopyToRemoteResult(result);
			}
		}

		@Override
		public void onDisconnected(int errCode) {
			DebugLog.debug("DeviceControl", "onDisconnected--errcode-->" + errCode);
			if (errCode == 10010 && statusListener != null) {
				statusListener.onFatalError(8002);
			}
			// Offline, the listener gets -1002 instead of the SDK's code.
			if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
				callback.onResult(null, -1002);
				return;
			}
			callback.onResult("", errCode);
		}

		@Override
		public void onOutputBright(float brightness) {
			if (controlCallback != null) {
				controlCallback.onOutputBright(brightness);
			}
		}

		/**
		 * Missing keys read as 0 through optInt. Listener calls move to the UI thread, and JSON
		 * that will not parse is only printed.
		 */
		@Override
		public void onPlayInfo(String info) {
			DebugLog.debug("DeviceControl", "onPlayInfo = " + info);
			try {
				JSONObject jsonObject = new JSONObject(info);
				final int rtt = jsonObject.optInt("rtt");
				final int bitrate = jsonObject.optInt("videoBitrate");
				UiExecutor.post(new Runnable() {
					@Override
					public void run() {
						if (controlCallback != null) {
							if (latencyTracker != null && latencyTracker.isActive()) {
								latencyTracker.record(rtt);
							}
							if (controlCallback != null) {
								controlCallback.onPlayStats(rtt, bitrate);
								controlCallback.onPlayInfo(info);
							}
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReconnecting(int retry, int errCode) {
			DebugLog.debug("DeviceControl", "onReconnecting---errcode->" + errCode);
			if (statusListener != null) {
				// Only 196628 gives 3004; codes strictly between 262145 and 262276, or 262293,
				// 262294 and 65539, give 3003; e.g. 262145 itself gives no status.
				if (errCode == 196628) {
					statusListener.onStatus(3004);
				} else if (errCode > 262145 && errCode < 262276 || errCode == 262293
						|| errCode == 262294 || errCode == 65539) {
					statusListener.onStatus(3003);
				}
			}
		}

		@Override
		public void onVideoSizeChanged(int width, int height) {
			DebugLog.debug("DeviceControl",
					"onVideoSizeChanged = " + width + "  height = " + height);
			if (controlCallback != null) {
				controlCallback.onVideoSizeChanged(width, height);
			}
		}

		/**
		 * The first rendered frame sends status 3001, then reports success 1001 and marks the game
		 * started.
		 */
		@Override
		public void onRenderedFirstFrame(final SWPlayer swplayer,
				int surfaceWidth, int surfaceHeight) {
			DebugLog.debug(
					"DeviceControl",
					"RedFingerSDKListener onReceiverBuffer, timeused = "
							+ elapsedTimer);
			if (statusListener != null)
				statusListener.onStatus(3001);
			notifyPlaySuccess("Play Success", 1001);
		}

		@Override
		public void onScreenRotation(SWPlayer swplayer, int rotation) {
			if (statusListener != null) {
				// Rotation 0 maps to 30050 and any other value to 30051.
				if (rotation == 0) {
					statusListener.onStatus(30050);
				} else {
					statusListener.onStatus(30051);
				}
			}
			DebugLog.debug("DeviceControl", "rotation = " + rotation);
			if (controlCallback != null) {
				controlCallback.onScreenRotation(rotation);
			}
		}

		@Override
		public void onSensorInput(int sensorType, int state) {
			DebugLog.debug("DeviceControl", "onSensorInput = " + sensorType + "  state = " + state);
			if (sensorListener != null) {
				sensorListener.onSensorInput(sensorType, state);
			}
		}

		/**
		 * After fatal error 8001, the activity is finished on the UI thread unless the control
		 * callback returns true; with no control callback nothing is finished.
		 */
		@Override
		public void onTimeOut(int type, long timeout) {
			if (statusListener != null) {
				statusListener.onFatalError(8001);
			}
			UiExecutor.post(new Runnable() {
				@Override
				public void run() {
					DebugLog.debug("DeviceControl", "NoOpsTimeOut---type" + type + "--timeout----" + timeout);
					if (controlCallback != null && !controlCallback.onNoOpsTimeout(type, timeout)
							&& activity != null && !activity.isFinishing()) {
						activity.finish();
					}
				}
			});
		}

		@Override
		public void onTransparentMsg(int mainType, int type, int subType,
				String msg, String extra) {
			DebugLog.debug("DeviceControl", "onTransparentMsg = " + extra + "  height = " + msg);
			// mainType 231 carries query-style data and 232 carries a code in type; other main
			// types are ignored.
			if (mainType == 231) {
				/**
				 * 透明通道发来的数据在为2的格式下，数据内容为action=data & 分隔。若不是这个格式，解析后会为空
				 */
				if (subType == 2) {
					Map<String, String> map = QueryParser.parse(msg);
					// A subtype-2 message that does not parse as key/value pairs is Base64-decoded
					// and handed over as raw bytes.
					if (map == null || map.isEmpty()) {
						try {
							byte[] val = Base64.decode(msg, Base64.DEFAULT);
							customDataListener.onRawData(val);
							return;
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
					}
					String action = map.get("action");
					if (!TextUtils.isEmpty(action)) {
						try {
							// An action name with no matching ActionType throws in valueOf, which
							// is caught and printed.
							ActionType actionType = ActionType.valueOf(action);
							switch (actionType) {
							case CLIENT_AUTH:
								if (customDataListener != null) {
									customDataListener.onLoginRequest();
								}
								break;
							case CLOUD_LOGIN:
								if (customDataListener != null) {
									customDataListener.onLoginRequest();
								}
								break;
							case CUSTOM_DATA:
								if (customDataListener != null) {
									customDataListener.onCustomData(map);
								}
								break;
							default:
								if (customDataListener != null) {
									customDataListener.onOtherAction(map);
								}
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (mainType == 232) {
				if (customDataListener != null) {
					customDataListener.onCustomCode(type);
				}
			}
		}

		/**
		 * These control notifications are received but ignored.
		 */
		@Override
		public void onControlAuthChangeNotify(int value) {
		}

		@Override
		public void onControlQueryAuthReq(int value) {
		}

		@Override
		public void onControlTime(int value) {
		}

		@Override
		public void onControlUserCount(int value) {
		}

		@Override
		public void onControlVideo(int value, int extra) {
		}
	}

	/**
	 * Milliseconds left are the remaining seconds times 1000 minus time since construction: 600 s
	 * with 590,000 ms gone leaves 10,000 ms, reported as 10 s. Division truncates, and the value
	 * goes negative after expiry.
	 */
	private void reportRemainingTime() {
		long leftTime = gameInfo.getRemainingTime() * 1000
				- (System.currentTimeMillis() - startTime);
		if (leftTime <= warnThreshold || warnThreshold <= 0) {
			if (countdownListener != null)
				countdownListener.onCountdown((int) (leftTime / 1000));
		}
	}

	/**
	 * Can run more than once per session, since both the first frame and onConnected call it;
	 * setting gameStarted lets later reconnects report success too.
	 */
	private void notifyPlaySuccess(String content, int errorCode) {
		DebugLog.info(
				"DeviceControl",
				String.format("onGamePlayingSuccess() totalTime %s ",
						elapsedTimer.toString()));
		gameStarted = true;
		latencyTracker.onPlaySuccess();
		callback.onResult(content, errorCode);
	}

	/**
	 * Sends a down event then an up event for one key press.
	 */
	public void sendKeyClick(int keyCode) {
		playManager.sendKeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		playManager.sendKeyEvent(KeyEvent.ACTION_UP, keyCode);
	}

	@Override
	public void setDebugEnabled(boolean enabled) {
		this.debugEnabled = enabled;
	}

	/** Seconds without input before the session ends: in the foreground, and in the background. */
	public void setNoOpsTimeOut(long foregroundTimeOut, long backgroundTimeOut) {
		this.foregroundNoOpsTimeOut = foregroundTimeOut;
		this.backgroundNoOpsTimeOut = backgroundTimeOut;
	}

	@Override
	public void sendSensorData(int type, int frameType, byte[] data) {
		if (playManager != null) {
			switch (type) {
			case PlaySdkManager.SENSOR_TYPE_FRONT_VIDEO:
			case PlaySdkManager.SENSOR_TYPE_BACK_VIDEO:
				playManager.sendAVData(PlaySdkManager.SENSOR_TYPE_BACK_VIDEO, frameType, data);
				break;
			case PlaySdkManager.SENSOR_TYPE_AUDIO:
				playManager.sendAVData(PlaySdkManager.SENSOR_TYPE_AUDIO, frameType, data);
				break;
			}
		}
	}

	@Override
	public void sendGamepadKey(GamepadKey key) {
		// Menu, back and home become full clicks with fixed key codes; any other key sends only a
		// down event with its own code.
		if (key != null) {
			if (key == GamepadKey.GAMEPAD_MENU) {
				sendKeyClick(139);
			} else if (key == GamepadKey.GAMEPAD_BACK) {
				sendKeyClick(158);
			} else if (key == GamepadKey.GAMEPAD_HOME) {
				sendKeyClick(172);
			} else {
				playManager.sendKeyEvent(KeyEvent.ACTION_DOWN, key.getCode());
			}
		}
	}

	/**
	 * 清晰度设置
	 */
	@Override
	public void setGameQualityInfo(GameQualityInfo level) {
		// A null level is ignored; otherwise it is stored for configurePlayer and applied at once
		// if a player exists.
		if (level != null) {
			gameQualityInfo = level;
			if (playManager != null) {
				playManager.setVideoLevel(level.toVideoLevel());
			}
		}
	}

	/**
	 * 清晰度设置
	 */
	@Override
	public void setGameQualityInfos(List<GameQualityInfo> levels) {
		// Used only when no single level is set, and only when configurePlayer runs.
		gameQualityInfos = levels;
	}

	@Override
	public void acquirePhone(Activity activity,
			final int containerId, ActionListener<String> callback) {
		// A queued session is rejected with -1008 and nothing is stored.
		if (inQueue) {
			callback.onResult("waiting device queue", -1008);
		} else {
			this.activity = activity;
			this.containerId = containerId;
			this.callback = callback;
			DebugLog.debugf("DeviceControl", "startAcquirePhone() mAcquireDeviceRequested = %b", Boolean.TRUE);
			// Timing starts here and is logged when play succeeds.
			elapsedTimer = new ElapsedTimer();
			initSdk();
		}
	}

	/**
	 * context must be an Application, since it is cast. Init success posts message 1, and failure
	 * reports -1006 to the listener.
	 */
	private void initSdk() {
		if (debugEnabled) {
			DebugLog.debug("DeviceControl", "initSDK() ");
			String logPath = Environment.getExternalStorageDirectory().getPath() + "/Redfinger/Log";
			CloudSdk.getInstance(context).setLogPath(logPath);
		}
		System.currentTimeMillis();
		// An empty app key is passed as null.
		String customId = CloudSdk.getInstance(context).getAppKey();
		PlayInitListener initListener = new PlayInitListener() {
			@Override
			public void initCallBack(int errCode, String errMsg) {
				if (errCode == 0) {
					handler.sendEmptyMessage(1);
				} else {
					callback.onResult("SDK init failed", -1006);
				}
			}
		};

		PlaySdkManager.init((Application) context,  null, 1, debugEnabled, initListener,
				"https://cloud-control.example", SdkConfig.ACCESS_KEY_ID, SdkConfig.ACCESS_KEY_SECRET,
				android.os.Process.is64Bit(), TextUtils.isEmpty(customId) ? null : customId);
	}

	@Override
	public void stopPlay() {
		requestRelease(null);
	}

	/**
	 * The player stops at once on the caller's thread, while teardown waits for message 3 on the
	 * main thread.
	 */
	public void requestRelease(HashMap<String, Object> bundle) {
		if (playManager != null) {
			playManager.stop();
		}
		Message msg = Message.obtain();
		msg.obj = bundle;
		msg.what = 3;
		handler.sendMessage(msg);
	}

	/**
	 * The session JSON carries the device id, result code 0 and the device token parsed as JSON.
	 * If that token will not parse, the exception is caught and setParams is skipped, leaving a
	 * player without parameters.
	 */
	private void configurePlayer() {
		if (useActivityContext) {
			playManager = new PlaySdkManager(activity, false);
		} else {
			playManager = new PlaySdkManager(null, false);
		}

		if (forcePortrait != null) {
			playManager.setForcePortrait(forcePortrait);
		}
		if (useCloudMouse != null) {
			playManager.setUseCloudMouse(useCloudMouse);
		}
		if (adjustCloudMouse != null) {
			playManager.setAdjustCloudMouse(adjustCloudMouse);
		}
		JSONObject tokenJson = new JSONObject();
		try {
			final String gameName;
			// Game-type devices launch the demo package name instead of the regular one.
			if (deviceType == DeviceInfo.DeviceType.GAME) {
				gameName = gameInfo.getDemoPkgName();
			} else {
				gameName = gameInfo.getPkgName();
			}
			tokenJson.put("padCode", deviceInfo.getDeviceId());
			tokenJson.put("resultCode", 0);
			tokenJson.put("resultInfo", new JSONObject(deviceInfo.getToken()));
			// A single chosen level wins; otherwise the stored list, or the device's own list,
			// becomes the selectable levels.
			if (gameQualityInfo != null) {
				playManager.setVideoLevel(gameQualityInfo.toVideoLevel());
			} else {
				if (gameQualityInfos != null) {
					deviceInfo.setGameQualityInfos(gameQualityInfos);
				}
				if (deviceInfo.getGameQualityInfos() != null && deviceInfo.getGameQualityInfos().size() > 0) {
					SWPlayInfo.VideoLevel[] levels = new SWPlayInfo.VideoLevel[deviceInfo.getGameQualityInfos().size()];
					for (int i = 0; i < deviceInfo.getGameQualityInfos().size(); i++) {
						levels[i] = deviceInfo.getGameQualityInfos().get(i).toVideoLevel();
					}
					playManager.setVideoLevels(levels);
				}
			}
			// Applies the mode's timeout to the newly created player.
			setPlayMode(playMode);
			String tokenInfo = tokenJson.toString();
			playManager.setParams(tokenInfo, gameName, 1, 0, sdkView,
					playListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mode 2 allows 3 hours without video data, and mode 1 and every other mode allow 30 s. The
	 * mode is stored even without a player and applied when one is configured.
	 */
	public void setPlayMode(int playMode) {
		if (playManager != null) {
			switch (playMode) {
			case 1:
				playManager.setNoVideoDataTimeout(30 * 1000);
				break;
			case 2:
				playManager.setNoVideoDataTimeout(10800 * 1000);
				break;
			default:
				playManager.setNoVideoDataTimeout(30 * 1000);
				break;
			}
		}
		this.playMode = playMode;
	}

}
