/*
 * Gathers the app's fixed values in nested objects under C: command kinds, BLE UUIDs, file names,
 * event keys, server paths, numeric type IDs, protocol bytes, timeouts, storage keys and game
 * levels. Everything is either a compile-time const or an enum entry, so nothing here holds state
 * or needs to be set up before use. Callers use qualified names such as C.Constant.DATA_START,
 * which the byte-frame splitter in TestKt.kt compares against incoming bytes. Const values are
 * inlined where they are used, so changing one means recompiling the code that reads it.
 */
package com.selviro.ysframework

/**
 * Only acts as a namespace; its nested objects hold no instance data.
 */
object C {

    /**
     * Declaration order fixes each entry's ordinal, so inserting an entry in the middle shifts the
     * ordinals of every entry after it.
     */
    enum class CommandType {

        CommandTypeNone, CommandTypeSerial, CommandTypeVersion, CommandTypeRemainingRead, CommandTypeVolumeRead, CommandTypePressureAssessReport, CommandTypeEmgAssessReport
    }

    /**
     * The three 128-bit UUIDs share every group except the first, whose last byte runs 80 for the
     * service, 81 for notify and 82 for write.
     */
    object Appkey{
        /** BLE 服务 UUID（发送接收也是它） */
        const val UUID_BLE_SERVICE = "CDEACB80-5235-4C07-8846-93A37EE6B86D"
        /** BLE 写入设备的服务 UUID */
        const val UUID_BLE_WRITE = "CDEACB82-5235-4C07-8846-93A37EE6B86D"
        /** BLE 数据需要特征码 */
        const val UUID_BLE_NOTIFY = "CDEACB81-5235-4C07-8846-93A37EE6B86D"

        /**
         * Kept next to the DFU UUIDs, apart from the three main BLE UUIDs above.
         */
        const val DFU_NAME = "Medical_Dfuing"
        //DFU 服务使能 UUID
        const val UUID_BLE_DFU_MODE = "8ec90003-f315-4f60-9fb8-838830daea50"
        //DFU 服务 UUID
        const val UUID_BLE_DFU_SERVICE = "0000FE59-0000-1000-8000-00805F9B34FB"

    }

    /**
     * FILE_PATH is a bare folder name with no separators, so it has to be joined to some base
     * directory before use.
     */
    object Single {
        const val FILE_PATH: String = "single"//存放文件
        const val FILE_NAME_LICENSE: String = "License.txt"//存放license
        const val FILE_NAME_DB = "system_data.db"

    }
    /**
     * Every value in this object is distinct; two constants with the same string could not be told
     * apart by any code that compares event names.
     */
    object Event {
        const val EVENT_SERIAL: String = "serial"
        const val EVENT_RESPOND_FUN_A: String = "respondFunA"//数据接收上发事件：开启治疗
        const val EVENT_RESPOND_FUN_B: String = "respondFunB"//数据接收上发事件：关闭治疗
        const val EVENT_RESPOND_FUN_C: String = "respondFunC"//数据接收上发事件：频率调整
        const val EVENT_RESPOND_FUN_D: String = "respondFunD"//数据接收上发事件：强度调整
        const val EVENT_RESPOND_FUN_E: String = "respondFunE"//数据接收上发事件：音量调整

        const val EVENT_KFQ_DRILL_DONE: String = "kfqDrillDone"//抗缩晕训练完成（发送设备结束指令）
        const val EVENT_DRILL_STATE_SAVE: String = "drillStateSave"//记录训练状态
        const val EVENT_VERSION: String = "version"//设备版本事件
        const val EVENT_VOLUME: String = "volume"//音量发生改变事件
        const val EVENT_STRENGTH: String = "strength"//强度发生改变事件
        const val EVENT_BATTERY: String = "battery"//剩余电量发生改变事件

        /**
         * Unlike its neighbours, this constant has its description placed after the value as a
         * block comment.
         */
        const val EVENT_ALARM: String = "alarm"/**告警发生改变事件 */
        const val EVENT_LEASE_COUNT: String = "leaseCount"//租赁总时长恢复事件
        const val EVENT_PRESSURE_ASSESS_REPORT: String = "pressureAssessReport"//盆腔评估上传结果
        const val EVENT_EMG_ASSESS_REPORT: String = "emgAssessReport"//肌电评估上传结果
        const val EVENT_DEVICE_SCAN: String = "deviceScan"//扫描设备事件
    }
    /**
     * Entries that begin with a scheme are complete URLs on a separate host and port, while the
     * others are paths starting with a slash that need a base such as HOST.
     */
    object Url {
        //host
        const val HOST = "https://api.example:8086/"

