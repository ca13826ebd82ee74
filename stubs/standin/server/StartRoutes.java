/*
 * Stand-in server paths of the app's start area: the version check, the knowledge links (privacy policy, user
 * agreement) and the system messages. Part of the stand-in backend (see StandInServer).
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StartRoutes {

    /** The app's name in the version check (MyUtils.getAppName()). */
    public static final String APP_NAME = "mamak_android";

    /** Versions the server holds, by the name sent (the app's name or a device type). */
    private static final Map<String, Map<String, Object>> VERSIONS = new ConcurrentHashMap<>();
    /** System messages the server holds. */
    private static final List<Object> SYSTEM_MESSAGES = new CopyOnWriteArrayList<>();

    private static String serverUrl;

    private StartRoutes() {}

    static void register(StandInServer server) {
        serverUrl = server.url();
        // by default the server holds an app version newer than the app's (AppConfig: 234, 1.66.4)
        if (!VERSIONS.containsKey(APP_NAME)) {
            setVersion(APP_NAME, 235, "1.66.5", false, "修复已知问题");
        }

        server.route("mmk/version/IAGetTlgdevice", request -> {
            String name = request.string("tlgversionsoftname");
            Map<String, Object> held = name == null ? null : VERSIONS.get(name);
            if (held == null) {
                return null;
            }
            Map<String, Object> version = new LinkedHashMap<>(held);
            version.put("tlgversionDownloadurl", serverUrl + "/download/" + name + "_" + held.get("tlgversionVersionname") + ".apk");
            return version;
        });

        server.route("mmk/tbaknowledgeapi/BALoadKnowledge", request -> {
            String type = request.string("tbaknowledgetype");
            String title = knowledgeTitle(type);
            if (title == null) {
                return new ArrayList<>();
            }
            Map<String, Object> knowledge = new LinkedHashMap<>();
            knowledge.put("tbaknowledgeContent", StandInServer.GSON.toJson(List.of(serverUrl + "/knowledge/" + type)));
            List<Object> list = new ArrayList<>();
            list.add(knowledge);
            return list;
        });
        for (String type : new String[]{"11", "12"}) {
            server.route("knowledge/" + type, request ->
                    new StandInServer.Raw("<html><head><meta charset=\"utf-8\"><title>" + knowledgeTitle(type)
                            + "</title></head><body><h1>" + knowledgeTitle(type) + "</h1></body></html>"));
        }

        server.route("mmk/messageapi/BILoadSystemMessage", request -> new ArrayList<>(SYSTEM_MESSAGES));
    }

    private static String knowledgeTitle(String type) {
        if ("11".equals(type)) {
            return "隐私政策";
        }
        if ("12".equals(type)) {
            return "服务协议";
        }
        return null;
    }

    /** Sets the version the server holds for a name (the app's name or a device type). */
    public static void setVersion(String name, int versionCode, String versionName, boolean forceUpdate, String updateContent) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("tlgversionVersioncode", versionCode);
        version.put("tlgversionVersionname", versionName);
        version.put("tlgversionForceupdate", forceUpdate);
        version.put("tlgversionUpdatecontent", updateContent);
        VERSIONS.put(name, version);
    }

    /** Adds a system message (the server side writes them; the app only reads). */
    public static void addSystemMessage(Object message) {
        SYSTEM_MESSAGES.add(message);
    }
}
