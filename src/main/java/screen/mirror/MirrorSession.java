/*
 * Mirrors a remote device's screen over two WebSockets and sends local input back to it.
 * connectVideo opens the stream socket, sends its setup requests, starts a 500 ms heartbeat and
 * passes each message through PacketCodec.parseFrame to the video decoder, the audio player and
 * the landscape flag. connectControl opens the second socket, which carries the key, text,
 * bitrate, touch and screenshot packets built by PacketCodec. It also receives the screenshot
 * blocks. deviceId is set only by connectVideo, and every packet builder reads its characters, so
 * connectVideo has to run before any input method. Input sent before the control socket opens is
 * dropped, and release tears both sockets down.
 */
package screen.mirror;

import app.player.PlayerCallback;
import app.player.PlayerController;
import com.elreno.cloud.R;

import io.reactivex.rxjava3.disposables.Disposable;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.elreno.video.player.MediaCodecUtil;
import com.elreno.video.player.StreamPlayer;

import di.ApiClient;

import http.HttpClient;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.WebSocket;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.util2.ClipboardHelper;
import threading.FileHelper;
import threading.ImageSaver;
import app.util2.Logger;
import app.util2.RxSchedulers;
import app.util2.ToastNotifier;

import socket.SocketClient;
import socket.SocketObserver;

import okio.ByteString;

public class MirrorSession implements PlayerController {

    String logTag = "StreamSource";
    /**
     * Device screen size in pixels that touch coordinates are scaled to. onTouch's own width and
     * height parameters shadow these and hold the size of the local view.
     */
    int width = 720;
    int height = 1280;
    /**
     * Written on the video socket's io thread from each frame's mode and read by onTouch on the
     * input thread. When true, touch coordinates are rotated.
     */
    boolean landscape;

    /**
     * Sends the keep-alive byte on the video socket. It is replaced on each open and cancelled on
     * error, reconnect and release.
     */
    Timer heartbeatTimer;
    Disposable videoSubscription;
    Disposable controlSubscription;
    /**
     * 视频控制socket
     */
    WebSocket videoSocket;
    /**
     * 点击控制socket
     */
    WebSocket controlSocket;
    /**
     * Goes into every packet built afterwards.
     */
    String deviceId;

    /**
     * Target of the screenshot in progress. Command 10 replaces it on the caller's thread, and
     * handleFileResponse appends to it on the control socket's io thread.
     */
    File screenshotFile = null;
    PlayerCallback callback;

    public MirrorSession() {
        // Gives the shared HTTP client to the socket client, so both sockets opened later use it.
        SocketClient.getInstance().setClient(HttpClient.getInstance().getClient());
    }


    /**
     * Sends text input to the device identified by targetId.
     */
    @Override
    public void sendText(String text, String targetId) {
        // The packet is built even when no control socket is open, and it is then discarded, not
        // queued.
        byte[] bytes = PacketCodec.buildTextCommand(targetId, text);
        if (controlSocket != null) {
            controlSocket.send(new ByteString(bytes));
        }
    }

    /**
     * The argument is a command selector, in the float menu's order. Cases 3 to 6 pick bitrate levels,
     * and 10 starts a screenshot into a new timestamped file, which is later appended to block by
     * block. Any other value sends keycode -1.
     */
    @Override
    public void sendCommand(int command) {
        byte[] bytes;
        switch (command) {
            case 0:
                bytes = PacketCodec.buildKeyPacket(deviceId, KeyEvent.KEYCODE_BACK);
                break;
            case 1:
                bytes = PacketCodec.buildKeyPacket(deviceId, KeyEvent.KEYCODE_HOME);
                break;
            case 2:
                bytes = PacketCodec.buildKeyPacket(deviceId, KeyEvent.KEYCODE_APP_SWITCH);
                break;
            case 3:
                // Cases 3 to 6 pass levels 0, 3, 2 and 1. buildBitRateCommand turns these into
                // 1,638,400, 491,520, 1,392,640 and 2,785,280 bits.
                bytes = PacketCodec.buildBitRateCommand(0, deviceId);
                break;
            case 4:
                bytes = PacketCodec.buildBitRateCommand(3, deviceId);
                break;
            case 5:
                bytes = PacketCodec.buildBitRateCommand(2, deviceId);
                break;
            case 6:
                bytes = PacketCodec.buildBitRateCommand(1, deviceId);
                break;
            case 7:
                bytes = PacketCodec.buildKeyPacket(deviceId, KeyEvent.KEYCODE_VOLUME_UP);
                break;
            case 8:
                bytes = PacketCodec.buildKeyPacket(deviceId, KeyEvent.KEYCODE_VOLUME_MUTE);
                break;
            case 9:
                bytes = PacketCodec.buildKeyPacket(deviceId, KeyEvent.KEYCODE_VOLUME_DOWN);
                break;
            case 10:
                // Each screenshot gets its own file named by millisecond time. Blocks go to
                // whatever this field holds when they arrive.
                screenshotFile = FileHelper.getInstance().getFile(System.currentTimeMillis() + ".jpg");
                bytes = PacketCodec.buildScreenshotStart(deviceId);
                break;
            default:
                bytes = PacketCodec.buildKeyPacket(deviceId, -1);
                break;
        }
        if (controlSocket != null) {
            controlSocket.send(new ByteString(bytes));
        }
    }

