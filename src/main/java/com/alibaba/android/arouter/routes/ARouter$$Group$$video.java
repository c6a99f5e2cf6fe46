/*
 * Fills the map the caller passes in with three activity routes of the video group, each keyed by
 * its own path, so a lookup by path returns that path's RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elreno.video.MobileActivity;
import com.elreno.video.VideoBActivity;
import com.elreno.video.rtc.CallActivity;

import java.util.Map;

public class ARouter$$Group$$video implements IRouteGroup{
    public ARouter$$Group$$video(){}

    public void loadInto(Map<String,RouteMeta> atlas){
        // Each put uses a distinct path as its key, so none of the three entries replaces another.
        atlas.put("/video/baidu_mobile",RouteMeta.build(RouteType.ACTIVITY,VideoBActivity.class,"/video/baidu_mobile","video",null,-1,Integer.MIN_VALUE));
        atlas.put("/video/mobile",RouteMeta.build(RouteType.ACTIVITY,MobileActivity.class,"/video/mobile","video",null,-1,Integer.MIN_VALUE));
        atlas.put("/video/rtc_mobile",RouteMeta.build(RouteType.ACTIVITY,CallActivity.class,"/video/rtc_mobile","video",null,-1,Integer.MIN_VALUE));
    }
}
