/*
 * Describes a face credential in the FACE category. It carries optional face part names and
 * decides availability from the device's front camera and the stored credentials.
 */
package ixrerex.core

import com.ixrerex.commons.camera.Camera1Manager
import com.ixrerex.core.Controller
import com.ixrerex.core.models.CredentialDataModel
import com.ixrerex.core.models.CredentialsModel
import com.ixrerex.sdk.credentials.IxrerexCredentialCategory

internal class FaceCredentialDataModel(
    id: String,
    capabilities: List<String>,
    val faceParts: ArrayList<String>?,
    requiredParts: List<String>,
    displayOrder: Int
): CredentialDataModel(
    id,
    IxrerexCredentialCategory.FACE,
    capabilities,
    requiredParts,
    displayOrder
) {
    /**
     * True only when a front-facing camera is reported and the credentials list is empty.
     */
    override fun isAvailable(controller: Controller): Boolean {

        // The shared CredentialsModel is read from the controller's data manager on every call, so
        // the result follows its current list.
        val credentialsModel = controller.dataManager.get(CredentialsModel::class.java)
        val hasFrontFacingCamera = Camera1Manager.hasFrontFacingCamera(controller.context)
        return hasFrontFacingCamera && credentialsModel.credentials.isEmpty()
    }
}