        //发送验证码
        const val URL_GET_CODE = "/mmk/userapi/sendPhoneSms"

        //验证码、注册、修改用户信息
        const val URL_SAVE_USER_INFO = "/mmk/userapi/ACSavePerson"

        //注销、登出
        const val URL_USER_DESTRUCTION = "/mmk/userapi/ACCancelPerson"
        const val URL_LOGOUT = "/mmk/userapi/ACExit"

        const val URL_VERSION = "/mmk/version/IAGetTlgdevice"

        //保存设备绑定数据
        const val URL_BLE_CONNECTED_SAVE = "/mmk/tlgdeviceeapi/BISaveTlgdevice"

        //训练报告
        const val URL_DRILL_SAVE = "/mmk/recordapi/BISaveDocmentRecord"

        //项目（治疗方案）保存
        const val URL_PROJECT_SAVE = "/mmk/tbaprojectapi/BASaveProject"
        const val URL_PROJECT_LIST = "/mmk/tbaprojectapi/BALoadProject"
        const val URL_PROJECT_PARAM = "/mmk/tbaprojectapi/BALoadProjectParam"
        const val URL_PROJECT_INTERVAL = "/mmk/recordapi/BILoadDocmentSchedule"
        const val URL_PROJECT_DELETE = "/mmk/tbaprojectapi/BADeleteProject"
        /** 知识库 */
        const val URL_KNOWLEDGE_BASE = "/mmk/tbaknowledgeapi/BALoadKnowledge"

        //获取数据报告（选项卡）
        const val URL_RECORD_COUNT = "/mmk/recordapi/WLGetProjectTypeID"
        const val URL_RECORD_PROJECT_COUNT = "/mmk/recordapi/WLGetProject"

        //报告列表
        const val URL_RECORD_LIST = "/mmk/recordapi/BILoadDocmentRecord"

        // 获取图表Y轴数据范围值。
        const val URL_JDPG_REPORT_LEVEL = "https://www.records.example:5086/dboapi/GetAssessResultLv"
        //图表数据
        const val URL_CHART_DATA = "/mmk/recordapi/BILoadDocmentData"


        /** 耗材:已绑定消耗品列表展示，分页显示。*/
        const val URL_CONSUMABLE_LIST = "https://www.records.example:5086/dboapi/LoadUserConsumable"
        /** 耗材:根据条形码查询耗材信息。*/
        const val URL_CONSUMABLE_GET = "https://www.records.example:5086/dboapi/SearchUserConsumable"
        /** 耗材:已绑定耗材校验。*/
        const val URL_CONSUMABLE_CHECKED = "https://www.records.example:5086/dboapi/CheckConsumable"
        /** 耗材:绑定消耗品，绑定成功返回耗材的详细信息（耗材的创建、生产日期等）。*/
        const val URL_CONSUMABLE_BIND = "https://www.records.example:5086/dboapi/AppendUserConsumable"
        /** 耗材:使用/取消使用消耗品。*/
        const val URL_CONSUMABLE_USE = "https://www.records.example:5086/dboapi/AuditUserConsumable"
        /** 耗材:解绑已绑定消耗品，成功后返回空数据。*/
        const val URL_CONSUMABLE_UNBIND = "https://www.records.example:5086/dboapi/DeleteUserConsumable"


        /** 游戏:获取游戏排行榜*/
        const val URL_GAME_RANKING = "/mmk/recordapi/BISLoadDocmentScoreRanking"
        /** 游戏:当前游戏积分*/
        const val URL_GAME_SCORE = "/mmk/recordapi/BILoadDocmentScore"
        /** 游戏:点赞*/
        const val URL_GAME_LIKE = "/mmk/recordapi/BISaveDocmentScoreCount"


