/*
 * Drives firmware upgrades for the connected BLE device and reports progress and outcome to the UI
 * through LiveData. checkedUpdate finds the latest version, either from a key=value text listing
 * for known device types or from an HTTP API. updateDfu hands a zip to the Nordic DFU service,
 * while updateOta streams the file itself after a handshake and CRC command. Device replies arrive
 * as EventBus MessageEvents of type 1020: they either resume the coroutine suspended in
 * sendCommand or settle the final state. A main-thread timeout marks the upgrade failed if no
 * result follows the file transfer.
 */
package com.selviro.ysframework.vm

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.i56s.ktlib.utils.LogUtils
import com.selviro.ysframework.BuildConfig
import com.selviro.ysframework.C
import com.selviro.ysframework.app.AppActivity
import com.selviro.ysframework.base.BaseViewModel
import com.selviro.ysframework.ble.BleConnectManager
import com.selviro.ysframework.dfu.DfuService
import com.selviro.ysframework.event.OtaUpdateEvent
import com.selviro.ysframework.extra.launchLoading
import com.selviro.ysframework.http.api.CheckAppVersionUpdateApi
import com.selviro.ysframework.http.model.HttpData
import com.selviro.ysframework.other.BleUtils
import com.selviro.ysframework.other.event.MessageEvent
import com.selviro.ysframework.utils.CommandUtils
import com.selviro.ysframework.utils.MMKVTools
import no.nordicsemi.android.dfu.DfuServiceInitiator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileInputStream
import java.util.zip.CRC32
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import rxhttp.toAwaitString
import rxhttp.wrapper.param.RxHttp

class DfuModel : BaseViewModel() {
    private val _progress = MutableLiveData(0)
    private val _updateState = MutableLiveData(0)
    private val _updateData = MutableLiveData<CheckAppVersionUpdateApi.Bean>()

    val progress: LiveData<Int> = _progress
    val updateState: LiveData<Int> = _updateState
    val updateData: LiveData<CheckAppVersionUpdateApi.Bean> = _updateData

    /**
     * Mirrors _updateState so that mErrorRun can read the current state synchronously; setState
     * always writes both together.
     */
    private var _state = 0
    //0：初始化。1：下发了OTA升级命令。2：升级成功。3：升级失败
    private fun setState(value: Int) {
        // LiveData dispatches even an equal value, so the comparison keeps observers from being
        // notified twice for the same state.
        if (_updateState.value != value) {
            _updateState.value = value
        }
        _state = value
    }

    /**
     * Continuation of the command now awaiting a device reply; onMessageEvent resumes it once and
     * clears it, so any later type-1 event is treated as the final upgrade result.
     */
    private var mCancellable: CancellableContinuation<Any>? = null

