/*
 * Wraps the IWXAPI for payments and webpage sharing through a lazily created singleton. Building
 * the singleton calls isWeChatInstalled, which creates and registers the API handle as a side
 * effect and shows a toast when the app is missing. After that, pay and shareWebpage send requests
 * through that handle; shareWebpage scales the thumbnail, and sendMedia crops it to a square JPEG
 * before sending.
 */
package app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.util2.ToastNotifier;
import com.elreno.cloud.R;
import com.elreno.cloud.model.PayData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ShareSender {
    private static volatile ShareSender instance;

    /**
     * Double-checked locking on a volatile field creates the instance once; the context passed on
     * later calls is ignored.
     */
    public static ShareSender getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareSender.class) {
                if (instance == null) {
                    instance = new ShareSender(context);
                }
            }
        }
        return instance;
    }

    private IWXAPI api;

    private ShareSender() {}

    private ShareSender(Context context) {
        if (!isWeChatInstalled(context)) {
            ToastNotifier.instance.show2(context,context.getString(R.string.wechat_not_installed));

        }
    }


    /**
     * Always replaces api with a newly registered handle before checking. If the SDK reports the
     * app missing, it falls back to scanning installed packages for the package name, ignoring
     * case.
     */
    public boolean isWeChatInstalled(Context context) {
        String appId = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        if (api.isWXAppInstalled()) {
            return true;
        } else {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    String packageName = packageInfos.get(i).packageName;
                    if (packageName.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }

            return false;
        }
    }


    /**
     * Does nothing when no API handle exists; each PayReq field is copied straight from payData.
     */
    public void pay(PayData payData) {
        if (api == null) {
            return;
        }
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = payData.getPartnerid();
        request.prepayId = payData.getPrepayid();
        request.packageValue = payData.getPackage();
        request.nonceStr = payData.getNoncestr();
        request.timeStamp = payData.getTimestamp();
        request.sign = payData.getSign();
        api.sendReq(request);
    }


    public boolean shareWebpage(String url, String title, Bitmap thumb,
                                String description, int scene) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // Scaling to 150x150 makes the later square crop in compressThumb keep the whole image.
        Bitmap tBitmap = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        return sendMedia(webpage, title, tBitmap, description, scene);

    }

    /**
     * Crops the top-left square whose side is the shorter edge, encodes it as JPEG at quality 100
     * in RGB_565, and returns the bytes; for example, a 200x100 bitmap yields its left 100x100
     * region.
     */
    private byte[] compressThumb(Bitmap bitmap, boolean recycle) {


        byte[] ret;
        int dwidth;
        int dheight;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            dwidth = bitmap.getWidth();
            dheight = bitmap.getWidth();
        } else {
            dwidth = bitmap.getHeight();
            dheight = bitmap.getHeight();

        }
        //以较短边为边长创建正方形位图
        Bitmap output = Bitmap.createBitmap(dwidth,
                dheight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);

        canvas.drawBitmap(bitmap, new Rect(0, 0, dwidth, dheight), new Rect(
                0, 0, dwidth, dheight), null);

        if (recycle) {
            // When recycle is true the source bitmap must not be used by the caller afterwards.
            bitmap.recycle();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        output.compress(Bitmap.CompressFormat.JPEG, 100, baos);


        output.recycle();
        ret = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
        }
        return ret;
    }


    /**
     * Title and description are set only when they are non-null, and a null thumbnail sends no
     * thumb data. Returns the result of sendReq.
     */
    private boolean sendMedia(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumbBitmap,
                              String description, int scene) {


        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }

        if (thumbBitmap != null)
            msg.thumbData = compressThumb(thumbBitmap, true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        req.scene = scene;
        return api.sendReq(req);
    }
}
