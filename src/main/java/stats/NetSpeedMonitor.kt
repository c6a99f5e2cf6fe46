/*
 * Measures network throughput for one fixed package by polling its per-UID traffic counters, and
 * reports each rate to a SpeedListener and to the backend. The UID is resolved once at
 * construction. updateSpeed sums received and sent bytes and divides the change by the elapsed
 * time. It then reposts itself every five seconds on a main-thread Handler until stop clears the
 * running flag. Each sample is tagged mobile or wifi from the active network.
 */
package stats

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.player.ApiService
import di.ApiClient
import net.sydalor.ApiObserver
import app.util2.RxSchedulers

class NetSpeedMonitor(
    private val deviceId: String,
    private val context: Context,
    private val listener: SpeedListener
    // 监听器
) {
    private var lastTotalBytes = 0f // 上次的总字节数（接收+发送）
    private var totalBytes = 0f
    private val intervalMs = 5000 // 更新间隔
    private var handler: Handler? = null
    private var running = true // 运行状态
    private var lastTimeMillis = System.currentTimeMillis() // 上次更新时间

    private val uid: Int // 获取 UID

    /**
     * Resolves the UID of a fixed package name through the package manager; any lookup failure is
     * printed and yields -1.
     */
    fun getUid(): Int {
        try {
            val pm = ApiClient.INSTANCE.getContext().packageManager

            // 获取应用信息
            val appInfo = pm.getApplicationInfo("com.elreno.cloud", PackageManager.GET_META_DATA)

            // 返回应用的 UID
            return appInfo.uid
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return -1
    }

    init {
        // The main looper means every rerun of updateSpeed happens on the main thread.
        handler = Handler(Looper.getMainLooper()) // 初始化 Handler
        uid = getUid()
    }

    fun getRxBytes(): Float {
        // 获取接收的字节数
        return TrafficStats.getUidRxBytes(uid).toFloat()
    }

    fun getTxBytes(): Float {
        // 获取发送的字节数
        return TrafficStats.getUidTxBytes(uid).toFloat()
    }

    /**
     * Returns true only when the active network is cellular; a null context, no manager or no
     * active network gives false.
     */
    fun isMobileNetwork(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        var isMobile = false


        //			   判断当前版本号如果大于等于6.0的版本，则通过下面的方式来判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cm != null) {
                val nw = cm.activeNetwork
                val nc = cm.getNetworkCapabilities(nw)

                if (nc != null) {
                    //当前用户连接的是数据网络
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        isMobile = true
                    }
                }
            }
        } else {
//			      判断当前版本号如果小于6.0的版本，则通过下面的方式来判断
            if (cm != null) {
                //获取当前活动网络连接的信息
                val info = cm.activeNetworkInfo
                if (info != null) {
                    //判断当前网络是否为移动网络
                    if (info.type == ConnectivityManager.TYPE_MOBILE) isMobile = true
                }
            }
        }

        return isMobile
    }

    fun updateSpeed() {
        // 计算流量
        totalBytes = getRxBytes() + getTxBytes()
        val currentTimeMillis = System.currentTimeMillis()
        val elapsedMillis = currentTimeMillis - lastTimeMillis

        // Set true on every call, so calling updateSpeed after stop starts the loop again.
        running = true

        if (lastTimeMillis != 0L) {
            // 计算上传下载网速（字节/秒）
            val speed = (totalBytes - lastTotalBytes) / (elapsedMillis / 1000f)

            // 调用监听器，处理上传下载网速数据
            listener.onSpeedChanged(speed)
            val apiService = ApiClient.create(ApiService::class.java)
            // Anything not cellular, including no network at all, is reported as wifi.
            val network = if (isMobileNetwork(context)) "mobile" else "wifi"

            apiService
                .reportSpeed(deviceId, speed.toString(), network, "1")
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : ApiObserver<Any>() {
                    override fun onSuccess(result: Any) {
                    }

                    override fun onFailure(throwable: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }

        // The new baseline must be stored before rescheduling so the next tick measures only its
        // own interval.
        lastTimeMillis = currentTimeMillis
        lastTotalBytes = totalBytes

        // 更新流量数据
        handler?.postDelayed({
            // The flag is read when the delayed task fires, so stop prevents the next run and
            // thereby ends the chain of reposts.
            if (running) {
                updateSpeed() // 循环更新网速
            }
        }, intervalMs.toLong())
    }

    fun stop() {
        running = false // 停止检查
    }
}
