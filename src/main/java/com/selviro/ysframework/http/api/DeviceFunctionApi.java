/*
 * Requests a device's function set by model and address, and turns the reply into a typed
 * parameter object. The Bean deserializer receives the data as a JSON string, parses it and keeps
 * only the tbideviceParam object. getParam builds a TbideviceParam from that object on first call
 * and caches it. TbideviceParam fills its public status fields with Gson and wraps the same JSON
 * in a DeviceAuthorityData, to which every support query delegates.
 */
package com.selviro.ysframework.http.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.JsonAdapter;
import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.bean.DeviceAuthorityData;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 获取设备功能（按机器型号和设备地址），服务器不认识的设备没有数据
 */
public final class DeviceFunctionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/deviceapi/BILoadAuthDevice";
    }

    public DeviceFunctionApi(String devicemodel, String mac) {
        this.devicemodel = devicemodel;
        // Colons are stripped, so AA:BB:CC:DD:EE:FF is sent as AABBCCDDEEFF; a null address stays
        // null.
        this.deviceserialno = mac == null ? null : mac.replace(":", "");
    }

    /**
     * Fixed app name sent with every request of this type.
     */
    private final String devicesoftname = "mamak_android";
    /** 机器型号（序列号中的型号字母） */
    private final String devicemodel;
    /** 设备地址（去掉冒号） */
    private final String deviceserialno;

    /** 数据为含 tbideviceParam 的 JSON 文本（与 BleModel.getDeviceAuthority 读取的相同） */
    @JsonAdapter(Bean.Deserializer.class)
    public static final class Bean {

        /** 设备功能参数 */
        private JsonObject tbideviceParam;

        static final class Deserializer implements JsonDeserializer<Bean> {

            @Override
            public Bean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                Bean bean = new Bean();
                // The element must be a JSON string holding an object. A missing tbideviceParam
                // key leaves the field null, and getParam then returns null.
                bean.tbideviceParam = JsonParser.parseString(json.getAsString()).getAsJsonObject().getAsJsonObject("tbideviceParam");
                return bean;
            }
        }

        /**
         * transient keeps the cached wrapper out of Gson serialization and deserialization.
         */
        private transient TbideviceParam param;

        public TbideviceParam getParam() {
            // The object is built once and cached, so later calls return the same instance; while
            // tbideviceParam is null nothing is cached and every call returns null.
            if (param == null && tbideviceParam != null) {
                param = TbideviceParam.of(tbideviceParam);
            }
            return param;
        }
    }

    /**
     * 设备功能：status* 为各训练项目的类型ID，是否支持由 isSupport 判断；判断规则见 DeviceAuthorityData
     */
    public static final class TbideviceParam {

        public int statusXbkf;
        public int statusXbkfAll;
        public int statusFbkf;
        public int statusFbkfAll;
        public int statusPdjkf;
        public int statusPdjkfAll;
        public int statusYlpg;
        public int statusYlpg2;
        public int statusJdpg1;
        public int statusJdpg3;
        public int statusJdcf;
        public int statusJdknAll;
        public int statusJdknCj;
        public int statusJdknGj;
        public int statusKfqxlAll;
        public int statusYlswfkAll;
        public int statusYlswfkJd;
        public int statusYlswfkShark;
        public int statusYlswfkBear;
        public int statusYlswfkK;
        public int statusYlswfkM;
        public int statusYlswfkKM;
        public int statusYlswfkKncj;
        public int statusYlswfkKngj;
        public int statusYlswfkAll2;
        public int statusYlswfkJd2;
        public int statusYlswfkShark2;
        public int statusYlswfkBear2;
        public int statusYlswfkK2;
        public int statusYlswfkM2;
        public int statusYlswfkKM2;
        public int statusYlswfkKncj2;
        public int statusYlswfkKngj2;
        public int statusJdswfkAll;
        public int statusJdswfkK;
        public int statusJdswfkM;
        public int statusJdswfkKM;
        public int statusJdswfkG;
        public int statusJdswfkShark;
        public int statusJdswfkBear;

        private transient DeviceAuthorityData data;

        static TbideviceParam of(JsonObject json) {
            // Gson maps matching keys onto the status fields; keys not present leave those fields
            // at 0.
            TbideviceParam param = new Gson().fromJson(json, TbideviceParam.class);
            try {
                // Going through toString gives org.json the same content, so DeviceAuthorityData
                // and the Gson fields read identical data.
                param.data = new DeviceAuthorityData(new JSONObject(json.toString()));
            } catch (JSONException e) {
                // On a parse failure the wrapper is still built, with null, so the query methods
                // below always have a data object to call.
                param.data = new DeviceAuthorityData(null);
            }
            return param;
        }

        /**
         * Only instances made by of have data set, so these queries assume construction through
         * of.
         */
        public boolean isSupport(int typeId) {
            return data.isSupport(typeId);
        }

        public boolean isBattery() {
            return data.isBattery();
        }

        public boolean isVolume() {
            return data.isVolume();
        }

        public boolean isLease() {
            return data.isLease();
        }

        public boolean isInstruct() {
            return data.isInstruct();
        }

        public DeviceAuthorityData.TeasParamBean getTeasParam() {
            return data.getTeasParamBean();
        }
    }
}
