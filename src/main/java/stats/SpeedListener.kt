/*
 * Receives each throughput sample NetSpeedMonitor measures, in bytes per second.
 */
package stats

/**
 * 网速监听
 */
interface SpeedListener {
    fun onSpeedChanged(speed: Float)
}
