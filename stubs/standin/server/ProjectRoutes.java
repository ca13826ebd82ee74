/*
 * Stand-in backend paths of the Drill entry area: the drill projects and the user's plans (方案). The app cannot create
 * either, so the server holds a small seed: a few recovery projects for each of the entries 2001/2101/2201, the
 * pelvic-floor training projects of entry 11111 (one per type its entry fragments ask for), and the abdominal-breathing
 * templates (3601/3602); each project with its guide slides (one plain placeholder image this server serves) and drill
 * params. Every user is given the same two plans the first time his plans are asked for.
 * Paths: LoadDrillProjectListApi, LoadDrillProjectApi, ProjectModel.getProjectList, LoadMyPlanListApi, MyPlanDetailApi,
 * and the slides' image.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class ProjectRoutes {

    /** A project as the server keeps it: the ProjectBean the app reads, and the entry it is listed under. */
    private static final class Project {
        final String entry;
        final Map<String, Object> bean;

        Project(String entry, Map<String, Object> bean) {
            this.entry = entry;
            this.bean = bean;
        }

        int typeId() {
            return (Integer) bean.get("typeId");
        }
    }

    private static final String SLIDE_IMAGE = "static/guide_slide.png";

    private static final List<Project> PROJECTS = new CopyOnWriteArrayList<>();
    /** Plans by user (phone number). */
    private static final Map<String, List<Map<String, Object>>> PLANS = new ConcurrentHashMap<>();

    static {
        // 康复（电刺激）：每个入口两个方案
        recovery("2001", "800000000000200101", "胸部康复方案（基础）", "BIPTKDCR", 2, 20, 35, 200);
        recovery("2001", "800000000000200102", "胸部康复方案（进阶）", "BIPTKDCR", 3, 30, 50, 250);
        recovery("2101", "800000000000210101", "腹部康复方案（基础）", "BIPTKDAR", 1, 20, 30, 200);
        recovery("2101", "800000000000210102", "腹部康复方案（进阶）", "BIPTKDAR", 2, 30, 45, 250);
        recovery("2201", "800000000000220101", "盆底肌康复方案（基础）", "BIPTKDEL", 1, 15, 35, 200);
        recovery("2201", "800000000000220102", "盆底肌康复方案（进阶）", "BIPTKDEL", 4, 25, 50, 300);

        // 盆底肌训练：DrillEnterFragment 各页面的项目
        training(1001, "800000000000100101", "压力盆底肌评估");
        training(1002, "800000000000100201", "压力肌电盆底肌评估");
        training(3100, "374944849490608128", "压力生物反馈训练");
        training(3500, "617316025200803840", "压力生物反馈训练(进阶版)");
        training(1100, "374947268358307840", "肌电盆底肌评估");
        training(3200, "374946750315626496", "肌电生物反馈训练");
        training(3400, "374947006348525568", "肌电触发训练");
        training(3300, "374947262222041088", "排尿训练");
        training(3000, "374946586196705280", "康复器训练");
        training(3600, "786606891470946304", "腹式呼吸训练");

        // 腹式呼吸模板（躺姿 3601、坐姿 3602）
        breathing(3601, "836572840000000000", "躺姿腹式呼吸（舒缓）", 4, 2, 6, 2);
        breathing(3601, "836572858128793600", "躺姿腹式呼吸（标准）", 5, 3, 7, 2);
        breathing(3601, "836572872997601280", "躺姿腹式呼吸（加强）", 6, 4, 8, 3);
        breathing(3602, "836573870000000000", "坐姿腹式呼吸（舒缓）", 4, 2, 6, 2);
        breathing(3602, "836573893723422720", "坐姿腹式呼吸（标准）", 5, 3, 7, 2);
        breathing(3602, "836573907895975936", "坐姿腹式呼吸（加强）", 6, 4, 8, 3);
    }

    private ProjectRoutes() {}

    static void register(StandInServer server) {
        server.route(SLIDE_IMAGE, request -> new StandInServer.Raw(slideImage()));
        // LoadDrillProjectListApi: the projects of an entry (2001, 2101, 2201, 11111) or of a type (e.g. 1001)
        server.route("mmk/projectapi/BILoadDrillProjectList", request -> {
            String type = request.string("projecttypeid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Project project : PROJECTS) {
                if (type != null && (type.equals(project.entry) || type.equals(String.valueOf(project.typeId())))) {
                    list.add(project.bean);
                }
            }
            return list;
        });

        // LoadDrillProjectApi: the project of a code, as a list (empty when there is none)
        server.route("mmk/projectapi/BILoadDrillProject", request -> {
            String code = request.string("projectcode");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Project project : PROJECTS) {
                if (code != null && code.equals(project.bean.get("projectCode"))) {
                    list.add(project.bean);
                }
            }
            return list;
        });

        // ProjectModel.getProjectList: the projects of the given types, only the one code when a code is given
        server.route("mmk/projectapi/BILoadProjectList", request -> {
            String code = request.string("projectcode");
            List<Integer> types = new ArrayList<>();
            JsonElement typeIds = request.params.get("projecttypeids");
            if (typeIds instanceof JsonArray) {
                for (JsonElement typeId : (JsonArray) typeIds) {
                    types.add(typeId.getAsInt());
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Project project : PROJECTS) {
                if (types.contains(project.typeId()) && (code == null || code.equals(project.bean.get("projectCode")))) {
                    list.add(project.bean);
                }
            }
            return list;
        });

        // LoadMyPlanListApi: the user's plans (without their drill times)
        server.route("mmk/schemeapi/BILoadDocmentScheme", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> plan : plans(request.string("docmentschemedocmentaccode"))) {
                Map<String, Object> summary = new LinkedHashMap<>(plan);
                summary.remove("docmentschemeFirstdrilltime");
                summary.remove("docmentschemeLastdrilltime");
                summary.remove("docmentschemeDuration");
                list.add(summary);
            }
            return list;
        });

        // MyPlanDetailApi: one of the user's plans with its drill times
        server.route("mmk/schemeapi/BIDocmentSchemeStageDetails", request -> {
            String code = request.string("docmentschemestagedocmentschemecode");
            for (Map<String, Object> plan : plans(request.string("docmentschemedocmentaccode"))) {
                if (plan.get("docmentschemeCode").equals(code)) {
                    return plan;
                }
            }
            throw new StandInServer.ApiError(404, "方案不存在");
        });
    }

    private static List<Map<String, Object>> plans(String phone) throws StandInServer.ApiError {
        if (phone == null || phone.isEmpty()) {
            throw new StandInServer.ApiError(401, "请先登录");
        }
        return PLANS.computeIfAbsent(phone, key -> {
            List<Map<String, Object>> list = new CopyOnWriteArrayList<>();
            list.add(plan("900000000000000001", "产后盆底康复方案", "2024-03-01 10:00:00", "进行中",
                    "2024-03-02 09:30:00", "2024-03-20 20:10:00", "6小时20分钟"));
            list.add(plan("900000000000000002", "胸腹部康复方案", "2024-04-10 15:00:00", "未开始",
                    null, null, "0分钟"));
            return list;
        });
    }

    private static Map<String, Object> plan(String code, String name, String createTime, String status,
                                            String firstDrillTime, String lastDrillTime, String duration) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("docmentschemeCode", code);
        plan.put("docmentschemeName", name);
        plan.put("docmentschemeCreatetime", createTime);
        plan.put("docmentschemeStatus", status);
        plan.put("docmentschemeFirstdrilltime", firstDrillTime);
        plan.put("docmentschemeLastdrilltime", lastDrillTime);
        plan.put("docmentschemeDuration", duration);
        return plan;
    }

    private static void recovery(String entry, String code, String name, String kind,
                                 int wavemode, int preset, int freq, int pulsewidth) {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("channel", 4);
        param.put("wavemode", wavemode);
        param.put("preset", preset);
        param.put("freq", freq);
        param.put("pulsewidth", pulsewidth);
        param.put("ontime", 5);
        param.put("offtime", 5);
        param.put("uptime", 1);
        PROJECTS.add(new Project(entry, bean(Integer.parseInt(entry), code, name, kind, param)));
    }

    private static void training(int typeId, String code, String name) {
        PROJECTS.add(new Project("11111", bean(typeId, code, name, null, null)));
    }

    private static void breathing(int typeId, String code, String name, int idtime, int piptime, int edtime, int peptime) {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("idtime", idtime);
        param.put("piptime", piptime);
        param.put("edtime", edtime);
        param.put("peptime", peptime);
        PROJECTS.add(new Project(null, bean(typeId, code, name, null, param)));
    }

    private static Map<String, Object> bean(int typeId, String code, String name, String kind, Map<String, Object> param) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("projectName", name);
        bean.put("projectCode", code);
        bean.put("projectKind", kind);
        bean.put("typeId", typeId);
        // 训练说明：两页（同一张图片）
        List<Map<String, Object>> guideForm = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Map<String, Object> guide = new LinkedHashMap<>();
            guide.put("image", System.getProperty("app.server") + "/" + SLIDE_IMAGE);
            guide.put("video", "");
            guideForm.add(guide);
        }
        Map<String, Object> slideImage = new LinkedHashMap<>();
        slideImage.put("guideForm", guideForm);
        bean.put("slideImage", slideImage);
        List<Map<String, Object>> drillParam = new ArrayList<>();
        if (param != null) {
            drillParam.add(param);
        }
        bean.put("drillParam", drillParam);
        return bean;
    }

    /** A plain light-teal picture, 320 x 180. */
    private static byte[] slideImage() {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0xBDE9E6);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
