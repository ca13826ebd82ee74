/*
 * Stand-in backend paths of the Me area: the questionnaire (LoadQuestionDetailsApi, SaveQuestionDetailsApi) and the
 * user's consumables (Consumable*Api and utils/NetworkUtils.kt's audit and extend calls).
 * The questionnaires are seeded (the app has no way to create one); answers and consumable bindings are kept as sent.
 * The consumable catalogue is seeded too: the app only binds bar codes that exist.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MeRoutes {

    /** A consumable's audit code when the user has none of it left or none bound: the app offers renewal. */
    public static final int CODE_CONSUMABLE_USED_UP = 100;
    /** Uses one extension adds to a used-up consumable; each consumable is extended once. */
    public static final int EXTEND_COUNT = 3;

    private MeRoutes() {
    }

    static void register(StandInServer server) {
        server.route("mmk/questionapi/BILoadQuestionRelease", MeRoutes::loadQuestions);
        server.route("mmk/questionapi/BISaveQuestionResult", MeRoutes::saveAnswers);
        server.route("mmk/dboapi/LoadUserConsumable", MeRoutes::listConsumables);
        server.route("mmk/dboapi/CheckConsumable", MeRoutes::checkConsumable);
        server.route("mmk/dboapi/AppendUserConsumable", MeRoutes::bindConsumable);
        server.route("mmk/dboapi/DeleteUserConsumable", MeRoutes::unbindConsumable);
        server.route("mmk/dboapi/AuditUserConsumableQty", MeRoutes::auditConsumable);
        server.route("mmk/dboapi/SetUserConsumable", MeRoutes::extendConsumable);
    }

    // region questionnaire

    /** One question of a release, as LoadQuestionDetailsApi.Bean.Item reads it. */
    static final class Question {
        final String title;
        final List<String> options;

        Question(String title, String... options) {
            this.title = title;
            this.options = Arrays.asList(options);
        }
    }

    /** One submitted questionnaire. */
    public static final class Answer {
        public final int docmentidx;
        public final String personphone;
        public final String device;
        public final List<String> answers;

        Answer(int docmentidx, String personphone, String device, List<String> answers) {
            this.docmentidx = docmentidx;
            this.personphone = personphone;
            this.device = device;
            this.answers = answers;
        }
    }

    /** The seeded questionnaires, by release code. */
    public static final long RELEASE_PELVIC_FLOOR = 900001L;
    public static final long RELEASE_POSTPARTUM = 900002L;

    private static final Map<Long, List<Question>> RELEASES = new LinkedHashMap<>();

    static {
        RELEASES.put(RELEASE_PELVIC_FLOOR, Arrays.asList(
                new Question("近一个月内，咳嗽、打喷嚏或大笑时是否有漏尿？", "从不", "偶尔", "经常", "总是"),
                new Question("是否有尿频、尿急的情况？", "没有", "轻微", "明显"),
                new Question("是否感到阴道有下坠感或异物感？", "没有", "有时", "经常")));
        RELEASES.put(RELEASE_POSTPARTUM, Arrays.asList(
                new Question("产后多久？", "6周以内", "6周至6个月", "6个月以上"),
                new Question("分娩方式？", "顺产", "剖宫产")));
    }

    private static final Map<Long, List<Answer>> ANSWERS = new LinkedHashMap<>();
    private static String refuseNextAnswer;

    /** What has been submitted for a release, oldest first. */
    public static synchronized List<Answer> answers(long releaseCode) {
        List<Answer> list = ANSWERS.get(releaseCode);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** The next answer submit fails with this message (and is not stored). */
    public static synchronized void refuseNextAnswer(String message) {
        refuseNextAnswer = message;
    }

    private static List<Question> release(String code) throws StandInServer.ApiError {
        List<Question> questions = null;
        try {
            questions = code == null ? null : RELEASES.get(Long.parseLong(code));
        } catch (NumberFormatException ignored) {
        }
        if (questions == null) {
            throw new StandInServer.ApiError(404, "问卷不存在");
        }
        return questions;
    }

    private static Object loadQuestions(StandInServer.Request request) throws StandInServer.ApiError {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Question question : release(request.string("questionreleasecode"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", question.title);
            item.put("options", question.options);
            items.add(item);
        }
        return Collections.singletonMap("tbiquestionreleaseContent", items);
    }

    private static synchronized Object saveAnswers(StandInServer.Request request) throws StandInServer.ApiError {
        if (refuseNextAnswer != null) {
            String message = refuseNextAnswer;
            refuseNextAnswer = null;
            throw new StandInServer.ApiError(500, message);
        }
        String code = request.string("questionreleasecode");
        List<Question> questions = release(code);
        List<String> answers = new ArrayList<>();
        JsonElement content = JsonParser.parseString(String.valueOf(request.string("questionresultcontent")));
        if (!content.isJsonArray()) {
            throw new StandInServer.ApiError(400, "答案格式错误");
        }
        JsonArray array = content.getAsJsonArray();
        if (array.size() != questions.size()) {
            throw new StandInServer.ApiError(400, "答案数量与题目不符");
        }
        for (int i = 0; i < array.size(); i++) {
            String answer = array.get(i).isJsonNull() ? null : array.get(i).getAsString();
            if (answer != null && !questions.get(i).options.contains(answer)) {
                throw new StandInServer.ApiError(400, "第" + (i + 1) + "题的答案无效");
            }
            answers.add(answer);
        }
        ANSWERS.computeIfAbsent(Long.parseLong(code), k -> new ArrayList<>())
                .add(new Answer(request.integer("docmentidx", 0), request.string("personphone"),
                        request.string("deviceparam"), answers));
        return null;
    }

    // endregion

    // region consumables

    /** One consumable (one bar code): its kind, the uses it has left, its expiry date and who has bound it. */
    static final class Consumable {
        final String barcode;
        final String pcode;
        final String name;
        final String dateTime;
        int count;
        boolean extended;
        String owner;

        Consumable(String barcode, String pcode, String name, int count, String dateTime) {
            this.barcode = barcode;
            this.pcode = pcode;
            this.name = name;
            this.count = count;
            this.dateTime = dateTime;
        }

        Map<String, Object> toMap() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("barcode", barcode);
            map.put("pcode", pcode);
            map.put("name", name);
            map.put("count", count);
            map.put("dateTime", dateTime);
            return map;
        }
    }

    /** Kinds of consumable (the pcode the audit names). */
    public static final String PCODE_PROBE = "HC001";
    public static final String PCODE_ELECTRODE = "HC002";

    private static final Map<String, Consumable> CATALOGUE = new LinkedHashMap<>();

    static {
        seedCatalogue();
    }

    private static void seedCatalogue() {
        add(new Consumable("6971000000017", PCODE_PROBE, "盆底肌电探头", 30, "2030-12-31"));
        add(new Consumable("6971000000024", PCODE_PROBE, "盆底肌电探头", 30, "2030-12-31"));
        add(new Consumable("6971000000031", PCODE_ELECTRODE, "电极片", 10, "2030-12-31"));
        add(new Consumable("6971000000048", PCODE_ELECTRODE, "电极片", 10, "2020-12-31"));
    }

    /** Back to the seeded state: no answers kept, no refusal pending, every consumable unbound with its uses. */
    public static synchronized void reset() {
        ANSWERS.clear();
        refuseNextAnswer = null;
        CATALOGUE.clear();
        seedCatalogue();
    }

    /** Binds a bar code to a user with this many uses left, as the app's bind and uses would leave it. */
    public static synchronized void bind(String user, String barcode, int remaining) {
        Consumable consumable = CATALOGUE.get(barcode);
        consumable.owner = user;
        consumable.count = remaining;
    }

    private static void add(Consumable consumable) {
        CATALOGUE.put(consumable.barcode, consumable);
    }

    /** The bar codes the catalogue holds. */
    public static List<String> barcodes() {
        return new ArrayList<>(CATALOGUE.keySet());
    }

    /** The uses a bar code has left. */
    public static synchronized int remaining(String barcode) {
        Consumable consumable = CATALOGUE.get(barcode);
        return consumable == null ? -1 : consumable.count;
    }

    private static String user(StandInServer.Request request) throws StandInServer.ApiError {
        String user = request.string("usercode");
        if (user == null || user.isEmpty()) {
            throw new StandInServer.ApiError(401, "用户未登录");
        }
        return user;
    }

    private static Consumable find(StandInServer.Request request) throws StandInServer.ApiError {
        Consumable consumable = CATALOGUE.get(request.string("barcode"));
        if (consumable == null) {
            throw new StandInServer.ApiError(404, "无效的耗材条码");
        }
        return consumable;
    }

    private static List<Consumable> owned(String user, String pcode) {
        List<Consumable> list = new ArrayList<>();
        for (Consumable consumable : CATALOGUE.values()) {
            if (user.equals(consumable.owner) && (pcode == null || pcode.equals(consumable.pcode))) {
                list.add(consumable);
            }
        }
        return list;
    }

    private static boolean expired(Consumable consumable) {
        return LocalDate.parse(consumable.dateTime).isBefore(LocalDate.now());
    }

    private static synchronized Object listConsumables(StandInServer.Request request) throws StandInServer.ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Consumable consumable : owned(user(request), null)) {
            list.add(consumable.toMap());
        }
        return list;
    }

    private static synchronized Object checkConsumable(StandInServer.Request request) throws StandInServer.ApiError {
        return find(request).toMap();
    }

    private static synchronized Object bindConsumable(StandInServer.Request request) throws StandInServer.ApiError {
        String user = user(request);
        Consumable consumable = find(request);
        if (user.equals(consumable.owner)) {
            throw new StandInServer.ApiError(409, "该耗材已绑定");
        }
        if (consumable.owner != null) {
            throw new StandInServer.ApiError(409, "该耗材已被其他用户绑定");
        }
        if (expired(consumable)) {
            throw new StandInServer.ApiError(410, "该耗材已过期");
        }
        consumable.owner = user;
        return consumable.toMap();
    }

    private static synchronized Object unbindConsumable(StandInServer.Request request) throws StandInServer.ApiError {
        String user = user(request);
        Consumable consumable = find(request);
        if (!user.equals(consumable.owner)) {
            throw new StandInServer.ApiError(404, "未绑定该耗材");
        }
        consumable.owner = null;
        return null;
    }

    /** Takes one use from the user's first bound, unexpired consumable of the kind that has any left. */
    private static synchronized Object auditConsumable(StandInServer.Request request) throws StandInServer.ApiError {
        List<Consumable> owned = owned(user(request), request.string("pcode"));
        if (owned.isEmpty()) {
            throw new StandInServer.ApiError(CODE_CONSUMABLE_USED_UP, "您还未绑定该耗材，请绑定新耗材");
        }
        for (Consumable consumable : owned) {
            if (consumable.count > 0 && !expired(consumable)) {
                consumable.count--;
                return consumable.toMap();
            }
        }
        throw new StandInServer.ApiError(CODE_CONSUMABLE_USED_UP, "耗材使用次数已用完，请更新耗材或延长使用");
    }

    /** Gives a used-up consumable of the kind EXTEND_COUNT more uses, once per consumable. */
    private static synchronized Object extendConsumable(StandInServer.Request request) throws StandInServer.ApiError {
        List<Consumable> owned = owned(user(request), request.string("pcode"));
        if (owned.isEmpty()) {
            throw new StandInServer.ApiError(404, "未绑定该耗材");
        }
        for (Consumable consumable : owned) {
            if (consumable.count == 0 && !consumable.extended && !expired(consumable)) {
                consumable.count = EXTEND_COUNT;
                consumable.extended = true;
                return consumable.toMap();
            }
        }
        throw new StandInServer.ApiError(403, "耗材已延长过使用，请更新耗材");
    }

    // endregion
}
