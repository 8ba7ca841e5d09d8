package ixrerex.core

import com.ixrerex.core.Controller
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.models.LegalStatementModel
import com.ixrerex.core.models.ReusableIdLookupResult
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.sdk.document.IxrerexLookupResult

/**
 * Model holding data that can be reset through the [Controller].
 */
internal class ResettableModel : StaticModel {
    /** [IxrerexLookupResult] */
    var lookupResult: IxrerexLookupResult? = null

    /**
     * Null means no decision is recorded, distinct from false.
     */
    var legalStatementAccepted: Boolean? = null

    /**
     * Reset all resettable data from the attached [Controller]
     *
     * @param controller the [Controller] instance
     * @param resetLookupResult resets [lookupResult] and [legalStatementAccepted]
     * @param resetLegalStatement any legal statement data
     */
    fun reset(controller: Controller, resetLookupResult: Boolean, resetLegalStatement: Boolean) {
        // The two flags are independent; both may be set in one call.
        if (resetLookupResult) {
            this.lookupResult = null
            this.legalStatementAccepted = null
        }
        if (resetLegalStatement) {
            // This branch clears shared models from the controller's DataManager rather than
            // fields of this object.
            val dataManager: DataManager = controller.dataManager

            // unset id lookup result
            val reusableIdDataModel =
                dataManager.get<ReusableIdLookupResult>(ReusableIdLookupResult::class.java)
            reusableIdDataModel.data = null

            // unset legal statement data
            dataManager.put(LegalStatementModel::class.java, LegalStatementModel())
        }
    }
}
