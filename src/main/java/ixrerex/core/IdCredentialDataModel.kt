/*
 * Describes an ID credential in the ID category, with optional image lists for front, back, face
 * and extra parts. It also holds a mutable document selection and lookup state, which can make it
 * available ahead of the base rule.
 */
package ixrerex.core

import com.ixrerex.core.Controller
import com.ixrerex.core.models.CountryDocumentModel
import com.ixrerex.core.models.CredentialDataModel
import com.ixrerex.sdk.credentials.IxrerexCredentialCategory
import com.ixrerex.sdk.document.IxrerexDocument

internal class IdCredentialDataModel(
    id: String,
    capabilities: List<String>,
    val frontImages: ArrayList<String>?,
    val backImages: ArrayList<String>?,
    val faceImages: ArrayList<String>?,
    val extraImages: ArrayList<String>?,
    requiredParts: List<String>,
    displayOrder: Int
): CredentialDataModel(
    id,
    IxrerexCredentialCategory.ID,
    capabilities,
    requiredParts,
    displayOrder
) {
    var documentName: String? = null
    var document: IxrerexDocument? = null

    val lookupState = ResettableModel()

    /**
     * The credential counts as available once a lookup has found a document type and the legal
     * statement is exactly true, where null does not count. Otherwise the base class property
     * decides.
     */
    override val isAvailable: Boolean
        get() = (lookupState.lookupResult?.documentType != null && lookupState.legalStatementAccepted == true)
                || super.isAvailable

    /**
     * Availability depends only on whether the country document data lists at least one country.
     */
    override fun isAvailable(controller: Controller): Boolean {
        val countries = controller.dataManager.get(CountryDocumentModel::class.java).countryData.countries
        return countries.isNotEmpty()
    }
}
