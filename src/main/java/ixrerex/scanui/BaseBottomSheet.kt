package ixrerex.scanui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrerex.defaultui.R

/** A bottom sheet with a title and a primary and a secondary action button; either button acts, then closes the sheet. */
abstract class BaseBottomSheet<T> : BottomSheetDialogFragment() {
    protected val ixrerexViewModel by activityViewModels<IxrerexViewModel>()
    private var title: String? = null
    private var primaryText: String? = null
    private var secondaryText: String? = null

    fun setTitle(text: String) { title = text }
    fun setPrimaryActionButtonText(text: String) { primaryText = text }
    fun setSecondaryActionButtonText(text: String) { secondaryText = text }

    open fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.ixrerex_bottom_sheet, container, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createLayout(inflater, container).apply {
            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<TextView>(R.id.btn_primary).apply { text = primaryText; setOnClickListener { onPrimaryAction(); dismiss() } }
            findViewById<TextView>(R.id.btn_secondary).apply { text = secondaryText; setOnClickListener { onSecondaryAction(); dismiss() } }
        }

    abstract fun onPrimaryAction()

    abstract fun onSecondaryAction()
}
