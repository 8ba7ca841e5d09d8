/*
 * Saves and restores session state through a SessionStore file named tmp_store in the app data
 * directory, using the session key. persistSession writes the theme id, active flag and session
 * state, then whatever the backend and data managers write. restoreSession must read values back
 * in exactly that order.
 */
package ixrerex.core

import com.ixrerex.core.Controller
import com.ixrerex.core.enums.ErrorCase
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.error.Error
import java.io.File

/**
 * The active credential is always persisted; analytics are paused only when credentials are
 * persisted too.
 */
fun persistSession(controller: Controller, persistCredentials: Boolean) {
    controller.activeCredential?.persist(persistCredentials)
    if (persistCredentials) {
        controller.analytics.pause()
    }

    SessionStore(
        controller.authorizationModel.sessionKey,
        File(Environment.getDataDirectory(controller.context), "tmp_store"),
        TmpLockFlag(controller.context)
    ).use { persister ->
        if (!persister.open()) {
            // The return exits persistSession, and since use is inline the store is still closed.
            controller.onError(Error(ErrorCase.PROCESS_CANT_BE_COMPLETED, detailCode = 1))
            return
        }
        persister.write(controller.context.customThemeId)
        persister.write(controller.isActive)
        persister.write(controller.sessionState)
        controller.backendManager.persist(persister, persistCredentials)
        controller.dataManager.persist(persister)
    }
}

/**
 * Reads a session written by [persistSession] back into [controller], in the order it was
 * written. Returns false when the store cannot be opened.
 */
fun restoreSession(controller: Controller): Boolean {
    SessionStore(
        controller.authorizationModel.sessionKey,
        File(Environment.getDataDirectory(controller.context), "tmp_store"),
        TmpLockFlag(controller.context),
        forReading = true
    ).use { store ->
        if (!store.open()) return false
        // The first value, written from customThemeId, is read and dropped.
        store.read()
        controller.isActive = store.read() as Boolean
        controller.sessionState = store.read() as Controller.SessionState
        // The fourth value must be a String or null, otherwise the cast throws.
        controller.authorizationModel.token = store.read() as String?
        store.read()
        controller.dataManager.restore(store)
    }
    return true
}
