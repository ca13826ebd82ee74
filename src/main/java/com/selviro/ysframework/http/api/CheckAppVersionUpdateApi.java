/*
 * Requests the latest version record for an app or device type, keyed by the name given to the
 * constructor. The single field is the request parameter and getApi supplies the endpoint path.
 * Bean holds the parsed reply.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 检查版本更新（应用或设备固件）
 */
public class CheckAppVersionUpdateApi implements IRequestApi {

    @Override
    public String getApi() {
        return "mmk/version/IAGetTlgdevice";
    }

    /**
     * @param tlgversionsoftname 应用名称（mamak_android）或设备类型
     */
    public CheckAppVersionUpdateApi(String tlgversionsoftname) {
        this.tlgversionsoftname = tlgversionsoftname;
    }

    private final String tlgversionsoftname;

    /**
     * Getters return the parsed values unchanged; the two setters let callers overwrite the
     * version name and download address after parsing.
     */
    public static class Bean {

        /** 版本号 */
        private int tlgversionVersioncode;
        /** 版本名 */
        private String tlgversionVersionname;
        /** 是否强制更新 */
        private boolean tlgversionForceupdate;
        /** 更新内容 */
        private String tlgversionUpdatecontent;
        /** 下载地址 */
        private String tlgversionDownloadurl;

        /**
         * Gson leaves fields missing from the reply at their defaults, so this reads 0 and
         * getTlgversionForceupdate reads false when the key is absent.
         */
        public int getTlgversionVersioncode() {
            return tlgversionVersioncode;
        }

        public String getTlgversionVersionname() {
            return tlgversionVersionname;
        }

        public void setTlgversionVersionname(String tlgversionVersionname) {
            this.tlgversionVersionname = tlgversionVersionname;
        }

        public boolean getTlgversionForceupdate() {
            return tlgversionForceupdate;
        }

        public String getTlgversionUpdatecontent() {
            return tlgversionUpdatecontent;
        }

        public String getTlgversionDownloadurl() {
            return tlgversionDownloadurl;
        }

        public void setTlgversionDownloadurl(String tlgversionDownloadurl) {
            this.tlgversionDownloadurl = tlgversionDownloadurl;
        }
    }
}
