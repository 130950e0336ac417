package br.com.jalvera.tvnsports

import android.view.KeyEvent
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
 * `pip on|off`; `iframe ready|state <STATE>|time <seconds>|duration <seconds>` for the YouTube page.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        val host = AppHost(System.getProperty("tv") == "true")
        report("started MainActivity (tv=${System.getProperty("tv") == "true"})", host)
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val words = step.split(Regex("\\s+"), limit = 3)
            val result: Any? = when (words[0]) {
                "call" -> host.call(words[1], words.getOrNull(2)?.let { toMap(JSONObject(it)) })
                "start" -> host.startRequested()?.let { "${it.component?.shortClassName} extras=${it.extras?.keySet()?.associateWith { key -> it.extras?.get(key) }}" }
                "key" -> "consumed=" + host.key(words[1].toIntOrNull() ?: KeyEvent.keyCodeFromString("KEYCODE_" + words[1]))
                "wait" -> host.advance(words[1].toDouble())
                "view" -> host.createView(words[1].toInt(), toMap(JSONObject(words[2])))
                "viewcall" -> host.callView(words[1].toInt(), words[2])
                "listen" -> host.listen()
                "pip" -> host.pictureInPicture(words[1] == "on")
                "iframe" -> iframe(host, words)
                else -> throw IllegalArgumentException("Unknown step: $step")
            }
            host.idle()
            report(if (result == Unit) step else "$step -> $result", host)
        }
    }

    private fun iframe(host: AppHost, words: List<String>) {
        val bridge = host.youtubeBridge()
        when (words[1]) {
            "ready" -> { bridge.sendYouTubeIFrameAPIReady(); bridge.sendReady() }
            "state" -> bridge.sendStateChange(words[2])
            "time" -> bridge.sendVideoCurrentTime(words[2])
            "duration" -> bridge.sendVideoDuration(words[2])
        }
    }

    private fun report(line: String, host: AppHost) {
        println("> $line")
        ShadowLog.getLogs().filter { it.tag in APP_TAGS }.drop(logged).forEach { println("  log ${it.tag}: ${it.msg}") }
        logged = ShadowLog.getLogs().count { it.tag in APP_TAGS }
        host.events.forEach { println("  event $it") }
        host.events.clear()
        println("  foreground: ${host.foreground.javaClass.simpleName}")
        if (host.foreground is YoutubePlaActivity) println("  youtube page was last asked: ${host.youtubeLastCall()}")
        host.playerView()?.player?.let { println("  player: playing=${it.isPlaying} time=${it.currentTime}") }
    }

    private var logged = 0

    private fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { key -> json.get(key).takeIf { it != JSONObject.NULL } }

    companion object {
        private val APP_TAGS = setOf("VideoActivity", "YoutubePlaActivity", "[PlayerHandlerPlugin]", "[PlayerEventHandler]", "BitmovinPlayerCollector")
    }
}
