package app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elreno.cloud.home.UploadFileActivity;

public class UrlHandler {
    /**
     * Returns true only when the URL was handled; a null URL and any unmatched URL give false.
     */
    public static boolean handleUrl(Context context , String url){
        if (url == null) {
            return false;
        }
        if (url.startsWith("weixin://")) {
            try {
                Intent intentWx = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intentWx);
                intentWx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ((Activity)context).finish();
                return true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        }
        if (url.startsWith("mqqapi://")){
            try {
                Intent intentQq = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intentQq.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentQq);
                ((Activity)context).finish();
                return true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
            }
        }
        Uri uri=Uri.parse(url);
        if("cloudmobile".equals(uri.getScheme())){
            if("uploadDevice".equals(uri.getAuthority())){
                // The deviceId query parameter may be null when the link omits it.
                UploadFileActivity.start(context, uri.getQueryParameter("deviceId"));
                return  true;
            }
        }
        return false;
    }
}
