package com.vivo.website.general.ui.widget

import com.vivo.website.core.widget.LoadStateHelper

/** The page-state switch of [LoadStateHelper], under the name the promotion list uses. */
class LoadStateController : LoadStateHelper()
