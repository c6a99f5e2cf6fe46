/*
 * Asks a server whether a native library is current, downloads and unpacks it when the stored MD5
 * differs or the .so is missing, then loads it with System.load and reports the result through
 * PlayInitListener. The public checkLib stores per-call state, starts a HandlerThread and builds
 * the signed, DES-encrypted request in checkLib(boolean). That request is posted as
 * HANDLER_CHECK_LIB, and the check, download, MD5 check, unzip and load then run one after another
 * on that thread. The stored MD5 in SharedPreferences and the static isLoadSoSuccesses flag
 * outlive a single call, so a later call in the same process returns at once after a successful
 * load.
 */
package com.nortetec.play.so;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.nortetec.play.PlayInitListener;
import com.nortetec.play.log.MCILog;
import com.nortetec.play.util.EncryDES;
import com.nortetec.play.util.HandlerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.检测是动态库是否加载，如果已加载，不再重复加载
 * 2.检测并下载动态库，封装了网络请求和返回结果的解析
 *
 */

public class HandlerNetworkRequest {

    /**
     * Set by the public checkLib and used for SharedPreferences and getDir, so the private methods
     * must not run before that call.
     */
    private Context mContext;
    private PlayInitListener mListener;
    /**
     * Bound to mHandlerThread's looper; every network, file and load step after the first request
     * is queued through it.
     */
    private Handler mHandlerDownload;
    /**
     * Chooses originType in the request body; startInit sets it to false after a failed load so
     * that the repeat request asks for the 32-bit library.
     */
    private Boolean mUsing64BitLib;

    /**
     * Directory name passed to getDir; the zip and the extracted .so both live in this one private
     * directory.
     */
    private static final String RED_FINGER_LIB_PATH = "mciSdk";
    private static final String RED_FINGER_LIB_SO = "libmci.so";
    private static final String RED_FINGER_LIB_ZIP = "libmci.zip";
    /**
     * Preferences file whose RED_FINGER_SP_LIB_MD5 key holds the MD5 of the last zip that passed
     * verification.
     */
    private static final String RED_FINGER_SP_NAME = "com.nortetec.play.so.HandlerNetworkRequest.params";
    private static final String RED_FINGER_SP_LIB_MD5 = "libMD5";

    private static final String CHECK_LIB_URL_PATH = "/command/control/checkControlSo.html";

    /**
     * Fixed values placed in the signed parameter map; the two ORIGIN_TYPE values go into the
     * encrypted body, picked by the bit-width flag.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final String NONCE = "123";
    private static final String AUTH_VER = "2";
    private static final String ORIGIN_TYPE32 = "132";    //32bit
    private static final String ORIGIN_TYPE64 = "164";    //64bit
    private static final String SDK_VERSION = "3.0.9";

    private static final int CODE_DOWNLOAD_ERROR = 0;
    private static final int HANDLER_CHECK_LIB = 1;
    private static final int HANDLER_DOWNLOAD_LIB = 2;
    /**
     * 0x4e20 is 20000, used in milliseconds as both connect and read timeout; 0x5000 is 20480
     * bytes per download read.
     */
    private static final int TIME_OUT = 0x4e20;
    private static final int BUFFER_SIZE = 0x5000;
    /**
     * Number of POST attempts made by checkLib(String, String) before the failure is reported.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * Pause in milliseconds before repeating the check for the 32-bit library after a failed
     * 64-bit load.
     */
    private static final long LOAD_SO_SLEEP_TIME = 200;
    /**
     * Static, so it is shared by all instances; it is set only after System.load succeeds and
     * nothing here resets it.
     */
    private static boolean isLoadSoSuccesses = false;

    /**
     * Taken from zipAddress in the check response; it stays null when that key is absent, which
     * the download message reports as -10.
     */
    private String mDlUrl;
    private String mHostUrl;
    //服务器给出的库的MD5
    private String mServerMd5;
    //请求参数
    private String mArgs;

    private File mLibZipFile;
    private File mLibSoFile;
    private HandlerThread mHandlerThread;

