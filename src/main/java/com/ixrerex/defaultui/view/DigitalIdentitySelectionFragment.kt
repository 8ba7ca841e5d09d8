/*
 * Shows the saved digital document's title and a description with an optional link, plus an upload
 * row that opens the system document picker limited to the file attacher's MIME types. A
 * successful pick gives the file descriptor to the file attacher and stores the file's display
 * name in saved state under "selectedFilePath". The fragment also observes scan steps: a RETRY
 * step makes the view visible again and keeps the saved retry reason. The root layout is hidden
 * while the picker is open and shown again when the pick is cancelled or cannot be launched. The
 * companion's static functions forward to the private handlers, so code outside the class can
 * reach them.
 */
package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.system.ErrnoException
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.core.util.ClickableSpan
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexFileAttacher
import java.util.regex.Pattern
import ixrerex.scanui.AccessibilityUtils
import ixrerex.scanui.IxrerexViewModel
import util.ThemeColors

class DigitalIdentitySelectionFragment : BaseFragment() {

    companion object {
        private const val TAG = "DigitalIdentitySelectionFragment"

        @JvmStatic
        fun onScanStepChanged(fragment: DigitalIdentitySelectionFragment, step: IxrerexScanStep?) = fragment.onScanStepChanged(step)

        @JvmStatic
        fun onResultChanged(fragment: DigitalIdentitySelectionFragment, result: ActivityResult) = fragment.onResultChanged(result)
    }

    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()
    private val fileAttacher = IxrerexFileAttacher()

    private var retryReason: IxrerexRetryReason? = null
    private var tvDescription: AppCompatTextView? = null
    private var rootLayout: View? = null
    private var btnUpload: LinearLayoutCompat? = null

