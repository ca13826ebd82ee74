/*
 * Stand-in backend paths of the Records area: the record store. A drill save (vm/DrillModel.kt,
 * BISaveDocmentRecord) keeps the record as sent (the DrillSaveReq fields) under a new record code; the record
 * loads (utils/NetworkUtils.kt, LoadRecordListApi), the counts of the Records tab (LoadRecordCountApi,
 * LoadRecordListCountApi) and the kfq drill count of the user's kfq id (LoadRuid, KfqHttpUtils) all answer from those
 * records.
 * A record has a report or chart data only when its save carried them (docmentreportparam, docmentdataparam).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every route works on one in-memory list of records, and every route is synchronized on the
 * class. Only save() adds to that list. The loads filter it by the user index and by the record,
 * type or project code. The count routes tally records by project type id, using the COUNTS table
 * or the three kfq type ids. kfqDrillCount resolves its ruid through the map that loadRuid fills,
 * so for a given user loadRuid must run first; otherwise kfqDrillCount replies 401. clear()
 * empties the records and the kfq maps but leaves both counters alone, so record codes and kfq ids
 * keep rising across tests.
 */
public final class RecordRoutes {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The saved records, oldest first. */
    private static final List<JsonObject> RECORDS = new ArrayList<>();
    private static final AtomicLong NEXT_CODE = new AtomicLong(1000001);
    /** kfq service accounts: user (docmentidx) -> kfq user id, and back. */
    private static final Map<Integer, Long> KFQ_USERS = new HashMap<>();
    private static final Map<Long, Integer> KFQ_IDX = new HashMap<>();
    private static final AtomicLong NEXT_KFQ_USER = new AtomicLong(1);

    /** The Records tab's counts (LoadRecordCountApi.Bean): each count and the project type ids it counts. */
    private static final Map<String, int[]> COUNTS = new LinkedHashMap<>();

    static {
        COUNTS.put("chestcount", new int[]{2001});
        COUNTS.put("abdomencount", new int[]{2101});
        COUNTS.put("recoverycount", new int[]{2201});
        COUNTS.put("assessmentcount", new int[]{1001, 1002, 1101, 1102});
        COUNTS.put("stressbiofeedbackcount", new int[]{3101, 3105, 3106, 3107, 3108, 3109});
        COUNTS.put("stressbiofeedbackaecount", new int[]{3501, 3505, 3506, 3507, 3508, 3509});
        COUNTS.put("emgbiofeedbackcount", new int[]{3201, 3202, 3203, 3204});
        COUNTS.put("myoelectrictriggeringcount", new int[]{3401});
        COUNTS.put("urinationcount", new int[]{3301, 3302});
        COUNTS.put("trainingcount", new int[]{3101, 3105, 3106, 3107, 3108, 3109, 3501, 3505, 3506, 3507, 3508, 3509,
                3201, 3202, 3203, 3204, 3401, 3301, 3302});
        COUNTS.put("stressstagetrainingcount", new int[]{3101});
        COUNTS.put("pressurefastmusclecount", new int[]{3105});
        COUNTS.put("slowpressuremusclecount", new int[]{3106});
        COUNTS.put("stressfastslowmusclecount", new int[]{3107});
        COUNTS.put("thefirstorderofurinecontrolcount", new int[]{3108});
        COUNTS.put("highorderurinecontrolcount", new int[]{3109});
        COUNTS.put("stressstagetrainingaecount", new int[]{3501});
        COUNTS.put("pressurefastmuscleaecount", new int[]{3505});
        COUNTS.put("slowpressuremuscleaecount", new int[]{3506});
        COUNTS.put("stressfastslowmuscleaecount", new int[]{3507});
        COUNTS.put("thefirstorderofurinecontrolaecount", new int[]{3508});
        COUNTS.put("highorderurinecontrolaecount", new int[]{3509});
        COUNTS.put("myoelectricfastmusclecount", new int[]{3201});
        COUNTS.put("myoelectricslowmusclecount", new int[]{3202});
        COUNTS.put("myoelectricfastslowmusclecount", new int[]{3203});
        COUNTS.put("highmyoelectricordercount", new int[]{3204});
        COUNTS.put("myoelectronicurinaryfirststagecount", new int[]{3301});
        COUNTS.put("myoelectronicurinehighordercount", new int[]{3302});
    }

