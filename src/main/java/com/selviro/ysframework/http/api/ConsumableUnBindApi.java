/*
 * Describes the unbind-consumable request for one barcode, with the same user, source and device
 * fields as the bind request; only the path from getApi differs.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.http.kfq.KfqHttpData;
import com.selviro.ysframework.other.UserSPUtils;
import com.selviro.ysframework.utils.MMKVTools;

/**
 * 解绑耗材 mmk/dboapi/DeleteUserConsumable
 */
public class ConsumableUnBindApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/dboapi/DeleteUserConsumable";
    }

    public ConsumableUnBindApi(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Captured at construction from stored user info, before the constructor assigns barcode.
     */
    private final String usercode = UserSPUtils.readUserInfo(false).getPersonphone();

    private final String softname = "mamak_android";

    private final String organcode = "degas";
    private final String platcode = "0";

    private final String device = MMKVTools.INSTANCE.getDeviceType();

    private final String barcode;

    /**
     * Empty, so the response exposes only the KfqHttpData fields.
     */
    public static class Bean extends KfqHttpData {
    }

}
