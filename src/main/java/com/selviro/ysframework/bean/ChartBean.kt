/*
 * ChartBean carries two chart lines, their y-axis max, min and base values, and two template lines
 * plus two template point lists, with Gson mapping the JSON keys given in SerializedName. Android
 * passes it between components as a Parcelable. writeToParcel writes the fields in declaration
 * order, and CREATOR.createFromParcel reads them back in exactly that order, so any field change
 * must be made in both places.
 */
package com.selviro.ysframework.bean

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChartBean(
    val line1: List<Float>? = null,
    val line2: List<Float>? = null,
    @SerializedName("yaxlemax1")
    val yMax1: Int = 0,
    @SerializedName("yaxlemax2")
    val yMax2: Int = 0,
    @SerializedName("yaxlemin1")
    val yMin1: Int = 0,
    @SerializedName("yaxlemin2")
    val yMin2: Int = 0,
    @SerializedName("yaxlebase1")
    val yBase1: Int = 0,
    @SerializedName("yaxlebase2")
    val yBase2: Int = 0,
    @SerializedName("templateline1")
    val  templateLine1:List<Float>?=null,
    @SerializedName("templateline2")
    val  templateLine2:List<Float>?=null,
    @SerializedName("templatedata1")
    val  templateData1:List<Point>?=null,
    @SerializedName("templatedata2")
    val  templateData2:List<Point>?=null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks null and a leading 1 marks a list, so null and empty lists stay
        // distinct. For example, [1.5, 2.0] writes 1, 2, 1.5f, 2.0f, while an empty list writes 1,
        // 0.
        if (line1==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(line1.size)
            for (item in line1){
                parcel.writeFloat(item)
            }
        }
        if (line2==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(line2.size)
            for (item in line2){
                parcel.writeFloat(item)
            }
        }
        // These six ints go out as max1, max2, min1, min2, base1, base2, and createFromParcel
        // passes them to the constructor in the same positions.
        parcel.writeInt(yMax1)
        parcel.writeInt(yMax2)
        parcel.writeInt(yMin1)
        parcel.writeInt(yMin2)
        parcel.writeInt(yBase1)
        parcel.writeInt(yBase2)
        if (templateLine1==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(templateLine1.size)
            for (item in templateLine1){
                parcel.writeFloat(item)
            }
        }
        if (templateLine2==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(templateLine2.size)
            for (item in templateLine2){
                parcel.writeFloat(item)
            }
        }
        if (templateData1==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(templateData1.size)
            for (item in templateData1){
                // Point is itself Parcelable, and writeParcelable records its class before its
                // fields so that readParcelable can rebuild it.
                parcel.writeParcelable(item, flags)
            }
        }
        if (templateData2==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(templateData2.size)
            for (item in templateData2){
                parcel.writeParcelable(item, flags)
            }
        }
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    @Suppress("UNCHECKED_CAST")
    companion object CREATOR : Parcelable.Creator<ChartBean> {
        /**
         * Kotlin evaluates constructor arguments left to right, which keeps the reads in step with
         * the write order. Each list argument reads its flag first and reads a count and items
         * only when the flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): ChartBean {
            return ChartBean(
                if (parcel.readInt() == 0){null}else{parcel.readInt().let { count -> ArrayList<Float>(count).apply {
                    repeat(count){add(parcel.readFloat())}}}},
                if (parcel.readInt() == 0){null}else{parcel.readInt().let { count -> ArrayList<Float>(count).apply {
                    repeat(count){add(parcel.readFloat())}}}},
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0){null}else{parcel.readInt().let { count -> ArrayList<Float>(count).apply {
                    repeat(count){add(parcel.readFloat())}}}},
                if (parcel.readInt() == 0){null}else{parcel.readInt().let { count -> ArrayList<Float>(count).apply {
                    repeat(count){add(parcel.readFloat())}}}},
                if (parcel.readInt() == 0){null}else{parcel.readInt().let { count -> ArrayList<Point?>(count).apply {
                    // readParcelable returns a nullable Point, so the list is built as
                    // ArrayList<Point?> and cast unchecked to List<Point>; the Suppress annotation
                    // silences that warning. ChartBean's class loader resolves the Point class.
                    repeat(count){add(parcel.readParcelable(ChartBean::class.java.classLoader))}} as List<Point>}},
                if (parcel.readInt() == 0){null}else{parcel.readInt().let { count -> ArrayList<Point?>(count).apply {
                    repeat(count){add(parcel.readParcelable(ChartBean::class.java.classLoader))}} as List<Point>}}
            )
        }

        /**
         * The framework calls this when unparceling arrays and fills the returned null slots
         * itself.
         */
        override fun newArray(size: Int): Array<ChartBean?> {
            return arrayOfNulls(size)
        }
    }


}
