/*
 * Builds the screen where the user of a document credential picks how to provide the document:
 * take a photo, upload a PDF, or upload an image. createLayout sets up each of the three rows from
 * the credential's available acquire modes. The companion functions pass row choices into the
 * activity-scoped IxrerexViewModel. The photo choice selects the CAMERA mode, while both upload
 * choices select FILE and are told apart by a boolean in the view model's store. The title found
 * in createLayout is marked as a heading and gets accessibility focus once onViewCreated runs.
 */
package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import ixrerex.scanui.AccessibilityUtils
import ixrerex.scanui.IxrerexViewModel

class MethodSelectionFragment : BaseFragment() {

    /**
     * Scoped to the hosting activity, so the credential read here and the acquire mode chosen here
     * live in the same view model instance that other fragments of that activity get.
     */
    private val ixrerexViewModel by activityViewModels<IxrerexViewModel>()
    /**
     * Stays null until createLayout looks up the title, and stays null if the layout has no such
     * view, in which case onViewCreated sends no focus event.
     */
    private var tvTitle: AppCompatTextView? = null

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.ixrerex_fragment_method_selection, container, false)

        // A single icon size in pixels, converted from 40dp for this view's display, shared by all
        // three rows.
        val iconSize: Int = 40.dpToPx(view.context)

        val credential = ixrerexViewModel.credential
        // For any other credential type none of the rows is touched, so they keep whatever
        // visibility the layout gives them.
        if (credential is IxrerexDocumentCredential) {
            view.findViewById<LinearLayoutCompat>(R.id.dv_photo_container)?.apply {
                // Hidden first and shown only when the mode is listed, so a credential without
                // CAMERA leaves no empty or clickable row behind.
                visibility = View.GONE

                if (credential.availableAcquireModes.contains(IxrerexAcquireMode.CAMERA)) {
                    visibility = View.VISIBLE

                    findViewById<AppCompatTextView>(R.id.item_name)?.text =
                        getString(R.string.ixrerex_dv_method_photo_button)

                    // The row layout has a description line that this screen never fills, so it is
                    // removed rather than left blank.
                    findViewById<AppCompatTextView>(R.id.item_desc)?.visibility = View.GONE

                    findViewById<AppCompatImageView>(R.id.item_icon)?.apply {
                        setImageResource(R.drawable.ixrerex_ic_camera)
                        layoutParams.width = iconSize
                        layoutParams.height = iconSize
                    }

                    isClickable = true
                    isFocusable = true
                    // Each row passes its own index (0 photo, 1 PDF, 2 image) to the listener,
                    // together with this fragment.
                    setOnClickListener(MethodSelectionClickListener(this@MethodSelectionFragment, 0))
                    // Joins the select word, the row label and the button word with spaces, so a
                    // screen reader announces the row as a selectable button. The visible label
                    // string is reused, so the spoken and shown text stay the same.
                    contentDescription =
                        "${getString(R.string.ixrerex_select)} ${getString(R.string.ixrerex_dv_method_photo_button)} ${
                            getString(
                                R.string.ixrerex_button
                            )
                        }"
                }
            }

            view.findViewById<LinearLayoutCompat>(R.id.dv_file_container)?.apply {
                visibility = View.GONE

                // Depends on FILE just like the image row below, so the PDF and image rows appear
                // or disappear together.
                if (credential.availableAcquireModes.contains(IxrerexAcquireMode.FILE)) {
                    visibility = View.VISIBLE

                    findViewById<AppCompatTextView>(R.id.item_name)?.text =
                        getString(R.string.ixrerex_dv_method_upload_pdf_button)

                    findViewById<AppCompatTextView>(R.id.item_desc)?.visibility = View.GONE

                    findViewById<AppCompatImageView>(R.id.item_icon)?.apply {
                        setImageResource(R.drawable.ixrerex_upload_file)
                        layoutParams.width = iconSize
                        layoutParams.height = iconSize
                    }

                    isClickable = true
                    isFocusable = true
                    setOnClickListener(MethodSelectionClickListener(this@MethodSelectionFragment, 1))
                    contentDescription =
                        "${getString(R.string.ixrerex_select)} ${getString(R.string.ixrerex_dv_method_upload_pdf_button)} ${
                            getString(
                                R.string.ixrerex_button
                            )
                        }"
                }
            }

            // Second FILE row. Its choice is told apart from the PDF row only by the store flag
            // that onUploadImageClick writes.
            view.findViewById<LinearLayoutCompat>(R.id.dv_image_upload_container)?.apply {
                visibility = View.GONE

                if (credential.availableAcquireModes.contains(IxrerexAcquireMode.FILE)) {
                    visibility = View.VISIBLE

                    findViewById<AppCompatTextView>(R.id.item_name)?.text =
                        getString(R.string.ixrerex_dv_upload_an_image)

                    findViewById<AppCompatTextView>(R.id.item_desc)?.visibility = View.GONE

                    findViewById<AppCompatImageView>(R.id.item_icon)?.apply {
                        setImageResource(R.drawable.ixrerex_upload_image)
                        layoutParams.width = iconSize
                        layoutParams.height = iconSize
                    }

                    isClickable = true
                    isFocusable = true
                    setOnClickListener(MethodSelectionClickListener(this@MethodSelectionFragment, 2))
                    contentDescription =
                        "${getString(R.string.ixrerex_select)} ${getString(R.string.ixrerex_dv_upload_an_image)} ${
                            getString(
                                R.string.ixrerex_button
                            )
                        }"
                }
            }
        }

        tvTitle = view.findViewById<AppCompatTextView>(R.id.tv_title_selection)?.also {
            // Marked as a heading here. The focus event waits until onViewCreated.
            AccessibilityUtils.setAccessibilityHeading(it)
        }

        return view
    }

    private fun onPhotoClick() {
        // Writes no store flag; only the two FILE choices need one.
        ixrerexViewModel.selectAcquireMode(IxrerexAcquireMode.CAMERA)
    }

    private fun onUploadPdfClick() {
        ixrerexViewModel.apply {
            // Remembers that the PDF upload was chosen rather than the image upload
            store.put(
                true, "isUploadPdfMethodSelected"
            )
            // Called after the flag is stored, so the PDF choice is already recorded when the FILE
            // mode is selected.
            selectAcquireMode(IxrerexAcquireMode.FILE)
        }
    }

    private fun onUploadImageClick() {
        ixrerexViewModel.apply {
            // Stores false under the same key as the PDF choice, so a later read tells image
            // upload from PDF upload even if PDF was picked earlier.
            store.put(
                false, "isUploadPdfMethodSelected"
            )
            selectAcquireMode(IxrerexAcquireMode.FILE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves screen-reader focus to the title as the screen appears; skipped when no title was
        // found.
        tvTitle?.run { AccessibilityUtils.sendFocusEvent(this) }
    }

    companion object {
        /**
         * Static entry points that take the fragment explicitly and ignore the view argument.
         * Primary leads to the photo choice, secondary to PDF upload and tertiary to image upload.
         */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: MethodSelectionFragment, view: View?) = fragment.onPhotoClick()

        @JvmStatic
        fun onSecondaryButtonClick(fragment: MethodSelectionFragment, view: View?) = fragment.onUploadPdfClick()

        @JvmStatic
        fun onTertiaryButtonClick(fragment: MethodSelectionFragment, view: View?) = fragment.onUploadImageClick()
    }
}
