package ixrerex.scanui

import androidx.lifecycle.ViewModelProvider
import com.ixrerex.defaultui.view.bottomsheet.digitaldoc.DigitalDocumentSelectionBottomSheet

/**
 * Supplies the default view model factory of the activity hosting [DigitalDocumentSelectionBottomSheet].
 */
class SheetViewModelFactoryProvider(
    private val sheet : DigitalDocumentSelectionBottomSheet,
) : () -> ViewModelProvider.Factory {
    // Returns the activity's default view model factory.
    override fun invoke() = sheet
        .requireActivity()
        .defaultViewModelProviderFactory
}
