/*
 * Shows a bottom sheet listing digital documents taken from the activity-scoped view model's saved
 * state, and reports the one the user taps back to that view model. onCreateView inflates the
 * layout, marks the title as an accessibility heading, and wires the close button and the list
 * adapter. onStart runs after the view exists, so it can size and expand the dialog and move
 * accessibility focus to the title. The title field is shared between these two steps.
 */
package com.ixrerex.defaultui.view.bottomsheet.digitaldoc

import com.google.android.material.bottomsheet.BottomSheetDialog as BaseBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseBottomSheetFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView

import com.ixrerex.defaultui.DefaultUiResources
import com.ixrerex.sdk.document.IxrerexDigitalDocument

import ixrerex.scanui.AccessibilityUtils
import ixrerex.scanui.DocumentAdapter
import ixrerex.scanui.IxrerexViewModel

/**
 *  BottomSheet that shows the list of available [IxrerexDigitalDocument]s
 */
class DigitalDocumentSelectionBottomSheet : BaseBottomSheetFragment() {

    /**
     * Scoped to the host activity, so a selection reaches the same view model instance that holds
     * the scan state.
     */
    private val ixrerexViewModel by activityViewModels<IxrerexViewModel>()
    private var title: AppCompatTextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        DefaultUiResources.layout.ixrerex_fragment_bottom_sheet_multi_option_port,
        container,
        false
    ).apply {

        title = findViewById<AppCompatTextView>(DefaultUiResources.Ids.tv_title)?.apply {
            AccessibilityUtils.setAccessibilityHeading(this)
        }

        //Close button click listener
        val closeButton = findViewById<AppCompatImageView>(DefaultUiResources.Ids.tv_close)
        closeButton.setOnClickListener { dismiss() }

        // A missing key yields an empty list, so the sheet shows no rows rather than failing.
        val availableDigitalDocuments: List<IxrerexDigitalDocument> =
            (ixrerexViewModel.savedStateHandle.get("selectedDigitalDocuments") as List<IxrerexDigitalDocument>?
                ?: emptyList())
        //RV Options
        findViewById<RecyclerView>(DefaultUiResources.Ids.rv_options).adapter = DocumentAdapter(
            availableDigitalDocuments,
            viewLifecycleOwner,
            ixrerexViewModel.bitmapCache,
            { ixrerexDigitalDocument: IxrerexDigitalDocument ->
                dismiss()
                // The active scan part is read when the row is tapped, not when the sheet is
                // built.
                ixrerexViewModel.onDocumentSelected(ixrerexViewModel.activeScanPart, ixrerexDigitalDocument)
            }
        )

    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BaseBottomSheetDialog
        dialog?.let {
            // Peek height is 80% of screen height, e.g. 2000 px gives 1600 px.
            val peekHeight = (resources.displayMetrics.heightPixels * 0.8f).toInt()
            dialog.behavior.peekHeight = peekHeight
            dialog.behavior.isDraggable = true
            dialog.behavior.state = 3
            dialog.behavior.skipCollapsed = false
        }
        // post defers the focus event until the view's queued work runs, and the inner let
        // re-checks title at that time.
        title?.post { title?.let { AccessibilityUtils.sendFocusEvent(it) } }
    }

    /**
     * expandSheet does nothing if the sheet's dialog is absent or is not a bottom sheet dialog.
     */
    companion object {
        /** Opens the sheet's dialog fully (state 3, expanded). */
        @JvmStatic
        fun expandSheet(sheet: DigitalDocumentSelectionBottomSheet) {
            (sheet.dialog as? BaseBottomSheetDialog)?.behavior?.state = 3
        }
    }
}
