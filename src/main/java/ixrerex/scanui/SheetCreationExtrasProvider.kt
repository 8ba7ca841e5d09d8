/*
 * Supplies, on demand, the default CreationExtras of the activity that hosts the bottom sheet.
 * requireActivity throws if the sheet is not attached yet.
 */
package ixrerex.scanui

import androidx.lifecycle.viewmodel.CreationExtras
import com.ixrerex.defaultui.view.bottomsheet.digitaldoc.DigitalDocumentSelectionBottomSheet

class SheetCreationExtrasProvider(
    private val sheet: DigitalDocumentSelectionBottomSheet,
) : () -> CreationExtras {
    override fun invoke() = sheet.requireActivity().defaultViewModelCreationExtras
}
