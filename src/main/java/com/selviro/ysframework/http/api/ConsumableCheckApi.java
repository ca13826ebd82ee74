/*
 * Builds the check-consumable request for one barcode, with fixed source codes and the device type
 * but, unlike the bind and unbind requests, no user code. The response Bean returns the
 * consumable's count, dateTime and name.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.http.kfq.KfqHttpData;
import com.selviro.ysframework.utils.MMKVTools;

import java.io.Serializable;

/**
 * 检查耗材信息 mmk/dboapi/CheckConsumable
 */
public class ConsumableCheckApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/dboapi/CheckConsumable";
    }

    public ConsumableCheckApi(String barcode) {
        this.barcode = barcode;

    }

    private final String organcode = "degas";
    private final String platcode = "0";

    private final String softname = "mamak_android";

    private final String device = MMKVTools.INSTANCE.getDeviceType();
    private final String barcode;

    /**
     * Implements Serializable so a result can be written out with Java serialization along with
     * its KfqHttpData fields.
     */
    public static class Bean extends KfqHttpData implements Serializable {
        public int count;
        public String dateTime;
        public String name;
    }

}