        /**
         * URL_SENSITIVE_CHECKED and URL_CHECKED_SENSITIVE_WORDS hold the same path, so both names
         * reach the same endpoint.
         */
        const val URL_SENSITIVE_CHECKED = "/mmk/userapi/ACDetectionContent"
        const val URL_CHECKED_SENSITIVE_WORDS = "/mmk/userapi/ACDetectionContent"
        /**    平台权限 Platform authority     */
        const val URL_DEVICE_AUTHORITY = "/mmk/deviceapi/BILoadAuthDevice"
        /**    指令上传        */
        const val URL_COMMAND_UPLOAD = "/mmk/recordapi/BISetDocmentInStruct"
        /**文档评估报表读取 */
        const val URL_ASSESS_REPORT = "/mmk/recordapi/BILoadDocmentReport"
        /**    文件上传        */
        const val URL_UPLOAD = "/mmk/fileapi/upload"
    }
    /**
     * All IDs in this object are distinct Ints, which lets a single value pick out one mode or
     * project type. Changing a number changes which type it matches wherever it is compared.
     */
    object TypeId {
        /**   盆底肌评估      */
        const val TYPEID_PDJPG: Int = 11
        const val TYPEID_YLPG: Int = 1001
        const val TYPEID_JDPG1: Int = 1101
        const val TYPEID_JDPG3: Int = 1102
        /**   通用情景模式 训练 - Universal scenario mode training      */
        const val TYPEID_TRAIN: Int = 200
        /**
         * TYPEID_BLEND is 204 but is declared between 200 and 201, so the order in the source does
         * not follow the numbers.
         */
        const val TYPEID_BLEND: Int = 204
        /**   训练 应急1 Training Emergency 1      */
        const val TYPEID_INDICATE_1: Int = 201
        /**   训练 应急2 Training Emergency 2     */
        const val TYPEID_INDICATE_2: Int = 202
        /**   训练 耐力 Training Endurance      */
        const val TYPEID_STAMINA: Int = 203
        /**   训练 紧致 Training Tight      */
        const val TYPEID_TIGHT: Int = 205
        /**
         * The 300 value heads the 301–306 block, the same way 200 heads 201–205 and 400 heads
         * 401–402.
         */
        const val TYPEID_RECOVERED: Int = 300
        /**   失禁 - 压力性 incontinence -stress      */
        const val TYPEID_INCONTINENCE_PRESSURE: Int = 301
        /**   失禁 - 急迫性 incontinence -  urgency      */
        const val TYPEID_INCONTINENCE_URGENT: Int = 302
        /**   失禁 - 混合型 incontinence -  mixed      */
        const val TYPEID_INCONTINENCE_BLEND: Int = 303
        /**   脏器脱垂 Organ Prolapse      */
        const val TYPEID_ORGAN_PROLAPSE: Int = 304
        /**   阴道松弛 Vaginal slack      */
        const val TYPEID_VAGINA_SLACK: Int = 305
        const val TYPEID_CAVITY_PAIN: Int = 306
        /** 盆底肌康复训练  Pelvic floor rehabilitation training       */
        const val TYPEID_PDJKF: Int = 2201
        /** 新建自定义训练  */
        const val TYPEID_CUSTOM: Int = 501

        /** 恢复模式 - Recovery Mode     */
        const val TYPEID_RESTORE: Int = 400
        /** 恢复模式 - 子宫恢复  uterus recovery     */
        const val TYPEID_UTERUS_RESTORE: Int = 401
        /** 恢复模式 - 产后直肠修复 postpartum rectus repair      */
        const val TYPEID_RECTUS_RESTORE: Int = 402

        /**
         * This block runs from 3101 through 3109 without gaps; TYPEID_JDCF skips ahead to 3401.
         */
        const val TYPEID_YLYS: Int = 3101
        const val TYPEID_YLZY: Int = 3102
        const val TYPEID_YLSY: Int = 3103
        const val TYPEID_YLSG: Int = 3104
        const val TYPEID_YLK: Int = 3105
        const val TYPEID_YLM: Int = 3106
        const val TYPEID_YLKM: Int = 3107
        const val TYPEID_YLKN_CJ: Int = 3108
        const val TYPEID_YLKN_GJ: Int = 3109
        const val TYPEID_JDCF: Int = 3401

        const val TYPEID_KFQXL_JD: Int = 3001
        const val TYPEID_KFQXL_ZY: Int = 3002
        const val TYPEID_KFQXL_CJ: Int = 3003
        /**
         * These are not declared in numeric order: JDM (3202) comes after JDKM (3203).
         */
        const val TYPEID_JDK: Int = 3201
        const val TYPEID_JDKM: Int = 3203
        const val TYPEID_JDM: Int = 3202
        const val TYPEID_JDKN_CJ: Int = 3301
        const val TYPEID_JDKN_GJ: Int = 3302
        const val TYPEID_PDJBY: Int = 101
        const val TYPEID_JDSG: Int = 3206
        const val TYPEID_JDSY: Int = 3205
        const val TYPEID_JDGJ: Int = 3204

        /**  游戏-鲨鱼    */
        const val TYPEID_GAME_SHARK: Int = 21
        /**  游戏-小熊    */
        const val TYPEID_GAME_BEAR: Int = 22