    @Override
    public void onTouch(int width, int height, MotionEvent event) {
        Logger.log("onClick", "" + landscape);
        int pointerCount = event.getPointerCount();
        // A single pointer sends the raw MotionEvent action. The multi-pointer branch remaps it
        // through mapPointerAction.
        if (event.getPointerCount() == 1) {
            //单个点
            JsonObject jsonData = new JsonObject();
            // Scales from view size to device size, and the int cast truncates. In a 360x640 view,
            // a touch at (180, 320) becomes (360, 640) on the 720x1280 device.
            int eventX = (int) (event.getX() / width * this.width);
            int eventY = (int) (event.getY() / height * this.height);
            float x = event.getX();
            float y = event.getY();
            // Landscape turns the axes: view y scales to device x, and view x, measured from the
            // right edge, scales to device y. For a 640x360 view, (160, 90) gives eventX
            // 90/360*1280 = 320 and eventY (640-160)/640*720 = 540.
            if (landscape) {
                eventX = (int) (y / height * this.height);
                eventY = (int) ((width - x) / width * this.width);
            }
            jsonData.addProperty("action", event.getAction());
            jsonData.addProperty("count", 1);
            jsonData.addProperty("pointerId", 0);
            // Coordinates are sent as strings, while action and count are numbers.
            jsonData.addProperty("x", eventX + "");
            jsonData.addProperty("y", eventY + "");
            JsonObject jsonBody = new JsonObject();
            jsonBody.add("data", jsonData);
            jsonBody.addProperty("type", event.getAction() + "");

            byte[] bytes = PacketCodec.wrapPacket(deviceId, 0, jsonBody.toString());
            if (controlSocket != null) {
                controlSocket.send(new ByteString(bytes));
            }
        } else {
            //多个点
            for (int i = 0; i < pointerCount; i++) {
                MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
                event.getPointerCoords(i, pointerCoords);
                int eventX = (int) (pointerCoords.x / width * this.width);
                int eventY = (int) (pointerCoords.y / height * this.height);
                float x = pointerCoords.x;
                float y = pointerCoords.y;
                if (landscape) {
                    eventX = (int) (y / height * this.height);
                    eventY = (int) ((width - x) / width * this.width);
                }
                JsonObject jsonData = new JsonObject();
                // A second finger lifting (262) is sent as 1, a move as 2, and a second finger
                // landing (261) as 0.
                jsonData.addProperty("action", mapPointerAction(event.getAction()));
                jsonData.addProperty("count", pointerCount);
                jsonData.addProperty("pointerId", i);
                jsonData.addProperty("x", eventX + "");
                jsonData.addProperty("y", eventY + "");
                JsonObject jsonBody = new JsonObject();
                jsonBody.add("data", jsonData);
                jsonBody.addProperty("type", mapPointerAction(event.getAction()) + "");
                Log.d("FrameUtil", jsonBody.toString() + "---" + event.getAction());
                byte[] bytes = PacketCodec.wrapPacket(deviceId, 0, jsonBody.toString());

                if (controlSocket != null) {
                    controlSocket.send(new ByteString(bytes));
                }
            }
        }
    }

    @Override
    public void connectControl(String url) {
        // A previous control socket is closed with its subscription, so its observer stops.
        RxSchedulers.dispose(controlSubscription);
        // Callbacks run on an io thread, so controlSocket and controlSubscription are written off
        // the caller's thread.
        SocketClient.getInstance().connect(url).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SocketObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so the next connectControl or release can dispose it.
                        controlSubscription = disposable;
                    }

                    @Override
                    protected void onSocketMessage(WebSocket webSocket, ByteString message) {
                        super.onSocketMessage(webSocket, message);
                        byte[] bytes = message.toByteArray();

                        // handleFileResponse appends each block and requests the next one itself.
                        // It returns non-empty only for the closing message, so the save and the
                        // toast run once per screenshot.
                        String result = PacketCodec.handleFileResponse(bytes, webSocket, screenshotFile, deviceId);
                        if (!TextUtils.isEmpty(result)) {
                            // 截屏生成了

                            ImageSaver.save(screenshotFile,
                                    ApiClient.INSTANCE.getContext(),
                                    System.currentTimeMillis() + ".jpg",
                                    null);
                            // Socket messages arrive on an io thread; the toast needs the main thread.
                            RxSchedulers.mainThread().scheduleDirect(() -> ToastNotifier.INSTANCE.show(ApiClient.INSTANCE.getContext(), ClipboardHelper.INSTANCE.getString(R.string.screenshotSaved)));
                        }
                    }

