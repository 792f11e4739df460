/*
 * Foreground service that captures the screen. A client binds, gets the instance through
 * ScreenBinder and calls initMediaProjection with the user's consent result. That call mirrors the
 * default display onto a VirtualDisplay whose surface belongs to an ImageReader. Each frame is
 * converted on the ScreenCapture thread into a Bitmap and published through the volatile bitmap
 * field for readers on other threads. release tears down the display and reader when the
 * projection stops and again in onDestroy, which also stops the projection and the capture thread.
 */
package com.lp.deskmate.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import com.lp.deskmate.R

/**
 * 屏幕翻译的前台服务：MediaProjection 截屏，bitmap 为最新一帧
 */
class ScreenService : Service() {

    private val channelId = "ScreenService"
    private val binder = ScreenBinder()
    /**
     * Started at construction so its looper exists before initMediaProjection attaches the image
     * listener; onDestroy quits it.
     */
    private val imageThread = HandlerThread("ScreenCapture").apply { start() }
    private var mediaProjection: MediaProjection? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null

    /** The newest captured frame; null before the first one. */
    @Volatile
    var bitmap: Bitmap? = null

    inner class ScreenBinder : Binder() {
        fun getScreenService(): ScreenService = this@ScreenService
    }

    override fun onCreate() {
        super.onCreate()
        // Media projection needs a running foreground service of that type.
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, getString(R.string.screen), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.logo)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.in_translation))
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q and later takes the service type here; older releases use the two-argument
            // form.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(1, notification)
        }
    }

    // Not restarted after a kill: a new capture needs the user's consent again.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onBind(intent: Intent): IBinder = binder

    override fun onUnbind(intent: Intent): Boolean {
        // The screen only unbinds to stop translating, so the started service ends with it.
        stopSelf()
        return false
    }

    /**
     * isV picks portrait dimensions whatever the current rotation. Real metrics of 1080x2400 give
     * a 1080x2400 capture when isV is true and 2400x1080 otherwise.
     */
    fun initMediaProjection(manager: MediaProjectionManager, resultCode: Int, data: Intent, isV: Boolean, context: Context) {
        val projection = manager.getMediaProjection(resultCode, data)
        mediaProjection = projection
        // When the system or user ends the projection, the display and reader are freed on the
        // main thread, but mediaProjection keeps its reference until onDestroy.
        projection.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                release()
            }
        }, Handler(Looper.getMainLooper()))

        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        val short = minOf(metrics.widthPixels, metrics.heightPixels)
        val long = maxOf(metrics.widthPixels, metrics.heightPixels)
        val width = if (isV) short else long
        val height = if (isV) long else short

        // Two buffers let acquireLatestImage skip to the newest frame while an older one is still
        // queued.
        val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        imageReader = reader
        reader.setOnImageAvailableListener({
            // Null when no new frame is ready, in which case the previous bitmap stays.
            val image = it.acquireLatestImage() ?: return@setOnImageAvailableListener
            val plane = image.planes[0]
            val pixelStride = plane.pixelStride
            // Rows can be padded beyond width * pixelStride; the padding is cropped off.
            val rowPadding = plane.rowStride - pixelStride * image.width
            // With width 1080, pixelStride 4 and rowStride 4352, rowPadding is 32 bytes, so the
            // padded bitmap is 1088 pixels wide and is later cropped back to 1080.
            val padded = Bitmap.createBitmap(
                image.width + rowPadding / pixelStride, image.height, Bitmap.Config.ARGB_8888
            )
            // The padded width makes each bitmap row exactly rowStride bytes, so the buffer copies
            // in one pass.
            padded.copyPixelsFromBuffer(plane.buffer)
            bitmap = if (rowPadding == 0) padded else Bitmap.createBitmap(padded, 0, 0, image.width, image.height)
            // Closing returns the buffer to the reader; with both buffers held, no further frames
            // could be acquired.
            image.close()
        }, Handler(imageThread.looper))
        // AUTO_MIRROR shows the default display's content on the reader's surface at the chosen
        // size and the real density.
        virtualDisplay = projection.createVirtualDisplay(
            "ScreenCapture", width, height, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, null
        )
    }

    private fun release() {
        // The display goes first so nothing renders into a closed surface, and the listener is
        // removed before the reader closes. Nulling each field makes a second call, from onStop
        // and then onDestroy, do nothing.
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.setOnImageAvailableListener(null, null)
        imageReader?.close()
        imageReader = null
    }

    override fun onDestroy() {
        release()
        // Stopping may fire onStop, whose release call then finds only nulls.
        mediaProjection?.stop()
        mediaProjection = null
        // quitSafely lets a frame conversion already queued on the thread finish before the looper
        // ends.
        imageThread.quitSafely()
        super.onDestroy()
    }
}
