package com.ixrerex.defaultui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.handler.IxrerexConfirmationHandler
import com.ixrerex.sdk.views.IxrerexConfirmationView
import ixrerex.scanui.IxrerexViewModel
import kotlinx.coroutines.launch

/**
 * Confirmation screen: the images the running scan part took, one per part (through
 * [IxrerexConfirmationHandler]); confirm hands them on and shows the progress overlay, retake
 * captures again and closes the screen.
 */
class ConfirmationFragment : BaseFragment() {

    private val ixrerexViewModel by activityViewModels<IxrerexViewModel>()

    val confirmationHandler = IxrerexConfirmationHandler()

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.ixrerex_fragment_confirmation, container, false)
        ixrerexViewModel.scanPart()?.let { confirmationHandler.attach(it) }
        val images = view.findViewById<LinearLayoutCompat>(R.id.confirmation_images)
        confirmationHandler.parts.forEach { part ->
            images.addView(IxrerexConfirmationView(inflater.context).also { confirmationHandler.renderPart(part, it) })
        }
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener { confirm() }
        view.findViewById<View>(R.id.btn_retake).setOnClickListener { retake() }
        return view
    }

    private fun confirm() {
        confirmationHandler.confirm()
        lifecycleScope.launch { ConfirmationLoadingCoroutine(this@ConfirmationFragment)() }
    }

    private fun retake() {
        confirmationHandler.retake()
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
