package com.ixrerex.core

import android.content.Context
import android.content.ContextWrapper
import com.ixrerex.core.models.AuthorizationModel

/** The SDK's context: the app's context plus the session key and the customer's theme. */
class MobileContext(base: Context, override val sessionKey: AuthorizationModel.SessionKey, val customThemeId: Int = 0) : ContextWrapper(base), ixrerex.core.DataAccessEncryption