                    @Override
                    protected void onOpen(WebSocket webSocket) {
                        super.onOpen(webSocket);
                        // Both setup packets go out before controlSocket is assigned, so input
                        // sent in the meantime is dropped instead of going ahead of them.
                        webSocket.send(ByteString.of(PacketCodec.buildPacket(deviceId, 6, new byte[]{4})));
                        webSocket.send(new ByteString(PacketCodec.buildPacket(deviceId, 6, new byte[]{64})));
                        controlSocket = webSocket;
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        // After this, input is dropped until connectControl opens a new socket.
                        if (controlSocket != null) {
                            controlSocket.close(1000, "close");
                        }
                        controlSocket = null;
                    }

                });
    }

    /**
     * The device id goes into every packet afterwards. Any previous video socket,
     * heartbeat timer and subscription are torn down first so that two streams never run at once.
     */
    @Override
    public void connectVideo(String url, String deviceId) {
        // Set before the socket opens, because onOpen's requests read it.
        this.deviceId = deviceId;
        if (videoSocket != null) {
            videoSocket.close(1000, "close");
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }

        RxSchedulers.dispose(videoSubscription);
        SocketClient.getInstance().connect(url).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SocketObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        videoSubscription = disposable;
                    }

                    @Override
                    protected void onMessage(ByteString message) {
                        super.onMessage(message);
                        byte[] data = message.toByteArray();
                        // parseFrame gives a message either video or audio, never both. mode stays
                        // -1 unless the message is a header packet.
                        PacketCodec.Frame frame = PacketCodec.parseFrame(data);
                        if (frame.videoData != null) {
                            // callback has to be set through setListener before video arrives, or
                            // this throws.
                            callback.start();
                            // The whole message, start code included, is passed to the decoder.
                            MediaCodecUtil.getInstance()
                                    .onFrame(frame.videoData, 0, frame.videoData.length);
                        }
                        if (frame.audioData != null) {
                            StreamPlayer.getInstance().playAudio(frame.audioData);
                        }
                        // 1 clears landscape and 0 sets it. Any other mode, including the -1 of
                        // ordinary video and audio frames, keeps the last setting.
                        if (frame.mode == 1) {
                            landscape = false;
                        } else if (frame.mode == 0) {
                            landscape = true;
                        }
                    }

                    @Override
                    protected void onOpen(WebSocket webSocket) {
                        super.onOpen(webSocket);
                        Logger.log(logTag, "open");
                        // Assigned before sending, so the heartbeat and the input path see the
                        // open socket.
                        videoSocket = webSocket;
                        // The video request, the init packet and the audio request go out in that
                        // order, before the heartbeat starts.
                        webSocket.send(ByteString.of(PacketCodec.buildVideoRequest(deviceId)));
                        videoSocket.send(ByteString.of(PacketCodec.buildInitPacket(deviceId)));
                        videoSocket.send(ByteString.of(PacketCodec.buildAudioRequest(deviceId)));
                        // A cancelled Timer cannot be scheduled again, so each open makes a new
                        // one. Cancelling the old one first stops a reconnect from leaving two
                        // heartbeats running.
                        if (heartbeatTimer != null) {
                            heartbeatTimer.cancel();
                        }
                        heartbeatTimer = new Timer();
                        heartbeatTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (videoSocket != null) {
                                    // Sends one 0x01 byte every 500 ms from the Timer's own
                                    // thread, starting at once. The null check covers onError
                                    // clearing the socket between ticks.
                                    videoSocket.send(ByteString.of((byte) 0x01));
                                }
                            }
                        }, 0, 500);
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        Logger.log(logTag, "onError");
                        if (heartbeatTimer != null) {
                            heartbeatTimer.cancel();
                        }
                        if (videoSocket != null) {
                            videoSocket.close(1000, "close");
                        }
                        videoSocket = null;
                    }
                });
    }

    @Override
    public void setListener(PlayerCallback playerCallback) {
        this.callback = playerCallback;
    }

    @Override
    public void release() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        // Subscriptions are disposed before the sockets close. Release uses close code 1001, while
        // reconnects and errors use 1000.
        RxSchedulers.dispose(controlSubscription);
        RxSchedulers.dispose(videoSubscription);
        if (controlSocket != null) {
            controlSocket.close(1001, "close");
        }
        if (videoSocket != null) {
            videoSocket.close(1001, "close");
        }
        controlSocket = null;
        videoSocket = null;
    }

    /**
     * Reduces MotionEvent actions to three codes: 2 for move, 1 for the listed pointer-up actions,
     * and 0 for all others, including ACTION_DOWN, ACTION_UP and each pointer-down.
     */
    int mapPointerAction(int sourceAction) {
        switch (sourceAction) {
            case MotionEvent.ACTION_MOVE:
                return 2;
            // pointer up of the first, second and third pointer
            case MotionEvent.ACTION_POINTER_UP:
            case 262:
            case 518:
                return 1;
            default:
                return 0;
        }
    }
}
