/*
 * Building this object only stores the arguments; the activity is read when invoke runs, not when
 * the action is created.
 */
package com.dralanix.uniwebview

import com.unity3d.player.UnityPlayer

/*
 * Creates a UniWebViewSafeBrowsing session for the current Unity activity,
 * using an empty string when no URL is given.
 */
internal class SafeBrowsingInitAction(
    private val url: String?,
    private val name: String
) : () -> Unit {
    override fun invoke() {
        // The new instance is not kept here, so any effect must come from its constructor.
        UniWebViewSafeBrowsing(
            UnityPlayer.currentActivity,
            name,
            url ?: "",
            DefaultMessageSender()
        )
    }
}
