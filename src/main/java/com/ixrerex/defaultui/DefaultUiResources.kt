package com.ixrerex.defaultui

/** The default UI's second name for some of its R values. */
object DefaultUiResources {
    object attr {
        @JvmField val ixrerex_terms_of_use_foreground = R.attr.ixrerex_terms_of_use_foreground
    }

    object drawable {
        @JvmField val ixrerex_ic_back_dark = R.drawable.ixrerex_ic_back_dark
        @JvmField val ixrerex_ic_help = R.drawable.ixrerex_ic_help
        @JvmField val ixrerex_ic_shutter = R.drawable.ixrerex_ic_shutter
    }

    object layout {
        @JvmField val ixrerex_fragment_bottom_sheet_multi_option_port = R.layout.ixrerex_fragment_bottom_sheet_multi_option_port
    }

    object Ids {
        @JvmField val tv_title = R.id.tv_title
        @JvmField val tv_close = R.id.tv_close
        @JvmField val rv_options = R.id.rv_options
    }
}
