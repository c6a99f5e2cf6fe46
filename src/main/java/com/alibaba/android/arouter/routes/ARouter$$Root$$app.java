/*
 * Maps the group name file to the group class whose loadInto adds that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot{
    public ARouter$$Root$$app(){}

    public void loadInto(Map<String,Class<? extends IRouteGroup>>routes){
        routes.put("file",ARouter$$Group$$file.class);
    }
}
