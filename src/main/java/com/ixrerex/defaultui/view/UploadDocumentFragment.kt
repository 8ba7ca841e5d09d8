package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.fragment.app.activityViewModels
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexFileAttacher
import ixrerex.scanui.DocumentSourceDialog
import ixrerex.scanui.FunctionObserver
import ixrerex.scanui.IxrerexViewModel
import java.io.File

private const val MIME_TYPE_ALL = "*/*"
private const val MIME_TYPE_IMAGE = "image/*"
private const val TAG = "UploadDocumentFragment"
/**
 * Divisor for converting byte sizes to kilobytes.
 */
private const val BYTES_PER_KB = 1024

/**
 * File upload screen: when the scan part asks for a file, the source sheet opens; the chosen source
 * (files or photo library) starts the system picker, whose file is copied into the app's cache, kept in the saved
 * state as "selectedFilePath" and attached to the part.
 */
class UploadDocumentFragment : BaseFragment() {

    private val ixrerexViewModel by activityViewModels<IxrerexViewModel>()

    private var selectedFileView: TextView? = null

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.ixrerex_fragment_upload_document, container, false)
        selectedFileView = view.findViewById(R.id.tv_selected_file)
        return view
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true,
            UploadDocumentResultFunction(this, 1) as OnBackPressedCallback.() -> Unit)
        ixrerexViewModel.selectedSource.observe(viewLifecycleOwner, FunctionObserver(UploadDocumentResultFunction(this, 0) as (Any?) -> Unit))
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, UploadDocumentStateObserver(this, 0) as androidx.lifecycle.Observer<IxrerexScanStep?>)
        callback?.lastActivityResult?.observe(viewLifecycleOwner, UploadDocumentStateObserver(this, 1) as androidx.lifecycle.Observer<ActivityResult>)
    }

    companion object {
        /** Back leaves the upload: the host's back handling (giving up the session) runs. */
        @JvmStatic
        fun handleBackPress(fragment: UploadDocumentFragment, callback: OnBackPressedCallback): Any {
            callback.isEnabled = false
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            return Unit
        }

        /** The source sheet's choice (an Intent action) starts the system picker. */
        @JvmStatic
        fun onDocumentSelected(fragment: UploadDocumentFragment, action: String): Any {
            val type = if (action == Intent.ACTION_PICK) MIME_TYPE_IMAGE else MIME_TYPE_ALL
            fragment.callback?.launcher?.launch(Intent(action).setType(type))
            return Unit
        }

        /** The picked file is copied to the cache; a cancelled pick opens the source sheet again. */
        @JvmStatic
        fun onResultChanged(fragment: UploadDocumentFragment, result: ActivityResult) {
            val uri = result.data?.data
            if (result.resultCode != Activity.RESULT_OK || uri == null) return DocumentSourceDialog().show(fragment.childFragmentManager, "source")
            val context = fragment.context ?: return
            val file = File(context.cacheDir, "upload_" + System.currentTimeMillis())
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
            Log.i(TAG, "File selected (" + file.length() / BYTES_PER_KB + " KB)")
            fragment.ixrerexViewModel.savedState["selectedFilePath"] = file.absolutePath
            fragment.selectedFileView?.text = "${uri.lastPathSegment} (${file.length() / BYTES_PER_KB} KB)"
            // The running part checks the file and asks for its confirmation (or a retry).
            fragment.ixrerexViewModel.scanPart()?.let { IxrerexFileAttacher().apply { attach(it) }.setFile(file) }
        }

        @JvmStatic
        fun onScanStepChanged(fragment: UploadDocumentFragment, scanStep: IxrerexScanStep?) {
            when (scanStep) {
                IxrerexScanStep.ATTACH_FILE -> DocumentSourceDialog().show(fragment.childFragmentManager, "source")
                IxrerexScanStep.PROCESSING -> fragment.callback?.updateLoadingState(LoadingView.State(LoadingView.ViewState.PROGRESS, ""))
                else -> {}
            }
        }
    }
}