    init {
        // Registration lives exactly as long as the ViewModel; onCleared also drops pending
        // handler callbacks so the delayed state change and timeout cannot fire afterwards.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    fun resetState() {
        setState(0)
        _progress.value = 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            1020 -> {
                // Type 1020 is assumed to always carry an OtaUpdateEvent; any other payload would
                // throw a ClassCastException here.
                val msg = event.data as OtaUpdateEvent
                if (msg.type == 1) {
                    //等待指令响应时：state=0表示进入升级模式，否则进入失败
                    //其余情况：state=7表示升级成功，否则升级失败
                    if (mCancellable?.isActive == true) {
                        if (msg.state == 0) {
                            mCancellable?.resume("")
                        } else {
                            mCancellable?.resumeWithException(IllegalStateException("OTA升级进入失败"))
                        }
                        mCancellable = null
                    } else {
                        // A final result cancels the timeout and is applied 1500 ms later, e.g.
                        // state 7 becomes 2 (success) and state 5 becomes 3 (failure).
                        mHandler.removeCallbacks(mErrorRun)
                        mHandler.postDelayed({
                            setState(
                                if (msg.state == 7) 2 else 3
                            )
                        }, 1500)
                    }
                }
            }
        }

    }

    /**
     * A non-null key selects the text-listing path in checkedUpdate, and null selects the HTTP API
     * path.
     */
    fun getDeviceKey(): String? {
        return when (MMKVTools.getDeviceType()) {
            "c" -> "450"
            "d" -> "455"
            "e" -> "460"
            "f" -> "465"
            "g" -> "N460"
            "h" -> "N465"
            else -> null
        }
    }

    /**
     * 检查更新
     *
     */
    fun checkedUpdate(activity: AppActivity) {
        val key = getDeviceKey()
        if (key != null) {
            val bean = CheckAppVersionUpdateApi.Bean()
            viewModelScope.launchLoading {
                val testUrl =
                    "http://ota.vendor.example:5081/beta/hwapp/version.txt"
                val prodUrl =
                    "http://ota.vendor.example:5081/hwapp/version.txt"
                val url =
                    if (BuildConfig.TEST && MMKVTools.isOtaUpdateEnvironment()) testUrl else prodUrl

                // Uses the same condition as url, so the download path always matches the listing
                // that was read.
                val baseUrl =
                    if (BuildConfig.TEST && MMKVTools.isOtaUpdateEnvironment()) "http://ota.vendor.example:5081/beta/hwapp" else "http://ota.vendor.example:5081/hwapp"

                val txt = RxHttp.get(url).toAwaitString().await()
                LogUtils.w("打印：" + txt)

                if (!TextUtils.isEmpty(txt)) {
                    // For example "450=1.2;450FILE=a.zip" becomes {450:1.2, 450FILE:a.zip}, giving
                    // version 1.2 and download url baseUrl/a.zip; entries without '=' are dropped,
                    // and only the first two parts of an entry are kept.
                    val keyValues = txt
                        .split(";")
                        .mapNotNull { pair ->
                            pair.split("=")
                                .takeIf { it.size >= 2 }
                                ?.let { it[0].trim() to it[1].trim() }
                        }
                        .toMap()
                    val version = keyValues[key]
                    val versionFile = "${key}FILE"
                    val filename = keyValues[versionFile]

                    bean.tlgversionVersionname = version
                    bean.tlgversionDownloadurl = "$baseUrl/${filename}"
                }
            }.invokeOnCompletion {
                _updateData.value = bean
            }
            return
        }

        // Other device types ask the API instead; a null result or null data leaves updateData
        // unchanged.
        EasyHttp.post(activity)
            .api(CheckAppVersionUpdateApi(MMKVTools.getDeviceType()))
            .request(object : HttpCallback<HttpData<CheckAppVersionUpdateApi.Bean>>(activity) {
                override fun onSucceed(result: HttpData<CheckAppVersionUpdateApi.Bean>?) {
                    if (result == null) {
                        return
                    }

                    result.data?.let { _updateData.value = it }
                }
            })
    }

    fun updateDfu(filePath: String) {

        // The state is set to 1 before the device check, so a missing device shows as 1 followed
        // by 3.
        setState(1)

        // Without a device no upgrade starts: the state says it failed
        val bleDevice = BleUtils.getInstance().deviceInfo?.bleDevice ?: return setState(3)

        val starter = DfuServiceInitiator(bleDevice.mac)
            .setDeviceName(bleDevice.name)
            .setKeepBond(false)
            .setDisableNotification(true)

            .setPacketsReceiptNotificationsEnabled(false)
            .setPacketsReceiptNotificationsValue(10)
            .setForeground(false)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            .setZip(filePath)

        // Nothing in this method updates progress; the service is started with the top activity as
        // its context.
        DfuServiceInitiator.createDfuNotificationChannel(ActivityUtils.getTopActivity())
        starter.start(ActivityUtils.getTopActivity(), DfuService::class.java)
    }

    fun updateOta(filePath: String) {//Ota升级
        viewModelScope.launchLoading(false) {
            // A missing file yields (0, ""), and opening it below then throws, which ends in state
            // 3.
            val pairCRC = getCrc32(filePath)

            // Both commands must be answered within 5 s, and each sendCommand suspends until
            // onMessageEvent resumes it. A reply state other than 0, or the timeout, throws here
            // and ends the coroutine.
            withTimeout(5000.milliseconds) {
                sendCommand(CommandUtils.otaHandshake())
                BleConnectManager.stopSend()
                LogUtils.d("握手成功")
                delay(200.milliseconds)
                LogUtils.d("文件长度：${pairCRC.first}，crc = ${pairCRC.second}")
                sendCommand(CommandUtils.otaFileCrc(pairCRC.first, pairCRC.second))
                LogUtils.d("CRC校验成功")
            }

            setState(1)
            var sendFilePos = 0L
            FileInputStream(File(filePath)).use { fileInputStream ->
                val buffer = ByteArray(200)
                var len = -1
                // A 450-byte file goes out as chunks of 200, 200 and 50 bytes, and integer
                // division gives progress 44, 88 and then 100.
                while (fileInputStream.read(buffer).also { len = it } != -1) {
                    val byteArray = buffer.copyOfRange(0, len)
                    try {
                        BleConnectManager.sendFileBytes(byteArray)
                    } catch (e: Exception) {
                        LogUtils.e("出错了：", e)
                        // Breaking leaves sendFilePos short of the total, so the length check
                        // below throws.
                        break
                    }
                    sendFilePos += len
                    if (pairCRC.first != 0L) {
                        _progress.value = (sendFilePos * 100 / pairCRC.first).toInt()
                    }
                    delay(50.milliseconds)
                }
            }
            LogUtils.w("文件下发结束：${sendFilePos}，总数：${pairCRC.first}")
            if (sendFilePos != pairCRC.first) {
                throw RuntimeException()
            }
            // The timeout starts only after the whole file was sent; a final result event removes
            // it.
            mHandler.postDelayed(mErrorRun, 10_000)
        }.invokeOnCompletion {
            // Any exception, including the handshake timeout or cancellation, marks the upgrade
            // failed.
            if (it != null) {
                setState(3)
            }
        }
    }

    /**
     * 得到文件长度及crc
     */
    private fun getCrc32(filePath: String): Pair<Long, String> {
        val file = File(filePath)
        if (!file.exists()) {
            LogUtils.d("文件不存在：" + file.absolutePath)
            return Pair(0L, "")
        }

        val crc32 = CRC32()
        FileInputStream(File(filePath)).use { fileInputStream ->
            val buffer = ByteArray(8192) // 缓冲区大小设置为8KB
            var len = -1
            while (fileInputStream.read(buffer).also { len = it } != -1) {
                crc32.update(buffer, 0, len)
            }
            // The CRC is formatted as eight uppercase hex digits, e.g. 0x1A2B becomes "00001A2B",
            // and is paired with the file length.
            return Pair(file.length(), String.format("%08X", crc32.value))
        }
    }

    /**
     * OTA下发指令使用，等待设备响应后恢复
     */
    private suspend fun sendCommand(bytes: ByteArray) = suspendCancellableCoroutine<Any> {
        LogUtils.w("下发的指令：" + bytes.joinToString { b -> String.format("0x%02X", b) })
        // Stored before the write so that a reply arriving during the write finds it; the write
        // callbacks only log and never resume the coroutine.
        mCancellable = it
        BleManager.getInstance().write(
            MMKVTools.connectedDevice.value?.dev,
            C.Appkey.UUID_BLE_SERVICE,
            C.Appkey.UUID_BLE_WRITE,
            bytes,
            object : BleWriteCallback() {
                override fun onWriteFailure(exception: BleException) {
                    LogUtils.i("指令下发结果 - 失败")
                }

                override fun onWriteSuccess(
                    current: Int,
                    total: Int,
                    justWrite: ByteArray
                ) {
                }
            })
    }

    /**
     * Bound to the main looper so that delayed runnables can set LiveData values directly.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private val mErrorRun = Runnable {
        // 设备已回报结果（可能早于本计时开始）时不再判为失败
        if (_state == 1) {
            setState(3)
        }
    }
}