        const val TYPEID_FB: Int = 2101
        const val TYPEID_XB: Int = 2001
        const val TYPEID_JQZT: Int = 2301

    }
    /**
     * DATA_START and DATA_END are the ASCII STX and ETX control bytes that mark where each device
     * frame begins and ends.
     */
    object Constant {
        /**   协议头      */
        const val DATA_START: Byte = 0x02
        /**   协议尾      */
        const val DATA_END: Byte = 0x03

        /**
         * The three connection timeouts share one value, and WRITE_TIMEOUT_TIME is exactly one
         * third of it.
         */
        const val CONNECT_TIMEOUT: Long = 9000
        const val READ_TIMEOUT: Long = 9000
        const val WRITE_TIMEOUT: Long = 9000
        const val WRITE_TIMEOUT_TIME: Long = 3000

        const val CHART_POINT_COUNT: Int = 5

        /**
         * A marker string, not JSON, so it can never be mistaken for a real parsed result.
         */
        const val GSON_EMPTY = "gsonEmpty"

        //训练方案模式
        /**    刺激模式      */
        const val MODE_STIMULATE = 20
        /**   快肌模式    */
        const val MODE_FAST = 41
        /**   慢肌模式    */
        const val MODE_SLOW = 42
        /**   快慢肌模式     */
        const val MODE_FAST_SLOW = 43
        /**   低张模式      */
        const val MODE_LOW_STAGE = 51
        /**   高张模式      */
        const val MODE_HEIGHT_STAGE = 52

        //方案状态
        /**   方案状态  正常     */
        const val PLAN_STATE_NORMAL = "BISCSTNM"
        /**
         * Plan and drill states are fixed 8-character codes that are only ever matched as exact
         * text, so case and spelling have to stay the same.
         */
        const val PLAN_STATE_CLOSE = "BISCSTBT"
        /**   方案状态  完成     */
        const val PLAN_STATE_DONE: String = "BISCSTFN"

        //训练状态
        const val DRILL_STATE_DONE = "BIDRSTFN"
        const val DRILL_STATE_SUSPEND = "BIDRSTBT"

        /**   页码大小     */
        const val PAGE_SIZE: Int = 20

        //时间
        const val TIME_YLPG: Int = 69
        const val TIME_JDPG_1: Int = 80
        const val TIME_JDPG_3: Int = 180
        /**   盆底评估时间 360秒     */
        const val TIME_PDJPG: Int = 360

        /**
         * Record kinds run 1, 2, 4, 5 and 6; no constant here uses 3.
         */
        const val RECORD_PELVIC_TRAIN: Int = 1
        /**   盆腔评估样本记录     */
        const val RECORD_PELVIC_ASSESS: Int = 2
        /**   压力样本记录     */
        const val RECORD_PRESSURE: Int = 4
        /**   肌电样本记录     */
        const val RECORD_EMG: Int = 5
        /**   肌电尿动力样本记录     */
        const val RECORD_EMG_URINATE: Int = 6

        // 资源 类型
        /**   资源 类型  胸腔     */
        const val TYPE_CHEST: Int = 0
        /**   资源 类型  腹腔     */
        const val TYPE_ABDOMEN: Int = 1
        /**   资源 类型  盆底康复训练资源     */
        const val TYPE_PELVIC_REHAB: Int = 2

        /**
         * Stored as a String so that the digits are kept exactly as written rather than going
         * through numeric formatting.
         */
        const val SERVICE_PHONE = "4000000000"

    }

    /**
     * Each value works as a lookup key by name, so editing one changes which stored entry it
     * reaches, and entries already saved under the old key stay behind.
     */
    object Spkey{
        const val USER_INFO = "userInfoHaier"
        const val TOKEN = "tokenHaier"
        const val AUTO_DEVICE_MAC = "autoDeviceMac"
        const val SHOW_FLOAT_WINDOW = "showFloatWindowHaier"
        const val DEVICE_TYPE = "deviceTypeHaier"
        const val GAME_SETTING = "gameSettingHaier"
        const val AGREE_PRIVACY = "agree_privacyHaier"
    }

    /**
     * The levels rise from NO to HIGH, so an ordinary integer comparison also orders them by
     * difficulty.
     */
    object GameLevel {
        /**   关卡等级 无     */
        const val NO: Int = 0
        /**   关卡等级 低     */
        const val LOW: Int = 1
        /**   关卡等级 高     */
        const val HIGH: Int = 2
    }

    object TempData{
    }


}
