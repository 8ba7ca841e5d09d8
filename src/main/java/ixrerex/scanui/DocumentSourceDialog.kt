/*
 * A bottom sheet that asks where to pick a file from. It offers a document picker as the primary
 * action and the photo library as the secondary action. The choice is published as an intent
 * action string on the shared view model's selectedSource.
 */
package ixrerex.scanui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrerex.defaultui.R

internal class DocumentSourceDialog : BaseBottomSheet<String>() {
    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View =
        super.createLayout(inflater, container).apply {
            // Centers the title when the inflated layout has a tv_title view.
            findViewById<AppCompatTextView>(R.id.tv_title)?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setTitle(getString(R.string.ixrerex_choose_file_location))
        setPrimaryActionButtonText(getString(R.string.ixrerex_dv_upload_header))
        setSecondaryActionButtonText(getString(R.string.ixrerex_dv_upload_from_photo_library))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPrimaryAction() {
        // Dismiss without animation
        (dialog as? BottomSheetDialog)?.dismissWithAnimation = false
        // Publishing ACTION_OPEN_DOCUMENT here and ACTION_PICK in the secondary action lets
        // observers of selectedSource tell the two sources apart.
        ixrerexViewModel.selectedSource.value = Intent.ACTION_OPEN_DOCUMENT
    }

    override fun onSecondaryAction() {
        // Dismiss without animation
        (dialog as? BottomSheetDialog)?.dismissWithAnimation = false
        ixrerexViewModel.selectedSource.value = Intent.ACTION_PICK
    }
}
