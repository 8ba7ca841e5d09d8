package ixrerex.core

import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.document.DocumentFormat
import com.ixrerex.core.data.document.DocumentPart
import com.ixrerex.core.data.document.DocumentVariant
import com.ixrerex.core.data.document.PhysicalDocumentType
import com.ixrerex.core.models.CameraChallengeModel
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.core.models.SupplementalImageModel
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.document.IxrerexPhysicalDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart.BACK
import com.ixrerex.sdk.enums.IxrerexCredentialPart.FRONT
import org.json.JSONArray
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DocumentSelectionHandlerTest {
    @Test
    fun selectedDocumentBuildsScanPartWithChallengePlan() {
        val controller = Controller(RuntimeEnvironment.getApplication(), "token")
        val challenges = CameraChallengeModel.fromJson(JSONArray("""[{"side":"front","classifier":"FRONT_CC",
            "exposure":{"min":1,"max":1},"focus":{"min":0,"max":0},"whiteBalance":{"min":1,"max":2}}]"""))
        controller.dataManager.put(CameraChallengeModel::class.java, challenges)
        controller.dataManager.put(SupplementalImageModel::class.java, SupplementalImageModel.fromJson(JSONArray(
            """[{"side":"FRONT","category":"CAMERACHALLENGE"},{"side":"back","category":"FLASH","images":[{"classifier":"BACK_FLASH"}]}]""")))
        val idCard = PhysicalDocumentType(IxrerexDocumentType.ID_CARD, listOf(DocumentVariant(IxrerexDocumentVariant.PLASTIC,
            listOf(DocumentPart(FRONT, listOf(ScanMode.DOCFINDER, ScanMode.PDF417)), DocumentPart(BACK, listOf(ScanMode.MANUAL))), DocumentFormat.TD1)))
        val countries = CountrySelectionHandler(mapOf("DEU" to listOf(idCard)))
        val data = IdCredentialDataModel("3f2a9c4e1b7d", emptyList(), null, null, null, null, emptyList(), 0)
        val handler = DocumentSelectionHandler(controller, countries, data)
        val doc = IxrerexPhysicalDocument(IxrerexDocumentType.ID_CARD, IxrerexDocumentVariant.PLASTIC, listOf(FRONT, BACK))

        handler.selectDocument("DEU", doc, false, false)
        val selection = countries.currentSelectionModel() as PhysicalSelectionModel
        assertEquals("DEU", data.documentName)
        assertSame(doc, data.document)
        // a second selection without releasing the lock is refused
        handler.selectDocument("FRA", doc, false, false)
        assertSame(selection, countries.currentSelectionModel())

        val model = handler.createPhysicalIdScanPart(selection.variant.getPart(FRONT), selection)
        // the DOCFINDER plugin is in the build: PDF417 runs as its sub-extraction
        assertEquals(listOf(ScanMode.DOCFINDER), model.extraction)
        assertEquals(ScanMode.DOCFINDER, model.mode)
        assertEquals(mapOf(ScanMode.DOCFINDER to ScanMode.PDF417), model.subExtraction)
        assertEquals(listOf("FRONT"), model.supplementalImages.map { it.side })
        val plan = CaptureChallengeFactory.createChallenge(challenges.configs[0], data.id).images
        assertEquals(plan, model.cameraChallengeData.images)
        assertTrue(plan.isNotEmpty())
        assertNotNull(model.scanResultForClassifier("FRONT_CC"))
        assertEquals(DocumentFormat.TD1, model.format)
    }
}
