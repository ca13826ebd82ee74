/*
 * Serializable group of stimulation parameters for one channel, plus the four abdominal-breathing
 * phase times; all fields are plain Ints that stay 0 unless filled in.
 */
package com.selviro.ysframework.bean

import java.io.Serializable

/**
 * 训练项目的一组参数
 */
class ProjectParamBean : Serializable {

    /** 通道 */
    var channel: Int = 0

    /** 波形 */
    var wavemode: Int = 0

    /** 预设（强度档位） */
    var preset: Int = 0

    /** 频率 */
    var freq: Int = 0

    /** 脉宽 */
    var pulsewidth: Int = 0

    /** 工作时间、休息时间、上升时间（秒） */
    var ontime: Int = 0
    var offtime: Int = 0
    var uptime: Int = 0

    /** 腹式呼吸：吸气、吸气后保持、呼气、呼气后保持（秒） */
    var idtime: Int = 0
    var piptime: Int = 0
    var edtime: Int = 0
    var peptime: Int = 0
}
