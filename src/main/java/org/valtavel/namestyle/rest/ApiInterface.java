/*
 * Declares the Retrofit GET on getPackageList, parsed into MyApps.
 */
package org.valtavel.namestyle.rest;

import org.valtavel.namestyle.model.MyApps;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    @GET("getPackageList")
    Call<MyApps> getMyAppsList();

}