    /**
     * Runs on the worker thread, up to three POSTs of args to hostUrl; the first 200 hands the
     * body to handleCheckLibResult and stops. Other statuses or exceptions keep the last error
     * text, and after the last attempt the listener gets 10005 with it. For status codes of 400
     * and above getInputStream throws, so those attempts end with the -4 text rather than the
     * status text.
     */
    private void checkLib(String hostUrl, String args){
        String errMsg = null;
        for (int i = RETRY_COUNT; i > 0; i--){
            MCILog.d(MCILog.LOG_LOAD_SO, "httpRequest hostUrl: " + hostUrl);
            try{
                URL dataUrl = new URL(hostUrl);
                HttpURLConnection conn = (HttpURLConnection) dataUrl.openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                // The body is the form string from map2String, while device id and app key travel
                // in the query string of hostUrl.
                os.write(args.getBytes("UTF-8"));
                os.flush();
                os.close();
                int responseCode = conn.getResponseCode();
                String content = stream2String(conn.getInputStream());
                if (responseCode == 200) {
                    handleCheckLibResult(content);
                    return;
                }
                errMsg = "errCode：" + responseCode + ", info: " + content;

            } catch (Exception e){
                e.printStackTrace();
                errMsg = "errCode：-4, info: " + e.getMessage();
            }
        }
        if (mListener != null) {
            mListener.initCallBack(10005, errMsg);
        }
    }

    /**
     * Success means resultCode 0, with resultInfo read as the server MD5. A match with the stored
     * MD5 and an existing .so loads at once; otherwise the server MD5 and zip URL are kept and a
     * download is queued. A missing or nonzero resultCode gives -12, and unparsable JSON gives -5.
     */
    private void handleCheckLibResult(String content){
        String errMsg;
        MCILog.d(MCILog.LOG_LOAD_SO, "handercheckLibResult contents: " + content);
        try {
            JSONObject json = new JSONObject(content);
            if (json.has("resultCode")) {
                int resultCode = json.getInt("resultCode");
                if (resultCode == 0) {
                    String md5 = json.getString("resultInfo");
                    SharedPreferences preferences = mContext.getSharedPreferences(RED_FINGER_SP_NAME, Context.MODE_PRIVATE);
                    String libMd5 = preferences.getString(RED_FINGER_SP_LIB_MD5, "");
                    MCILog.d(MCILog.LOG_LOAD_SO, "handlerCheckLibResult md5:" + md5 + ", libMd5: " + libMd5);
                    // The file checks matter because startInit deletes the .so after a failed load
                    // while the stored MD5 may still match, and without them a missing library
                    // would be loaded.
                    if (libMd5.equals(md5) && mLibSoFile.exists() && mLibSoFile.isFile()) {
                        //开始初始化so
                        startInit();
                    } else {
                        //下载so文件
                        mServerMd5 = md5;
                        mDlUrl = getZipUrl(json);
                        HandlerUtils.sendEmptyMessage(mHandlerDownload, HANDLER_DOWNLOAD_LIB);
                    }
                    return;
                }
            }
            errMsg = "errCode：-12, info: " + content;
            if (mListener != null) {
                mListener.initCallBack(10005, errMsg);
            }

        }catch (JSONException e){
            e.printStackTrace();
            errMsg = "errCode：-5, info: " + e.getMessage();
            if (mListener != null) {
                mListener.initCallBack(10005, errMsg);
            }
        }

    }

    /**
     * Returns null when zipAddress is absent or cannot be read, so callers must expect null.
     */
    private String getZipUrl(JSONObject json){
        String zipUrl = null;
        if (json.has("zipAddress")){
            try {
                zipUrl = json.getString("zipAddress");
            } catch (JSONException e) {
                e.printStackTrace();
                MCILog.d(MCILog.LOG_LOAD_SO, "getZipUrl parse url failed!");
            }
        }
        return zipUrl;
    }

