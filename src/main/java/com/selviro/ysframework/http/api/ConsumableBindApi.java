/*
 * Describes the bind-consumable request: getApi gives the relative path and the private fields
 * carry its values. The barcode comes from the constructor, while the user code and device type
 * are read when the object is created, alongside fixed source codes.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.http.kfq.KfqHttpData;
import com.selviro.ysframework.other.UserSPUtils;
import com.selviro.ysframework.utils.MMKVTools;

/**
 * 绑定耗材 mmk/dboapi/AppendUserConsumable
 */
public class ConsumableBindApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/dboapi/AppendUserConsumable";
    }

    public ConsumableBindApi(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Field initializers run before the constructor body, so the user's phone is read once at
     * construction; a new instance is needed after the stored user changes.
     */
    private final String usercode = UserSPUtils.readUserInfo(false).getPersonphone();

    private final String softname = "mamak_android";

    private final String organcode = "degas";
    private final String platcode = "0";

    private final String device = MMKVTools.INSTANCE.getDeviceType();

    private final String barcode;

    /**
     * Adds no fields, so the response holds only what KfqHttpData defines.
     */
    public static class Bean extends KfqHttpData {

    }

}
