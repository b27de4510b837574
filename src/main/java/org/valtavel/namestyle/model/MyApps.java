/*
 * Gson model of the package-list response: a status string plus a list of app entries. Each field
 * is filled from the snake_case JSON key named in its SerializedName.
 */
package org.valtavel.namestyle.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyApps {

    /**
     * Stays null when the response lacks package_data, so callers must null-check before
     * iterating.
     */
    @SerializedName("package_data")
    @Expose
    public List<AppInfo> packageData = null;
    @SerializedName("status")
    @Expose
    public String status;

    public class AppInfo {

        @SerializedName("app_banner")
        @Expose
        public String appBanner;
        @SerializedName("app_image")
        @Expose
        public String appImage;
        @SerializedName("app_name")
        @Expose
        public String appName;
        @SerializedName("date_added")
        @Expose
        public String dateAdded;
        @SerializedName("pac_name")
        @Expose
        public String pacName;
        @SerializedName("package_id")
        @Expose
        public String packageId;

    }
}
