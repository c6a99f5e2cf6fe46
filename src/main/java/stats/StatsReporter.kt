/*
 * Turns WebRTC statistics reports into audio, video and connection summaries, logs a derived
 * playback delay, and posts each summary as a form to a statistics endpoint. processReport walks
 * every stat once, filling the state objects and a Delay sample. It then resolves the selected
 * pair's local candidate, calls logDelay and hands an RtcState to report. State carries across
 * calls: the previous Delay, the last candidate id and the device serial. A single shared instance
 * is reached through getOrCreate.
 */
package stats

import android.util.Log
import java.io.IOException
import com.elreno.video.model.AudioMediaState
import com.elreno.video.model.ConnectionState
import com.elreno.video.model.Delay
import com.elreno.video.model.RtcState
import com.elreno.video.model.VideoMediaState
import app.base.AppExecutors
import di.ApiClient
import http.HttpClient
import okhttp3.FormBody
import okhttp3.Request as HttpRequest
import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport

class StatsReporter {
    /**
     * Previous sample; the deltas in logDelay need two consecutive reports, so the first call only
     * stores.
     */
    private var lastDelay: Delay? = null

    companion object {
        var instance: StatsReporter? = null

        /**
         * Creates the instance on first use and returns that same object afterwards.
         */
        fun getOrCreate(): StatsReporter {
            if (instance == null) {
                instance = StatsReporter()
            }

            return instance!!
        }
    }


    // 关联的本地 candidateId
    private var localCandidateId: String? = null
    /**
     * Refilled on every report, since a local candidate can appear in the map before or after the
     * pair that names it.
     */
    private val localCandidates = ArrayList<RTCStats>()
    private var deviceSn = ""
    /**
     * Read once per instance: a cloud.statsUrl system property overrides the default host, and the
     * report path is always appended.
     */
    private val reportUrl = System.getProperty("cloud.statsUrl", "https://statistics.stats-host.example") + "/api/reportStatisticalData"

    /**
     * All terms are in seconds. If jitterBufferDelay rises from 10.0 to 10.6 over 30 emitted
     * frames, playoutDelay is 0.02. With 32 frames received, 30 decoded and 1 dropped at 30 fps,
     * one frame is still pending, so playDelay is about 0.033.
     */
    fun logDelay(currentDelay: Delay) {
        if (lastDelay != null) {
            //链路延迟（传输+抖动缓冲区+播放延迟）
            //candidate-pair资源中的指标currentRoundTripTime
            val currentRoundTripTime = currentDelay.currentRoundTripTime // 以秒为单位
            //信息在缓存队列等待的时间(jitterBufferDelay)/从缓冲区取出的元素数(jitterBufferEmittedCount)
            val playoutDelay =
                (currentDelay.jitterBufferDelay - lastDelay!!.jitterBufferDelay) / (currentDelay.jitterBufferEmittedCount - lastDelay!!.jitterBufferEmittedCount)
            //尚未解码也未丢弃的帧按帧率折算的播放时间
            val playDelay =
                (currentDelay.framesReceived - lastDelay!!.framesReceived -
                        (currentDelay.framesDecoded - lastDelay!!.framesDecoded) -
                        (currentDelay.framesDropped - lastDelay!!.framesDropped)) / (currentDelay.framesPerSecond)

            // The delay is only logged; it is not part of the uploaded state.
            Log.d(
                "currentDelay",
                "time_" + (currentRoundTripTime + playoutDelay + playDelay) +
                        "|playout_" + playoutDelay +
                        "|play_" + playDelay +
                        "|reciver_" + (currentDelay.framesReceived - lastDelay!!.framesReceived) +
                        "|decode_" + (currentDelay.framesDecoded - lastDelay!!.framesDecoded) +
                        "|drop_" + (currentDelay.framesDropped - lastDelay!!.framesDropped) + "|"
            )
        }

        lastDelay = currentDelay
    }

    /**
     * Missing keys, non-numeric values and any exception all give 0.0, so absent metrics upload as
     * zero rather than failing the report.
     */
    fun getStatDouble(key: String?, stats: RTCStats): Double {
        var v = 0.0
        try {
            val value = stats.members[key]
            if (value is Number) {
                v = value.toDouble()
            }
        } catch (ex: Exception) {
        }
        return v
    }

