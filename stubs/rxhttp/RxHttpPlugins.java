// Stand-in for rxhttp.RxHttpPlugins (RxHttp), written for the app's setup (base.BaseApp
// initNetwork): RxHttpPlugins.init(okHttpClient).setDefaultDomain(host). Every RxHttp request
// goes through that client; relative URLs are resolved against that host (what RxHttp's
// @DefaultDomain does in the library).
package rxhttp;

import okhttp3.OkHttpClient;

public final class RxHttpPlugins {

    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private static volatile OkHttpClient sClient;
    private static volatile String sDomain = "";

    private RxHttpPlugins() {}

    public static RxHttpPlugins init(OkHttpClient client) {
        sClient = client;
        return INSTANCE;
    }

    /** Host relative URLs are appended to, e.g. "https://host:port/". */
    public RxHttpPlugins setDefaultDomain(String domain) {
        sDomain = domain == null ? "" : domain;
        return this;
    }

    public static OkHttpClient getOkHttpClient() {
        // Without init this stub throws, while RxHttp builds and uses a default OkHttpClient
        // instead.
        if (sClient == null) {
            throw new IllegalStateException("RxHttpPlugins.init(okHttpClient) has not been called");
        }
        return sClient;
    }

    public static String getDefaultDomain() {
        return sDomain;
    }
}
