/*
 * Fetches chart data for one record and publishes it through chartBean. It also copies the two
 * line series into private float lists, and each load empties those lists first so they hold only
 * the latest record's points.
 */
package com.selviro.ysframework.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selviro.ysframework.base.BaseViewModel
import com.selviro.ysframework.bean.ChartBean
import com.selviro.ysframework.extra.launchLoading
import com.selviro.ysframework.utils.NetworkUtils

class RecordPlaybackModel : BaseViewModel() {

    private val _chartBean = MutableLiveData<ChartBean>()
    val chartBean: LiveData<ChartBean> get() = _chartBean

    private val line1 = mutableListOf<Float>()
    private val line2 = mutableListOf<Float>()


    fun loadChartData(recordCode: String) {
        line1.clear()
        line2.clear()
        viewModelScope.launchLoading {
            val data = NetworkUtils.loadChartData(recordCode)
            // A null result leaves chartBean still holding the previous record's chart while both
            // lists stay empty.
            if (data != null) {
                data.line1?.let {
                    line1.addAll(it)
                }
                data.line2?.let {
                    line2.addAll(it)
                }
                _chartBean.value = data
            }
        }
    }

}
