/*
 * Zero-argument function returning the view-model store of the activity hosting the given bottom
 * sheet; requireActivity throws if the sheet is detached.
 */
package ixrerex.scanui

import androidx.lifecycle.ViewModelStore
import com.ixrerex.defaultui.view.bottomsheet.digitaldoc.DigitalDocumentSelectionBottomSheet
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ActivityStoreProvider(
    private val sheet: DigitalDocumentSelectionBottomSheet,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = sheet.requireActivity().viewModelStore
}
