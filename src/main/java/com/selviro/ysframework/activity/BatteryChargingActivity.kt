/*
 * Shows a charging screen that closes itself in response to BLE events delivered over EventBus.
 * While the screen is alive, the BleUtils isShowBatteryCharging flag is true; it is cleared in
 * onDestroy. The activity registers for events in initCreate and unregisters in onDestroy. Event
 * type 1005 closes the page after 300 ms. Each type 2016 event can switch to the charge-done image
 * and restarts a 2-second debounced auto-close.
 */
package com.selviro.ysframework.activity

import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.selviro.ysframework.base.BaseActivity
import com.selviro.ysframework.base.BaseViewModel
import com.selviro.ysframework.databinding.ActivityBatteryChargingBinding
import com.selviro.ysframework.extra.launchLoading
import com.selviro.ysframework.other.BleUtils
import com.selviro.ysframework.other.event.MessageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BatteryChargingActivity : BaseActivity<ActivityBatteryChargingBinding, BaseViewModel>() {


    override fun getViewBinding() = ActivityBatteryChargingBinding.inflate(layoutInflater)


    override fun isOverstepStatusBar() = true

    override fun getViewModel(): Class<BaseViewModel>?  = null

    override fun initCreate() {

        BleUtils.getInstance().isShowBatteryCharging = true
        LogUtils.d("页面启动了")

        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this)

    }

    override fun initEvent() {

        //返回键的适应
        onBackPressedDispatcher.addCallback {

        }

    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == 1005){
            LogUtils.d("关闭充电页面")
            lifecycleScope.launchLoading(false) {
                delay(300)
                // Skips finish when another path, such as autoClose, has already started closing
                // the page.
                if (!isFinishing) {
                    finish()
                }
            }
        }else if (event.type == 2016){ //当前电池电量
            // A data value of 2 switches the image to the charged-done state.
            if (event.data == 2){
                mBinding.chargeImg.setImageResource(com.selviro.ysframework.R.mipmap.ic_charge_done)
            }
            // Every 2016 event restarts the timer. With events at 0 ms and 1500 ms, the page
            // closes at 3500 ms.
            autoClose(null)
        }
    }

    //防抖部分
    private val autoClose: (Any?) -> Unit = debounce(2000L) {
        LogUtils.e("自动关闭充电页面")
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * The job variable is captured by the returned lambda. Each call cancels the pending job and
     * launches a new one on the Main dispatcher, so the action runs only after delayMillis pass
     * with no further calls.
     */
    private fun <T> debounce(delayMillis: Long, action: suspend (T) -> Unit): (T) -> Unit {
        var job: Job? = null
        return { input: T ->
            job?.cancel()
            job = CoroutineScope(Dispatchers.Main).launchLoading(false) {
                delay(delayMillis)
                action(input)
            }
        }
    }

    override fun onDestroy() {
        // Cleared before super so the flag does not stay true after the page is gone.
        BleUtils.getInstance().isShowBatteryCharging = false
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}
