/*
 * Describes the request that loads the current user's consumables; it takes no arguments, and
 * every value is either fixed or read from stored user and device data when the object is created.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.UserSPUtils;
import com.selviro.ysframework.utils.MMKVTools;

/**
 * 加载耗材 mmk/dboapi/LoadUserConsumable
 */
public class ConsumableListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/dboapi/LoadUserConsumable";
    }

    public ConsumableListApi() {

    }

    /**
     * Read once during construction, so an instance keeps the user it was created for.
     */
    private final String usercode = UserSPUtils.readUserInfo(false).getPersonphone();

    private final String softname = "mamak_android";

    private final String organcode = "degas";
    private final String platcode = "0";

    private final String device = MMKVTools.INSTANCE.getDeviceType();

}
