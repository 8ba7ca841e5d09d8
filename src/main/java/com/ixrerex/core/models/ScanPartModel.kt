package com.ixrerex.core.models

import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.data.scan.FileData
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import ixrerex.core.SensorDataResult
import java.util.UUID

/** One part of a credential to capture (front, back, face, document ...), its file and its state. */
open class ScanPartModel(
    val credentialPart: IxrerexCredentialPart,
    var mode: ScanMode,
    open val fileData: FileDataInterface = FileData(),
) : StaticModel {
    val id: String = UUID.randomUUID().toString()
    var contentId: String? = null
    var usability = false
    var scanStep: IxrerexScanStep? = null
    var sensorData: SensorDataResult? = null
        private set
    open var automationModel: AutomationModel? = null
    open var dataState: DataState = DataState.TODO

    fun setSensorData(data: SensorDataResult?) { sensorData = data }

    open fun getDataState(classifier: String): DataState? = if (classifier == credentialPart.name) dataState else null

    open fun setDataState(classifier: String, state: DataState) {
        if (classifier == credentialPart.name && dataState.canTransitionTo(state)) dataState = state
    }

    open val hasData: Boolean
        get() = dataState == DataState.SKIPPED || fileData.hasData

    /** Uploaded (or skipped), and with usability asked for, its decision is in. */
    open fun isComplete(): Boolean = (dataState == DataState.SKIPPED || dataState.isAtLeast(DataState.UPLOADED)) &&
        (!usability || automationModel != null)

    open fun clear() {
        fileData.clear()
        dataState = DataState.TODO
        automationModel = null
    }
}
