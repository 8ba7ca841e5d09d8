/*
 * Serializable bundle of sensor providers with their start time, credential id and sampling
 * interval.
 */
package ixrerex.core

import java.io.Serializable
import java.util.ArrayList

data class SensorDataResult(
        val initialTimestamp: Long,
        val credentialId:String,
        val samplingTime: Int,
        val data: ArrayList<SensorDataProvider>
) : Serializable{
}
