/*
 * Holds a record, its report and its chart for one recording, each in its own LiveData. A part
 * that already holds a value is never overwritten. loadData fetches only the parts that are still
 * empty, and setDataBundle fills empty parts from a Bundle in the form that getDataBundle writes,
 * so the values can be carried in a Bundle and restored without fetching them again.
 */
package com.selviro.ysframework.vm

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selviro.ysframework.base.BaseViewModel
import com.selviro.ysframework.bean.ChartBean
import com.selviro.ysframework.bean.RecordBean
import com.selviro.ysframework.bean.ReportBean
import com.selviro.ysframework.extra.getParcelableEx
import com.selviro.ysframework.extra.launchLoading
import com.selviro.ysframework.utils.NetworkUtils

class ReportEMGPrivateSecondModel : BaseViewModel() {

    private val _recordData = MutableLiveData<RecordBean>()
    private val _reportData = MutableLiveData<ReportBean>()
    private val _chartData = MutableLiveData<ChartBean>()

    val recordData: LiveData<RecordBean> get() = _recordData
    val reportData: LiveData<ReportBean> get() = _reportData
    val chartData: LiveData<ChartBean> get() = _chartData


    /**
     * The three fetches run one after another in the same coroutine. A null response leaves its
     * part empty, so a later call tries it again, and recordCode has no effect on parts that are
     * already filled.
     */
    fun loadData(recordCode: String) {
        viewModelScope.launchLoading {
            _recordData.value?.let {

            } ?: kotlin.run {
                NetworkUtils.loadRecordData(recordCode)?.let {
                    _recordData.value = it
                }
            }
            _reportData.value?.let {

            } ?: kotlin.run {
                NetworkUtils.loadReportData(recordCode)?.let {
                    _reportData.value = it
                }
            }
            _chartData.value?.let {

            } ?: kotlin.run {
                NetworkUtils.loadChartData(recordCode)?.let {
                    _chartData.value = it
                }
            }
        }
    }

    /**
     * Parts not yet loaded are stored as null under their keys, and setDataBundle then skips them.
     */
    fun getDataBundle(): Bundle {
        return Bundle().apply {
            putParcelable("recordData", _recordData.value)
            putParcelable("reportData", _reportData.value)
            putParcelable("chartData", _chartData.value)
        }
    }

    /**
     * Values already present take precedence over the bundle's, so calling this after loadData
     * keeps the fetched data. The keys must match the ones written by getDataBundle.
     */
    fun setDataBundle(bundle: Bundle) {
        _recordData.value?.let {

        } ?: kotlin.run {
            bundle.getParcelableEx("recordData", RecordBean::class.java)?.let {
                _recordData.value = it
            }
        }
        _reportData.value?.let {

        } ?: kotlin.run {
            bundle.getParcelableEx("reportData", ReportBean::class.java)?.let {
                _reportData.value = it
            }
        }
        _chartData.value?.let {

        } ?: kotlin.run {
            bundle.getParcelableEx("chartData", ChartBean::class.java)?.let {
                _chartData.value = it
            }
        }
    }


}
