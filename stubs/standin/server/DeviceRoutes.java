/*
 * Stand-in server paths of the app's device area: the functions (authority) of a device by its model letter
 * and address (the stand-in device of standin.device.TherapyDevice is the one it knows), the device connect records,
 * the drill command uploads, and the OTA host's version.txt with the firmware files it names.
 * Part of the stand-in backend (see StandInServer).
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.device.TherapyDevice;

public final class DeviceRoutes {

    /** The functions of each device the server knows, by model letter and address without ':'. */
    private static final Map<String, JsonObject> DEVICES = new ConcurrentHashMap<>();
    /** The connect records the app saved. */
    private static final List<Map<String, String>> CONNECT_RECORDS = new CopyOnWriteArrayList<>();
    /** The drill commands the app uploaded, by record code. */
    private static final Map<String, List<String>> COMMANDS = new ConcurrentHashMap<>();
    /** The OTA host's files (version.txt, firmware), by path. */
    private static final Map<String, String> OTA_FILES = new ConcurrentHashMap<>();

    private static StandInServer sServer;

    private DeviceRoutes() {}

    static void register(StandInServer server) {
        sServer = server;
        if (DEVICES.isEmpty()) {
            putDevice(String.valueOf(TherapyDevice.MODEL), TherapyDevice.MAC, standInDeviceFunctions());
        }
        if (OTA_FILES.isEmpty()) {
            // the stand-in device is model 'e' (key 460): the host offers a newer firmware than it reports (1.0.2)
            putFirmware("hwapp", "460", "1.0.3", "M460_V1.0.3.bin", "M460 firmware 1.0.3\n");
            putFirmware("beta/hwapp", "460", "1.0.4", "M460_V1.0.4_beta.bin", "M460 firmware 1.0.4 beta\n");
        }

        // BleUtils (DeviceFunctionApi) and BleModel.getDeviceAuthority: the data is a JSON text holding tbideviceParam;
        // an unknown device gets no data
        server.route("mmk/deviceapi/BILoadAuthDevice", request -> {
            JsonObject functions = DEVICES.get(key(request.string("devicemodel"), request.string("deviceserialno")));
            if (functions == null) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.add("tbideviceParam", functions);
            return StandInServer.GSON.toJson(data);
        });

        server.route("mmk/tlgdeviceeapi/BISaveTlgdevice", request -> {
            Map<String, String> record = new LinkedHashMap<>();
            record.put("devicemodel", request.string("devicemodel"));
            record.put("devicename", request.string("devicename"));
            record.put("deviceserialno", request.string("deviceserialno"));
            CONNECT_RECORDS.add(record);
            return null;
        });

        server.route("mmk/recordapi/BISetDocmentInStruct", request -> {
            String code = request.string("docmentrecordcode");
            if (code == null) {
                throw new StandInServer.ApiError(400, "记录编号为空");
            }
            COMMANDS.computeIfAbsent(code, k -> new CopyOnWriteArrayList<>()).add(request.string("docmentrecordinstructparam"));
            return null;
        });

        for (String path : OTA_FILES.keySet()) {
            routeOtaFile(path);
        }
    }

    private static void routeOtaFile(String path) {
        sServer.route(path, request -> new StandInServer.Raw(OTA_FILES.get(path)));
    }

    /**
     * The stand-in device's functions: the status fields name each drill's type id, a type id's value says whether
     * it is supported (1), not supported (0) or hidden (-1); then the device's features.
     */
    private static JsonObject standInDeviceFunctions() {
        JsonObject json = new JsonObject();
        Object[][] statuses = {
                {"statusXbkf", 2001}, {"statusXbkfAll", 2001}, {"statusFbkf", 2101}, {"statusFbkfAll", 2101},
                {"statusPdjkf", 2201}, {"statusPdjkfAll", 2201},
                {"statusYlpg", 1001}, {"statusYlpg2", 1002}, {"statusJdpg1", 1101}, {"statusJdpg3", 1102},
                {"statusJdcf", 3401}, {"statusJdknAll", 3300}, {"statusJdknCj", 3301}, {"statusJdknGj", 3302},
                {"statusKfqxlAll", 3000},
                {"statusYlswfkAll", 3100}, {"statusYlswfkJd", 3101}, {"statusYlswfkShark", 3103},
                {"statusYlswfkBear", 3104}, {"statusYlswfkK", 3105}, {"statusYlswfkM", 3106}, {"statusYlswfkKM", 3107},
                {"statusYlswfkKncj", 3108}, {"statusYlswfkKngj", 3109},
                {"statusYlswfkAll2", 3500}, {"statusYlswfkJd2", 3501}, {"statusYlswfkShark2", 3503},
                {"statusYlswfkBear2", 3504}, {"statusYlswfkK2", 3505}, {"statusYlswfkM2", 3506},
                {"statusYlswfkKM2", 3507}, {"statusYlswfkKncj2", 3508}, {"statusYlswfkKngj2", 3509},
                {"statusJdswfkAll", 3200}, {"statusJdswfkK", 3201}, {"statusJdswfkM", 3202}, {"statusJdswfkKM", 3203},
                {"statusJdswfkG", 3204}, {"statusJdswfkShark", 3205}, {"statusJdswfkBear", 3206},
        };
        for (Object[] status : statuses) {
            json.addProperty((String) status[0], (Integer) status[1]);
            // this device has the pelvic-floor drills, not the advanced pressure biofeedback (35xx)
            int typeId = (Integer) status[1];
            json.addProperty(String.valueOf(typeId), typeId / 100 == 35 ? 0 : 1);
        }
        json.addProperty("isBattery", 1);
        json.addProperty("isVolume", 1);
        json.addProperty("isBrightness", 1);
        json.addProperty("isProjectExplain", 1);
        json.addProperty("isInstruct", 1);
        json.addProperty("isLease", 0);
        return json;
    }

    private static String key(String model, String serialNo) {
        return model + "/" + (serialNo == null ? "" : serialNo.replace(":", "").toUpperCase(java.util.Locale.ROOT));
    }

    /** Makes a device known with its functions (the JSON of tbideviceParam). */
    public static void putDevice(String model, String mac, JsonObject functions) {
        DEVICES.put(key(model, mac), functions);
    }

    /**
     * Puts a firmware file on the OTA host under folder ("hwapp" or "beta/hwapp") and names it in that folder's
     * version.txt for the device key (key=version;keyFILE=file;).
     */
    public static void putFirmware(String folder, String deviceKey, String version, String fileName, String content) {
        OTA_FILES.put(folder + "/" + fileName, content);
        StringBuilder text = new StringBuilder();
        Map<String, String> entries = new LinkedHashMap<>();
        String old = OTA_FILES.get(folder + "/version.txt");
        if (old != null) {
            for (String pair : old.split(";")) {
                String[] kv = pair.split("=");
                if (kv.length >= 2) {
                    entries.put(kv[0].trim(), kv[1].trim());
                }
            }
        }
        entries.put(deviceKey, version);
        entries.put(deviceKey + "FILE", fileName);
        entries.forEach((k, v) -> text.append(k).append('=').append(v).append(';'));
        OTA_FILES.put(folder + "/version.txt", text.toString());
        if (sServer != null) {
            routeOtaFile(folder + "/version.txt");
            routeOtaFile(folder + "/" + fileName);
        }
    }

    public static List<Map<String, String>> getConnectRecords() {
        return new ArrayList<>(CONNECT_RECORDS);
    }

    public static List<String> getUploadedCommands(String recordCode) {
        return new ArrayList<>(COMMANDS.getOrDefault(recordCode, List.of()));
    }
}