    /**
     * Joins all lines without separators using the default charset. A read error returns what was
     * read so far, and the reader is closed in every case.
     */
    private static String stream2String(InputStream input){
        if (input == null) return null;
        BufferedReader read = new BufferedReader(new InputStreamReader(input));
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = read.readLine()) != null){
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                read.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }
    /**
     * TreeMap iterates in key order, so the string is stable. For this request it is
     * appkey=…&auth_ver=2&bodyParams=…&nonce=123&s=…, with "&" only between pairs.
     */
    private String map2String(TreeMap<String, String> map){
        if (map == null) return null;
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String, String> entry = it.next();
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
            if (it.hasNext()){
                builder.append("&");
            }
        }
        return builder.toString();
    }

    /**
     * Sends a GET, the default method, to the zip URL; a non-200 status gives -6. On 200 it
     * replaces any old zip, makes sure the parent directory exists, streams the body in
     * BUFFER_SIZE chunks, then calls handleDownload.
     */
    private void startDownLoad(String stringUrl) {
        InputStream is = null;
        FileOutputStream fos = null;
        String errMsg = null;

        try {
            URL url = new URL(stringUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            int code = connection.getResponseCode();

            if (HttpURLConnection.HTTP_OK != code) {
                errMsg = "errCode：-6, info: download error, responseCode: " + code;
            } else {

                // The old zip is removed before writing so that only bytes from this response are
                // hashed and unpacked.
                if (mLibZipFile.exists()) {
                    mLibZipFile.delete();
                }

                File parentFile = mLibZipFile.getParentFile();
                if (parentFile != null && !parentFile.exists()){
                    parentFile.mkdirs();
                }

                fos = new FileOutputStream(mLibZipFile);
                is = connection.getInputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int len = 0;
                while ((len = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    fos.write(buffer, 0, len);
                }
                handleDownload();
                // Returning skips the error callback below, because handleDownload reports its own
                // outcomes; the finally block still closes both streams.
                return;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            errMsg = "errCode：-7, info: " + e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            errMsg = "errCode：-8, info: " + e.getMessage();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only on a non-200 status or an exception, so errMsg has been set by then.
        if (mListener != null){
            mListener.initCallBack(10005, errMsg);
        }
    }

    /**
     * A zip whose MD5 differs from mServerMd5 is deleted and reported as -13 without touching the
     * stored value. On a match the MD5 is stored before unpacking, so if unzip fails and the .so
     * is absent, the next check still downloads again because of the file test in
     * handleCheckLibResult.
     */
    private void handleDownload(){
        //校验并存储MD5：与服务器的值不符的包不解压、不加载
        String libMd5 = EncryDES.getMd5(mLibZipFile, "MD5");
        if (!libMd5.equals(mServerMd5)) {
            mLibZipFile.delete();
            if (mListener != null){
                mListener.initCallBack(10005, "errCode：-13, info: md5 mismatch");
            }
            return;
        }
        SharedPreferences preferences = mContext.getSharedPreferences(RED_FINGER_SP_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(RED_FINGER_SP_LIB_MD5, libMd5).apply();

        if (upZipFile(mLibZipFile, mLibSoFile.getParent())){
            startInit();
        } else {
            String errMsg = "errCode：-9, info: 解压更新包失败!";
            if (mListener != null){
                mListener.initCallBack(10005, errMsg);
            }
        }
    }

    /**
     * Returns 0 at once if a library is already loaded and -3 for an empty host, both on the
     * caller's thread. Otherwise it keeps the arguments, builds the check URL and starts the
     * worker. Example: hostUrl "h", deviceId "d1", appKey "k" give
     * "h/command/control/checkControlSo.html?dc=d1&sc=k".
     */
    public void checkLib(String hostUrl, String deviceId, String appKey, boolean isUsing64BitLib, Context context, PlayInitListener listener){

        if (isLoadSoSuccesses){
            MCILog.d(MCILog.LOG_LOAD_SO, "checkLib so is loaded");
            if (listener != null) {
                listener.initCallBack(0, "Already initialized!");
            }
            return;
        }

        if (TextUtils.isEmpty(hostUrl)) {
            if (listener != null) {
                listener.initCallBack(10005, "errCode：-3, info: hostUrl is null");
            }
            return;
        }

        mContext = context;
        this.mUsing64BitLib = isUsing64BitLib;
        mHostUrl = hostUrl + CHECK_LIB_URL_PATH + "?dc=" + deviceId + "&sc=" + appKey;
        mListener = listener;

        // getDir creates the private directory if needed, so both files share one existing parent.
        mLibZipFile = new File(mContext.getDir(RED_FINGER_LIB_PATH, Context.MODE_PRIVATE).getAbsoluteFile(), RED_FINGER_LIB_ZIP) ;
        mLibSoFile = new File(mContext.getDir(RED_FINGER_LIB_PATH, Context.MODE_PRIVATE).getAbsoluteFile(), RED_FINGER_LIB_SO) ;

        mHandlerThread = new HandlerThread("load so thread");
        mHandlerThread.start();

        // The check message uses mArgs, which checkLib(boolean) sets before posting; the download
        // message needs mDlUrl, which handleCheckLibResult sets.
        mHandlerDownload = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case HANDLER_CHECK_LIB:
                        checkLib(mHostUrl, mArgs);
                        break;
                    case HANDLER_DOWNLOAD_LIB:
                        if (!TextUtils.isEmpty(mDlUrl)) {
                            startDownLoad(mDlUrl);
                        } else {
                            if (mListener != null) {
                                mListener.initCallBack(10005, "errCode：-10, info: mDlUrl is null");
                            }
                        }
                        break;
                }
            }
        };

        // Building the request runs on the caller's thread, so -1 and -2 are reported there, while
        // every later callback comes from the load so thread.
        checkLib(mUsing64BitLib);
    }

    /**
     * Puts the fixed signing values in a sorted map, encrypts the body JSON of originType and
     * sdkVersion with EncryDES into bodyParams, and then posts the check. A JSON failure gives -1
     * and an encryption failure gives -2. startInit calls it again for the 32-bit retry, which
     * overwrites mArgs.
     */
    private void checkLib(boolean using64BitLib){
        //需要校验的参数
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appkey", APP_KEY);
        map.put("nonce", NONCE);
        map.put("auth_ver", AUTH_VER);
        map.put("s", SIGN_SECRET);

        JSONObject bodyParams = new JSONObject();
        String errMsg;
        try {
            if (using64BitLib){
                bodyParams.put("originType", ORIGIN_TYPE64);
            } else {
                bodyParams.put("originType", ORIGIN_TYPE32);
            }
            bodyParams.put("sdkVersion", SDK_VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
            errMsg = "errCode：-1, info: " + e.getMessage();
            if (mListener != null){
                mListener.initCallBack(10005, errMsg);
            }
            return;
        }
        try {
            String params = bodyParams.toString();
            //参数加密
            EncryDES des = new EncryDES();
            params = des.encrypt(params);
            map.put("bodyParams", params);
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = "errCode：-2, info: " + e.getMessage();
            if (mListener != null){
                mListener.initCallBack(10005, errMsg);
            }
            return;
        }

        mArgs = map2String(map);
        HandlerUtils.sendEmptyMessage(mHandlerDownload, HANDLER_CHECK_LIB);
    }

    /**
     * Loads the .so by absolute path; any Throwable deletes both the .so and the zip. Example: a
     * 64-bit failure waits 200 ms, sets the flag to false and repeats the whole check with
     * originType 132. The .so is now missing, so it is downloaded again. If that load also fails
     * the flag is already false, giving -11.
     */
    private void startInit(){
        MCILog.d(MCILog.LOG_LOAD_SO, "加载so");
        String errMsg;
        //加载so库
        try{
            System.load(mLibSoFile.getAbsolutePath());
        } catch(Throwable e){
            e.printStackTrace();
            mLibSoFile.delete();
            mLibZipFile.delete();
            MCILog.d(MCILog.LOG_LOAD_SO, "mUsing64BitLib :" + mUsing64BitLib);
            //64位库加载失败时，改用32位库
            if (mUsing64BitLib) {
                try {
                    Thread.sleep(LOAD_SO_SLEEP_TIME);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

                mUsing64BitLib = false;
                MCILog.d(MCILog.LOG_LOAD_SO, "reload 32bit so");
                checkLib(mUsing64BitLib);
                return;
            }

            errMsg = "errCode：-11, info: " + e.getMessage();
            //覆盖存储的MD5，下次重新下载
            SharedPreferences preferences = mContext.getSharedPreferences(RED_FINGER_SP_NAME, Context.MODE_PRIVATE);
            // Overwriting the stored MD5 keeps it from matching the server value, so the next
            // check downloads again.
            preferences.edit().putString(RED_FINGER_SP_LIB_MD5, "error md5").apply();

            if (mListener != null){
                mListener.initCallBack(10005, errMsg);
            }
            return;
        }

        MCILog.d(MCILog.LOG_LOAD_SO, "init play start");
        // Set only here, which makes later calls to the public checkLib return without any network
        // work.
        isLoadSoSuccesses = true;
        if (mListener != null){
            mListener.initCallBack(0, "加载so动态库成功！");
        }
    }

    /**
     * Extracts only the first file entry whose name contains libmci, always written as
     * folderPath/libmci.so whatever its path inside the zip, and returns true. Example: with
     * entries "arm64/libmci.so" and "readme", the first becomes libmci.so and the second is never
     * read. It returns false if no entry matches or opening, reading or writing fails.
     */
    private Boolean upZipFile(File zipFile, String folderPath ) {
        MCILog.d(MCILog.LOG_LOAD_SO, "zip文件目录:" + zipFile.getAbsolutePath());
        MCILog.d(MCILog.LOG_LOAD_SO, "解压目录:" + folderPath);
        ZipFile zf;
        try {
            zf = new ZipFile(zipFile);
        } catch (IOException e) {
            e.printStackTrace();
            MCILog.d(MCILog.LOG_LOAD_SO, "upZipFile.ZipFile:" + e.getMessage());
            return false;
        }

        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();

            if (zipEntry.isDirectory()) {
                continue;
            }

            byte[] buffer = new byte[1024];

            if (zipEntry.getName().contains("libmci")) {

                File libMciFile = new File(folderPath, RED_FINGER_LIB_SO);

                // A failed delete or createNewFile is only logged, because the FileOutputStream
                // below creates or truncates the file anyway.
                if (libMciFile.exists()) {
                    if (!libMciFile.delete()) {
                        MCILog.d(MCILog.LOG_LOAD_SO, "delete file fail:" + libMciFile.getAbsolutePath());
                    }
                }
                try {
                    libMciFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                BufferedInputStream bis;
                try {
                    bis = new BufferedInputStream(zf.getInputStream(zipEntry));
                } catch (IOException e) {
                    MCILog.d(MCILog.LOG_LOAD_SO, "upZipFile.BufferedInputStream:" + e.getMessage());
                    return false;
                }

                BufferedOutputStream bos;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(
                            libMciFile));
                } catch (FileNotFoundException e) {
                    MCILog.d(MCILog.LOG_LOAD_SO, "upZipFile.BufferedOutputStream:" + e.getMessage());
                    return false;
                }
                try {
                    int count;
                    while ((count = bis.read(buffer, 0, 1024)) != -1) {
                        bos.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    MCILog.d(MCILog.LOG_LOAD_SO, "upZipFile.write:" + e.getMessage());
                    return false;
                } finally {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                MCILog.d(MCILog.LOG_LOAD_SO, "zip2:" + libMciFile.exists() + "   fff:" + libMciFile.isFile() + "~~~" + libMciFile.getAbsolutePath());
                return true;
            }
        }

        try {
            zf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Drops queued messages and quits the looper; a step already running finishes, but with
     * mListener cleared its callbacks are skipped. isLoadSoSuccesses is left as it was.
     */
    public void release(){
        if (mHandlerDownload != null){
            mHandlerDownload.removeCallbacksAndMessages(null);
            mHandlerDownload = null;
        }
        if (mHandlerThread != null){
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        mListener = null;
    }
}
