/*
 * Runs the app as a scripted session instead of asserting anything. run builds one AppHost, walks
 * the step list, and dispatches each step by its first word. After host.idle() it prints the step
 * with its result and with everything that changed. report drains the new app log lines, Dart
 * events and player events gathered since the previous report, so its counter and lists carry over
 * from step to step, and each output line belongs to exactly one step. A player is hooked for
 * events the first time report sees it. Cast steps act on the shared CastContext of the main
 * activity.
 */
package br.com.jalvera.tvnsports

import android.view.KeyEvent
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.casting.CastController
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStandIn
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The start command (see the README): starts the app under Robolectric as Android would, then
 * plays the steps given in the system property `steps` (separated by `;`) and prints what came
 * back after each one. `-Dtv=true` makes the device a TV.
 *
 * Steps: `call <method> [json arguments]` on MainActivity's channel; `start` the activity the app
 * asked for; `key <KEYCODE name without KEYCODE_, or number>`; `wait <seconds>`;
 * `view <id> <json creation map>`; `viewcall <id> <method>`; `listen` to the player events;
 * `pip on|off`; `iframe ready|state <STATE>|time <seconds>|duration <seconds>` for the YouTube page;
 * `cast device <name>|gone <name>|select <name>|end|volume <0..1>|mute on|off|video [view id]` for the cast receiver.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        // Only the exact string true makes the device a TV; a missing or different tv property
        // means a non-TV device.
        val host = AppHost(System.getProperty("tv") == "true")
        report("started MainActivity (tv=${System.getProperty("tv") == "true"})", host)
        // Steps are split on semicolons and trimmed, and empty pieces such as a trailing ; are
        // skipped. With no steps property only the start-up report is printed.
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            // limit = 3 keeps everything after the second word in one piece, so JSON containing
            // spaces survives: view 1 {"autoPlay": true} splits into view, 1 and the whole JSON
            // object.
            val words = step.split(Regex("\\s+"), limit = 3)
            // A key word that is not a number gets KEYCODE_ put in front and is looked up with
            // KeyEvent.keyCodeFromString, so key DPAD_CENTER and that key's number reach the same
            // code. Unknown first words stop the run with IllegalArgumentException.
            val result: Any? = when (words[0]) {
                "call" -> host.call(words[1], words.getOrNull(2)?.let { toMap(JSONObject(it)) })
                "start" -> host.startRequested()?.let { "${it.component?.shortClassName} extras=${it.extras?.keySet()?.associateWith { key -> it.extras?.get(key) }}" }
                "key" -> "consumed=" + host.key(words[1].toIntOrNull() ?: KeyEvent.keyCodeFromString("KEYCODE_" + words[1]))
                "wait" -> host.advance(words[1].toDouble())
                "view" -> host.createView(words[1].toInt(), toMap(JSONObject(words[2]))).also { viewIds.add(words[1].toInt()) }
                "viewcall" -> host.callView(words[1].toInt(), words[2])
                "listen" -> host.listen()
                "pip" -> host.pictureInPicture(words[1] == "on")
                "iframe" -> iframe(host, words)
                "cast" -> cast(host, words)
                else -> throw IllegalArgumentException("Unknown step: $step")
            }
            // Called before report so that whatever the step set off is printed under this step
            // and not under the next one.
            host.idle()
            // Steps that return Unit print only their own text; any other result, including null,
            // is printed after an arrow.
            report(if (result == Unit) step else "$step -> $result", host)
        }
    }

    /**
     * Sends YouTube page messages through the activity's bridge. ready sends the API-ready message
     * and then the player-ready message, in that order. Unknown sub-words do nothing.
     */
    private fun iframe(host: AppHost, words: List<String>) {
        val bridge = host.youtubeBridge()
        when (words[1]) {
            "ready" -> { bridge.sendYouTubeIFrameAPIReady(); bridge.sendReady() }
            "state" -> bridge.sendStateChange(words[2])
            "time" -> bridge.sendVideoCurrentTime(words[2])
            "duration" -> bridge.sendVideoDuration(words[2])
        }
    }

    /**
     * Unknown sub-words do nothing. video needs the chosen view, or host.playerView(null) when no
     * id is given, to have a player that is a CastController.
     */
    private fun cast(host: AppHost, words: List<String>) {
        when (words[1]) {
            "device" -> CastStandIn.addDevice(words[2])
            "gone" -> CastStandIn.removeDevice(words[2])
            "select" -> CastStandIn.selectDevice(words[2])
            "end" -> CastStandIn.endSession()
            "volume" -> CastStandIn.setReceiverVolume(words[2].toDouble())
            "mute" -> CastStandIn.setReceiverMute(words[2] == "on")
            "video" -> (host.playerView(words.getOrNull(2)?.toInt())!!.player as CastController).castVideo()
        }
    }

    private fun report(line: String, host: AppHost) {
        println("> $line")
        // The shadow log keeps every entry ever made, so the entries already printed are skipped
        // and then the total is counted again. Each report therefore shows only the app-tagged
        // lines added since the previous one.
        ShadowLog.getLogs().filter { it.tag in APP_TAGS }.drop(logged).forEach { println("  log ${it.tag}: ${it.msg}") }
        logged = ShadowLog.getLogs().count { it.tag in APP_TAGS }
        host.events.forEach { println("  event $it") }
        // Cleared after printing so that each Dart event is reported only once.
        host.events.clear()
        println("  foreground: ${host.foreground.javaClass.simpleName}")
        if (host.foreground is YoutubePlaActivity) println("  youtube page was last asked: ${host.youtubeLastCall()}")
        playerEvents.forEach { println("  player event: $it") }
        playerEvents.clear()
        // Both the default player view and every view made by a view step are printed and hooked.
        // Because hooking happens after playerEvents is printed, a player's events first appear in
        // the report after the one that found it.
        host.playerView()?.player?.let { println("  player: playing=${it.isPlaying} time=${it.currentTime}"); listenTo(it) }
        viewIds.forEach { id ->
            host.playerView(id)?.player?.let { println("  view $id player: playing=${it.isPlaying} time=${it.currentTime}"); listenTo(it) }
        }
        // Printed only while a cast session is open. Every field is read null-safe, so a session
        // without a media status prints null values instead of failing.
        CastContext.getSharedInstance(host.main).sessionManager?.currentCastSession?.let { session ->
            val status = session.remoteMediaClient?.mediaStatus
            println("  receiver ${session.castDevice?.friendlyName}: ${status?.mediaInfo?.contentId} state=${status?.playerState} position=${status?.streamPosition}ms volume=${session.volume} muted=${session.isMute}")
        }
    }

    /**
     * Number of app-tagged log entries already printed, used to skip them in the next report.
     */
    private var logged = 0
    private val playerEvents = mutableListOf<String>()
    /**
     * Players already hooked, so a player that appears in many reports gets only one listener.
     */
    private val listenedTo = mutableSetOf<Player>()

    /** The player's events from now on, but the time changes, are printed with the next step. */
    private fun listenTo(player: Player) {
        if (!listenedTo.add(player)) return
        // TimeChanged events are left out, so the output holds only the other events, recorded by
        // class name only.
        player.on(Event::class) { if (it !is PlayerEvent.TimeChanged) playerEvents.add(it.javaClass.simpleName) }
    }
    /**
     * Ids of the views made by view steps, in creation order; an id created twice is listed, and
     * printed, twice.
     */
    private val viewIds = mutableListOf<Int>()

    /**
     * JSON null becomes Kotlin null, so {"adPreRollUrl": null} gives a map that holds the key with
     * a null value. Nested objects and arrays stay as org.json values.
     */
    private fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { key -> json.get(key).takeIf { it != JSONObject.NULL } }

    companion object {
        /**
         * Only log lines with one of these tags are printed by report.
         */
        private val APP_TAGS = setOf("VideoActivity", "YoutubePlaActivity", "[PlayerHandlerPlugin]", "[PlayerEventHandler]", "BitmovinPlayerCollector")
    }
}
