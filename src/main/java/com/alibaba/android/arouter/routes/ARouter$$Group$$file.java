/*
 * Registers one activity route: the key /file/upload maps to a RouteMeta for UploadFileActivity in
 * group file, added to the map the caller passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elreno.cloud.home.UploadFileActivity;

import java.util.Map;

public class ARouter$$Group$$file implements IRouteGroup{
    public ARouter$$Group$$file(){}

    public void loadInto(Map<String,RouteMeta> atlas){
        // The map key repeats the path argument, so a lookup by path finds this entry.
        atlas.put("/file/upload",RouteMeta.build(RouteType.ACTIVITY,UploadFileActivity.class,"/file/upload","file",null,-1,Integer.MIN_VALUE));
    }
}
