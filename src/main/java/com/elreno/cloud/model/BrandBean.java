/*
 * One brand from the brand catalogue: its name and its models, each carrying the mobileModel
 * string shown in the picker.
 */
package com.elreno.cloud.model;

import java.util.List;

public class BrandBean {

    private String brandName;
    private int id;
    private List<ModelBean> model;

    public String getBrandName() {
        return brandName;
    }


    public List<ModelBean> getModel() {
        return model;
    }



    public static class ModelBean {

        public String mobileModel;

    }
}
