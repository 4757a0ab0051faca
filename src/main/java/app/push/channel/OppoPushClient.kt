/*
 * Implements PushChannel with no registration, alias or resume behaviour, so callers can hold it
 * like any other channel while no call reaches a push service.
 */
package app.push.channel

import android.content.Context
import app.push.base.PushChannel

/**
 * All four operations do nothing, so any init, alias or resume call has no effect.
 */
class OppoPushClient : PushChannel {

    companion object {
        val logTag = "ACME_PUSH_OPPO_PUSH_TAG"
    }

    override fun unbindAlias(context: Context, alias: String) {
    }

    override fun init(context: Context) {
    }

    override fun bindAlias(context: Context, alias: String) {
    }

    override fun onResume(context: Context) {

    }
}
