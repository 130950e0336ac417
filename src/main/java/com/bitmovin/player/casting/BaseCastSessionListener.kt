package com.bitmovin.player.casting

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * A [SessionManagerListener] for cast sessions.
 */
internal abstract class BaseCastSessionListener : SessionManagerListener<CastSession>