    /**
     * Called from onViewCreated, because both observers need viewLifecycleOwner. If callback is
     * null, the result observer is never registered.
     */
    private fun initObservers() {
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, scanStepObserver)
        callback?.lastActivityResult?.observe(viewLifecycleOwner, activityResultObserver)
    }

    /**
     * The description always switches to the not-readable retry text. The toast appears only for a
     * non-empty message, so showError() with no argument changes the text alone.
     */
    private fun showError(toastMessage: String = "") {
        tvDescription?.text = getString(R.string.ixrerex_dv_retry_not_readable)

        if (toastMessage.isNotEmpty()) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(
            R.layout.ixrerex_fragment_digital_identity_selection,
            container,
            false
        )

        // get current dd document
        val document: IxrerexDigitalDocument =
            ixrerexViewModel.savedState.get<IxrerexDocument>("currentDocument") as IxrerexDigitalDocument
        rootLayout = view.findViewById(R.id.upload_digital_identity_layout)

        view.findViewById<AppCompatTextView>(R.id.tv_title_selection).apply {
            text = document.title
            AccessibilityUtils.setAccessibilityHeading(this)
        }

        // clear selected file path
        ixrerexViewModel.savedState["selectedFilePath"] = ""

        // The scan part is attached only when one exists. The requirements' url and mimeTypes used
        // below are read from this attacher.
        ixrerexViewModel.scanPart()?.let {
            fileAttacher.attach(it)
        }
        val description = getString(R.string.ixrerex_brazil_cnh_subtitle)

        // apply colorPrimary directly to the description text part
        val color = ThemeColors.resolveColor(android.R.attr.colorPrimary, view)

        tvDescription = view.findViewById<AppCompatTextView>(R.id.tv_description_selection)?.apply {
            val url = fileAttacher.requirements.url
            // Matches a marker of the form [({text})]: group 0 is the whole marker and group 1 the
            // inner text. For example, "Read [({terms})] now" becomes "Read terms now", with the
            // span covering "terms". Because .* is greedy, two markers would put everything
            // between the first opening and the last closing into group 1.
            val pattern = Pattern.compile("""\[\(\{(.*)\}\)\]""")
            val m = pattern.matcher(description)

            if (m.find()) {
                val group = m.group(0) ?: ""
                val bindText = m.group(1) ?: ""
                val preText = description.replace(group, bindText)

                // apply link
                val spannableString = SpannableString(preText).apply {
                    // Without a url, the marker is still removed but no link span is added. The
                    // span starts at the first occurrence of bindText in preText.
                    url?.let {
                        setSpan(
                            ClickableSpan(
                                url,
                                color,
                            ),
                            preText.indexOf(bindText),
                            preText.indexOf(bindText) + bindText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                // apply spannableString to tv
                text = spannableString
            } else {
                // apply text description
                text = SpannableString(description)
            }

            // init tv to open links from description
            movementMethod = LinkMovementMethod.getInstance()
            isClickable = true
            isFocusable = true
        }

        // The help image is shown only for country code "BRA"; otherwise it keeps the layout's
        // visibility.
        if (ixrerexViewModel.selectedCountryCode() == "BRA") {
            view.findViewById<AppCompatImageView>(R.id.did_help_image_container).visibility = View.VISIBLE
        }
        btnUpload = view.findViewById<LinearLayoutCompat>(R.id.did_file_container)?.apply {
            applyButtonSettings(view)
        }

        return view
    }

    private val scanStepObserver = DigitalIdentitySelectionObserver(this, 0)

    private fun onScanStepChanged(it: IxrerexScanStep?) {
        Log.i(TAG, "Event ${it?.name} received")
        // Only RETRY acts; every other step is just logged. If no reason is saved, the previous
        // retryReason is kept.
        if (it == IxrerexScanStep.RETRY) {
            view?.isVisible = true
            ixrerexViewModel.savedState.get<IxrerexRetryReason?>("currentRetryData")?.let { reason ->
                retryReason = reason
            }
        }
    }

    private val activityResultObserver = DigitalIdentitySelectionObserver(this, 1)

    private fun onResultChanged(it: ActivityResult) {
        // For a cancelled or failed pick, this restores the layout that onUploadClick hid, without
        // showing an error.
        if (it.resultCode != Activity.RESULT_OK) {
            rootLayout?.visibility = View.VISIBLE
            return
        }
        try {
            // An OK result with no intent data returns here with the root layout still invisible.
            val intent = it.data ?: return
            val uri = intent.data

            if (uri == null) {
                showError("Could not get Uri")
                return
            }

            val context = activity
            val contentResolver = context?.contentResolver

            if (context != null && contentResolver != null) {
                // use closes the descriptor once setFileDescriptor returns. A null descriptor
                // skips this without an error.
                contentResolver.openFileDescriptor(uri, "r")?.use { parcelFileDescriptor ->
                    fileAttacher.setFileDescriptor(parcelFileDescriptor)
                }

                // The display name comes from the cursor's first row. The elvis branch runs only
                // when query returns null, because use otherwise yields Unit.
                contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (cursor.moveToFirst()) {
                        val name = cursor.getString(nameIndex)

                        // store selected file name
                        ixrerexViewModel.savedState["selectedFilePath"] = name
                    }
                } ?: showError("Could not open file descriptor")
            } else {
                showError("Could not open file descriptor")
                return
            }

        } catch (e: ErrnoException) {
            Log.printStackTrace(e)
        } catch (e: Exception) {
            Log.printStackTrace(e)
            showError(e.message ?: "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    /**
     * The acquire mode is set to FILE and the root is hidden before the picker launches. The
     * result comes back through onResultChanged.
     */
    private fun onUploadClick(view: View) {
        ixrerexViewModel.selectAcquireMode(IxrerexAcquireMode.FILE)

        // hide main layout
        rootLayout?.visibility = View.INVISIBLE

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, fileAttacher.requirements.mimeTypes.toTypedArray())
            type = "*/*"
        }
        try {
            // If callback or launcher is null, nothing launches and no exception is raised, so the
            // root stays invisible.
            callback?.launcher?.launch(intent)
        } catch (e: Exception) {
            rootLayout?.visibility = View.VISIBLE
            showError()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The result observer is removed explicitly, and the view references are dropped so they
        // do not outlive the destroyed view.
        callback?.lastActivityResult?.removeObserver(activityResultObserver)
        tvDescription = null
        btnUpload = null
        rootLayout = null
    }

    /*
    initialize upload button
     */
    private fun LinearLayoutCompat.applyButtonSettings(view: View) {
        // set button image size
        val imgSize = 40.dpToPx(view.context)

        // The title is used both as the row's label and inside its content description.
        val title = getString(R.string.ixrerex_brazil_cnh_upload_button)
        // set title
        findViewById<AppCompatTextView>(R.id.item_name)?.text = title
        findViewById<AppCompatTextView>(R.id.item_desc)?.isVisible = false
        findViewById<AppCompatImageView>(R.id.item_icon)?.apply {
            setImageResource(R.drawable.ixrerex_upload_file)
            // The icon's existing layout params are changed in place to a 40dp square.
            layoutParams.apply {
                width = imgSize
                height = imgSize
            }
        }
        isClickable = true
        isFocusable = true
        // click action
        setOnClickListener {
            // Passes the fragment's root view, not this row.
            onUploadClick(view)
        }

        // add content description
        contentDescription = "${getString(R.string.ixrerex_select)} $title ${getString(R.string.ixrerex_button)}"
    }
}
