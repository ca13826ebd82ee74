/*
 * Requests the path from getApi carrying only the logged-in user's docmentidx, read from
 * LoginUtils when the object is created.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.LoginUtils;

public class LoadRuid implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/recordapi/LoadRuid";
    }

    public LoadRuid() {
    }

    private final int docmentidx = LoginUtils.readUserInfo().getDocmentidx();

}