    fun processReport(report: RTCStatsReport, sn: String) {
        // Stored for the background upload, which reads the field when it runs.
        deviceSn = sn

        val video = VideoMediaState()
        val audio = AudioMediaState()
        val conn = ConnectionState()
        val stats = report.statsMap
        localCandidates.clear()
        // Filled only from the video inbound stream and the chosen candidate pair; other fields
        // stay as Delay constructs them.
        val delay = Delay()

        for (key in stats.keys) {
            val stat = stats[key]
            if ("inbound-rtp" == stat!!.type) {
                // Any inbound-rtp entry whose kind is not audio is treated as video; with several
                // such streams, the last one iterated wins.
                if (("audio" == stat.members["kind"])) {
                    audio.bytesReceived = getStatDouble("bytesReceived", stat)
                    audio.jitter = getStatDouble("jitter", stat)
                    audio.jitterBufferDelay = getStatDouble("jitterBufferDelay", stat)
                    audio.jitterBufferEmittedCount = getStatDouble("jitterBufferEmittedCount", stat)
                    audio.packetsLost = getStatDouble("packetsLost", stat)
                    audio.packetsReceived = getStatDouble("packetsReceived", stat)
                    audio.silentConcealedSamples = getStatDouble("silentConcealedSamples", stat)
                    audio.concealedSamples = getStatDouble("concealedSamples", stat)
                    audio.totalSamplesReceived = getStatDouble("totalSamplesReceived", stat)
                    audio.insertedSamplesForDeceleration =
                        getStatDouble("insertedSamplesForDeceleration", stat)
                } else {
                    video.bytesReceived = getStatDouble("bytesReceived", stat)
                    video.jitter = getStatDouble("jitter", stat)
                    video.jitterBufferDelay = getStatDouble("jitterBufferDelay", stat)
                    // Video values are narrowed to Float or Int to match the Delay fields.
                    delay.jitterBufferDelay = video.jitterBufferDelay.toFloat()
                    video.jitterBufferEmittedCount = getStatDouble("jitterBufferEmittedCount", stat)
                    delay.jitterBufferEmittedCount = video.jitterBufferEmittedCount.toInt()
                    video.packetsLost = getStatDouble("packetsLost", stat)
                    video.packetsReceived = getStatDouble("packetsReceived", stat)
                    video.totalDecodeTime = getStatDouble("totalDecodeTime", stat)
                    video.nackCount = getStatDouble("nackCount", stat)
                    video.keyFramesDecoded = getStatDouble("keyFramesDecoded", stat)
                    video.framesDropped = getStatDouble("framesDropped", stat)
                    video.framesReceived = getStatDouble("framesReceived", stat)
                    video.framesDecoded = getStatDouble("framesDecoded", stat)
                    delay.framesReceived = video.framesReceived.toInt()
                    delay.framesDecoded = video.framesDecoded.toInt()
                    delay.framesDropped = video.framesDropped.toInt()
                    delay.framesPerSecond = getStatDouble("framesPerSecond", stat).toFloat()
                    video.insertedSamplesForDeceleration =
                        getStatDouble("insertedSamplesForDeceleration", stat)
                    video.totalInterFrameDelay = getStatDouble("totalInterFrameDelay", stat)
                }
            } else if ("candidate-pair" == stat.type) {
                // Only pairs carrying availableOutgoingBitrate are read; if several do, the last
                // one iterated sets the values and the candidate id.
                if (stat.members["availableOutgoingBitrate"] != null) {
                    conn.availableOutgoingBitrate = getStatDouble("availableOutgoingBitrate", stat)
                    conn.totalRoundTripTime = getStatDouble("totalRoundTripTime", stat)
                    conn.currentRoundTripTime = getStatDouble("currentRoundTripTime", stat)
                    delay.currentRoundTripTime = conn.currentRoundTripTime.toFloat()
                    localCandidateId = stat.members["localCandidateId"].toString()
                }
            } else if ("local-candidate" == stat.type) {
                localCandidates.add(stat)
            }
        }

        // Matching happens after the loop so map order does not matter; protocol and candidateType
        // come from the local candidate the chosen pair points at.
        for (stat in localCandidates) {
            if (stat.id == localCandidateId) {
                conn.protocol = stat.members["protocol"] as String
                conn.candidateType = stat.members["candidateType"] as String
            }
        }

        // Each processed report contributes one Delay sample, compared with the one from the
        // previous call.
        logDelay(delay)
        // The report's timestamp in microseconds travels with the state.
        report(RtcState(video, audio, conn, report.timestampUs))
    }

    /**
     * The upload runs on the network executor; the response is closed unread, and a failed upload
     * is only logged.
     */
    fun report(state: RtcState) {
        // 在后台线程上报统计数据
        AppExecutors.getInstance().getExecutor().execute() {
            // The state is serialized to JSON with the shared Gson and sent with the device serial
            // and a fixed source type.
            val formBody = FormBody.Builder()
                .add("device_sn", deviceSn)
                .add("source_type", "3")
                .add("report_content", ApiClient.getGson().toJson(state))
                .build()

            val request: HttpRequest = HttpRequest.Builder()
                .url(reportUrl)
                .post(formBody)
                .build()

            try {
                HttpClient.getInstance().client().newCall(request).execute().close()
            } catch (e: IOException) {
                // Only IOException is handled; nothing is retried.
                Log.w("StatsReporter", "report failed", e)
            }
        }
    }
}