    /** kfq drill types: stage, free and scene training. */
    private static final int KFQ_STAGE = 3001;
    private static final int KFQ_FREE = 3002;
    private static final int KFQ_SCENE = 3003;

    private RecordRoutes() {
    }

    static void register(StandInServer server) {
        server.route("mmk/recordapi/BISaveDocmentRecord", request -> save(request.params));
        server.route("mmk/recordapi/BILoadDocmentRecord", RecordRoutes::loadRecords);
        server.route("mmk/recordapi/BILoadDocmentReport", RecordRoutes::loadReport);
        server.route("mmk/recordapi/BILoadDocmentData", RecordRoutes::loadData);
        server.route("mmk/recordapi/WLGetProjectTypeID", RecordRoutes::countByType);
        server.route("mmk/recordapi/WLGetProject", RecordRoutes::countByProject);
        server.route("mmk/recordapi/LoadRuid", RecordRoutes::loadRuid);
        server.route("mmk/kfqapi/LoadDrillCount", RecordRoutes::kfqDrillCount);
    }

    // region the store, for tests

    /** Copies of the saved records (as kept: the save's fields, docmentrecordcode, dates as "yyyy-MM-dd"/"HH:mm:ss"), oldest first. */
    public static synchronized List<JsonObject> records() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : RECORDS) {
            list.add(record.deepCopy());
        }
        return list;
    }

    /** Forgets every record and kfq id. */
    public static synchronized void clear() {
        RECORDS.clear();
        KFQ_USERS.clear();
        KFQ_IDX.clear();
    }

    /**
     * The save path (BISaveDocmentRecord): keeps the record's fields as sent (less defineid) under a new record code,
     * which it returns. The user is docmentrecorddocmentidx. Begin and end dates and times sent as epoch
     * milliseconds are kept as "yyyy-MM-dd" and "HH:mm:ss" (local time).
     */
    public static synchronized String save(JsonObject params) throws StandInServer.ApiError {
        JsonObject record = params.deepCopy();
        record.remove("defineid");
        if (integer(record, "docmentrecorddocmentidx") <= 0) {
            throw new StandInServer.ApiError(401, "用户未登录");
        }
        if (integer(record, "docmentrecordprojecttypeid") <= 0) {
            throw new StandInServer.ApiError(400, "缺少项目类型");
        }
        normalizeDateTime(record, "docmentrecordbegindate", "docmentrecordbegintime");
        normalizeDateTime(record, "docmentrecordenddate", "docmentrecordendtime");
        String code = String.valueOf(NEXT_CODE.getAndIncrement());
        record.addProperty("docmentrecordcode", code);
        RECORDS.add(record);
        return code;
    }

    // endregion

    private static void normalizeDateTime(JsonObject record, String dateKey, String timeKey) {
        String date = string(record, dateKey);
        String time = string(record, timeKey);
        if (date != null && date.matches("\\d{10,}")) {
            LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(date)), ZoneId.systemDefault());
            record.addProperty(dateKey, dateTime.format(DATE));
        }
        if (time != null && time.matches("\\d{10,}")) {
            LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(time)), ZoneId.systemDefault());
            record.addProperty(timeKey, dateTime.format(TIME));
        }
    }

    /** A record as the record loads answer it: its param and report as objects, without its chart data. */
    private static JsonObject view(JsonObject record) {
        JsonObject view = record.deepCopy();
        view.remove("docmentdataparam");
        view.add("docmentrecordparam", asObject(record.get("docmentrecordparam")));
        view.add("docmentreportparam", asObject(record.get("docmentreportparam")));
        return view;
    }

    /** A JSON value sent as JSON text or as an object; null when absent or empty. */
    private static JsonElement asObject(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (element.isJsonPrimitive()) {
            String text = element.getAsString().trim();
            if (text.isEmpty() || "null".equals(text) || "{}".equals(text)) {
                return JsonNull.INSTANCE;
            }
            return JsonParser.parseString(text);
        }
        return element.isJsonObject() && element.getAsJsonObject().size() == 0 ? JsonNull.INSTANCE : element;
    }

    /** The same value as JSON text; null when absent or empty. */
    private static String asText(JsonElement element) {
        JsonElement object = asObject(element);
        return object.isJsonNull() ? null : object.toString();
    }

    private static List<JsonObject> userRecords(int idx) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : RECORDS) {
            if (integer(record, "docmentrecorddocmentidx") == idx) {
                list.add(record);
            }
        }
        return list;
    }

    private static JsonObject userRecord(StandInServer.Request request) {
        int idx = request.integer("docmentrecorddocmentidx", 0);
        String code = request.string("docmentrecordcode");
        for (JsonObject record : userRecords(idx)) {
            if (code != null && code.equals(string(record, "docmentrecordcode"))) {
                return record;
            }
        }
        return null;
    }

    /**
     * One record (docmentrecordcode), or the records of a type or project: docmentrecordprojecttypeid and
     * docmentrecordprojectcode each name a project type id or a project code; newest first.
     */
    private static synchronized Object loadRecords(StandInServer.Request request) {
        List<JsonObject> list = new ArrayList<>();
        if (request.string("docmentrecordcode") != null) {
            JsonObject record = userRecord(request);
            if (record != null) {
                list.add(view(record));
            }
            return list;
        }
        String typeOrCode = request.string("docmentrecordprojecttypeid");
        String code = request.string("docmentrecordprojectcode");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject record : userRecords(request.integer("docmentrecorddocmentidx", 0))) {
            if (names(record, typeOrCode) && names(record, code)) {
                matched.add(record);
            }
        }
        List<JsonObject> newestFirst = new ArrayList<>(matched);
        newestFirst.sort(Comparator.comparing((JsonObject record) -> begin(record)).reversed()
                .thenComparing(record -> matched.indexOf(record), Comparator.reverseOrder()));
        for (JsonObject record : newestFirst) {
            list.add(view(record));
        }
        return list;
    }

    /** Whether the record is of this project type id or project code (an empty value names every record). */
    private static boolean names(JsonObject record, String value) {
        return value == null || value.isEmpty()
                || value.equals(string(record, "docmentrecordprojecttypeid"))
                || value.equals(string(record, "docmentrecordprojectcode"));
    }

    private static LocalDateTime begin(JsonObject record) {
        try {
            return LocalDateTime.parse(string(record, "docmentrecordbegindate") + " " + string(record, "docmentrecordbegintime"), DATE_TIME);
        } catch (DateTimeParseException e) {
            return LocalDateTime.MIN;
        }
    }

    /** The record's report: JSON text {docmentrecordcode, docmentreportparam (JSON text)}; null when it has none. */
    private static synchronized Object loadReport(StandInServer.Request request) {
        JsonObject record = userRecord(request);
        String report = record == null ? null : asText(record.get("docmentreportparam"));
        if (report == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("docmentrecordcode", string(record, "docmentrecordcode"));
        reply.addProperty("docmentreportparam", report);
        return reply.toString();
    }

    /** The record's chart data: JSON text {docmentrecordcode, docmentdataparam (JSON text)}; null when it has none. */
    private static synchronized Object loadData(StandInServer.Request request) {
        JsonObject record = userRecord(request);
        String data = record == null ? null : asText(record.get("docmentdataparam"));
        if (data == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("docmentrecordcode", string(record, "docmentrecordcode"));
        reply.addProperty("docmentdataparam", data);
        return reply.toString();
    }

    /** The Records tab: the user's (docmentidx) record counts. */
    private static synchronized Object countByType(StandInServer.Request request) {
        List<JsonObject> records = userRecords(request.integer("docmentidx", 0));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map.Entry<String, int[]> count : COUNTS.entrySet()) {
            int n = 0;
            for (JsonObject record : records) {
                int typeId = integer(record, "docmentrecordprojecttypeid");
                if (Arrays.stream(count.getValue()).anyMatch(id -> id == typeId)) {
                    n++;
                }
            }
            counts.put(count.getKey(), n);
        }
        return counts;
    }

    /** The user's (docmentidx) record counts per project, for the project type ids asked (twlprojectProjecttypeid). */
    private static synchronized Object countByProject(StandInServer.Request request) {
        List<Integer> typeIds = integers(request.params.get("twlprojectProjecttypeid"));
        Map<String, Map<String, Object>> projects = new LinkedHashMap<>();
        List<JsonObject> records = userRecords(request.integer("docmentidx", 0));
        for (int typeId : typeIds) {
            for (JsonObject record : records) {
                if (integer(record, "docmentrecordprojecttypeid") != typeId) {
                    continue;
                }
                long projectCode = projectCode(record, typeId);
                Map<String, Object> project = projects.computeIfAbsent(typeId + "/" + projectCode, key -> {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("tbaprojectdesc", string(record, "docmentrecordprojectdesc"));
                    bean.put("twlprojectProjecttypeid", typeId);
                    bean.put("twlprojectProjectcode", projectCode);
                    bean.put("twlprojectCount", 0);
                    return bean;
                });
                project.put("twlprojectCount", (Integer) project.get("twlprojectCount") + 1);
            }
        }
        return new ArrayList<>(projects.values());
    }

    private static long projectCode(JsonObject record, int typeId) {
        try {
            return Long.parseLong(string(record, "docmentrecordprojectcode"));
        } catch (NumberFormatException e) {
            return typeId;
        }
    }

    /** LoadRuid: the user's (docmentidx) kfq user id (ruid), made when first asked for. */
    private static synchronized Object loadRuid(StandInServer.Request request) throws StandInServer.ApiError {
        int idx = request.integer("docmentidx", 0);
        if (idx <= 0) {
            throw new StandInServer.ApiError(401, "用户未登录");
        }
        return KFQ_USERS.computeIfAbsent(idx, key -> {
            long id = NEXT_KFQ_USER.getAndIncrement();
            KFQ_IDX.put(id, key);
            return id;
        });
    }

    /** The kfq user's (ruid) kfq drill counts: stage (bpcnt), free (fpcnt), scene (spcnt) and all. */
    private static synchronized Object kfqDrillCount(StandInServer.Request request) throws StandInServer.ApiError {
        Integer idx = KFQ_IDX.get((long) request.integer("ruid", 0));
        if (idx == null) {
            throw new StandInServer.ApiError(401, "康复器服务未登录");
        }
        int stage = 0;
        int free = 0;
        int scene = 0;
        for (JsonObject record : userRecords(idx)) {
            switch (integer(record, "docmentrecordprojecttypeid")) {
                case KFQ_STAGE:
                    stage++;
                    break;
                case KFQ_FREE:
                    free++;
                    break;
                case KFQ_SCENE:
                    scene++;
                    break;
                default:
                    break;
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("code", StandInServer.SUCCESS);
        counts.put("message", "success");
        counts.put("totalCount", stage + free + scene);
        counts.put("bpcnt", stage);
        counts.put("fpcnt", free);
        counts.put("spcnt", scene);
        return counts;
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int integer(JsonObject object, String key) {
        String s = string(object, key);
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A list of ints sent as a JSON array, or as text: "[1001,1002]" or "1001,1002". */
    private static List<Integer> integers(JsonElement element) {
        List<Integer> list = new ArrayList<>();
        if (element == null || element.isJsonNull()) {
            return list;
        }
        JsonArray array;
        if (element.isJsonArray()) {
            array = element.getAsJsonArray();
        } else {
            String text = element.getAsString().trim();
            array = new JsonArray();
            if (text.startsWith("[")) {
                array = JsonParser.parseString(text).getAsJsonArray();
            } else {
                for (String part : text.split(",")) {
                    if (!part.trim().isEmpty()) {
                        array.add(new JsonPrimitive(part.trim()));
                    }
                }
            }
        }
        for (JsonElement e : array) {
            try {
                list.add((int) Double.parseDouble(e.getAsString()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }
}
