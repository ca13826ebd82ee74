// Stand-in for FastBle (com.clj.fastble), written from the app's calls: which devices a scan reports, and for how long.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private String[] mDeviceNames;
    private boolean mFuzzy;
    private boolean mAutoConnect;
    private long mScanTimeOut = 10000;

    public String[] getDeviceNames() {
        return mDeviceNames;
    }

    public boolean isFuzzy() {
        return mFuzzy;
    }

    public boolean isAutoConnect() {
        return mAutoConnect;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    /**
     * Whether a device of this name passes the rule: with no names every device does; otherwise
     * the name must equal one of them, or contain one of them when the rule is fuzzy.
     */
    public boolean matches(String name) {
        if (mDeviceNames == null || mDeviceNames.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String ruleName : mDeviceNames) {
            if (ruleName != null && (mFuzzy ? name.contains(ruleName) : name.equals(ruleName))) {
                return true;
            }
        }
        return false;
    }

    /**
     * FastBle's Builder can also filter by service UUIDs and by MAC; this one filters only by
     * name.
     */
    public static class Builder {

        private String[] mDeviceNames;
        private boolean mFuzzy;
        private boolean mAutoConnect;
        private long mScanTimeOut = 10000;

        public Builder setDeviceName(boolean fuzzy, String... names) {
            mFuzzy = fuzzy;
            mDeviceNames = names;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            mAutoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            mScanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mDeviceNames = mDeviceNames;
            config.mFuzzy = mFuzzy;
            config.mAutoConnect = mAutoConnect;
            config.mScanTimeOut = mScanTimeOut;
            return config;
        }
    }
}
