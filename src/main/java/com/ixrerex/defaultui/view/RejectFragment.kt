package com.ixrerex.defaultui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.handler.IxrerexRejectHandler
import ixrerex.scanui.FunctionObserver
import ixrerex.scanui.IndicatorPageListener
import ixrerex.scanui.IxrerexViewModel
import ixrerex.scanui.RejectEvent
import ixrerex.scanui.RejectPage
import ixrerex.scanui.RejectPageAdapter
import ixrerex.scanui.RejectTipsPageChangeListener

/**
 * Reject screen: one page per rejected part (its image through [IxrerexRejectHandler]) with that
 * part's reject tips; retake (or back) hands the reject to the scan part, cancel ends the session.
 */
class RejectFragment : BaseFragment() {

    private val ixrerexViewModel by activityViewModels<IxrerexViewModel>()

    val rejectHandler = IxrerexRejectHandler()

    private val adapter = RejectPageAdapter(::f)

    private var rejectEvent: RejectEvent? = null

    private var indicator: IndicatorView? = null

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.ixrerex_fragment_reject, container, false)
        val pager = view.findViewById<ViewPager2>(R.id.reject_pager)
        indicator = view.findViewById(R.id.reject_indicator)
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(IndicatorPageListener(indicator!!))
        pager.registerOnPageChangeCallback(RejectTipsPageChangeListener(this))
        view.findViewById<View>(R.id.btn_retake).setOnClickListener(RejectClickListener(this, 0))
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener(RejectClickListener(this, 1))
        return view
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true,
            RejectResultFunction(this, 0) as OnBackPressedCallback.() -> Unit)
        ixrerexViewModel.rejectEvent.observe(viewLifecycleOwner, FunctionObserver(RejectResultFunction(this, 1) as (Any?) -> Unit))
    }

    /** Fills [container] with the reject tips of the part shown on page [position]. */
    fun populateTipsContainer(container: LinearLayoutCompat, inflater: LayoutInflater, position: Int) {
        container.removeAllViews()
        val part = rejectHandler.parts.elementAtOrNull(position) ?: return
        val reason = rejectEvent?.rejectReasons?.get(part) ?: return
        val item = inflater.inflate(R.layout.ixrerex_fragment_bullet_point_item, container, false)
        item.findViewById<TextView>(R.id.tv_bullet_point).text = reason
        container.addView(item)
    }

    /** The scan part rejected its images: the handler takes them from the scan part, one page each. */
    private fun showReject(event: RejectEvent) {
        rejectEvent = event
        ixrerexViewModel.scanPart()?.let { rejectHandler.attach(it) }
        adapter.rejectHandler = rejectHandler
        adapter.notifyDataSetChanged()
        indicator?.indicatorCount = rejectHandler.parts.size
        view?.let { RejectTipsPageChangeListener.populateTips(this, it, 0) }
    }

    /** Retake: the scan part drops the rejected images and captures again; this screen closes. */
    private fun retake() {
        rejectHandler.retake()
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object {
        /** A pager page for the adapter. */
        @JvmStatic
        fun f(context: Context) = RejectPage(context)

        @JvmStatic
        fun onPrimaryButtonClick(fragment: RejectFragment, view: View) = fragment.retake()

        /** Cancel gives up the session, as the close button does. */
        @JvmStatic
        fun onSecondaryButtonClick(fragment: RejectFragment, view: View) = fragment.ixrerexViewModel.handleClick()

        @JvmStatic
        fun onRejectEvent(fragment: RejectFragment, event: RejectEvent): Any {
            fragment.showReject(event)
            return Unit
        }

        /** Back on the reject screen retakes, as the retake button does. */
        @JvmStatic
        fun handleBackPress(fragment: RejectFragment, callback: OnBackPressedCallback): Any {
            fragment.retake()
            return Unit
        }
    }
}
