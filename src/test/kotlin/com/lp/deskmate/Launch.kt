package com.lp.deskmate

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The start: `mvn -q test -Plaunch -DskipTests` runs [Launch.main], which plays the Android host.
 * Robolectric creates MyApplication from the manifest; this starts the replacement server, points
 * the app at it, starts the launcher activity, runs the main looper so the screens that follow come
 * up by themselves, and saves a PNG of each activity that reaches the foreground (with its dialog)
 * into target/launch/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchHarness {
    @Test
    fun launch() {
        val server = StubServer.start()
        System.setProperty("deskmate.api.url", server.url())
        System.setProperty("deskmate.translate.url", server.url())
        val app = RuntimeEnvironment.getApplication()
        val out = File(System.getProperty("launch.out", "target/launch")).apply { mkdirs() }
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shown = 0
        while (intent != null && shown < 8) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            val png = File(out, "${++shown}-${cls.simpleName}.png")
            screenshot(activity, png)
            println("LAUNCH: ${cls.name} in the foreground -> ${png.absolutePath}")
            intent = shadowOf(app).nextStartedActivity
        }
        server.stop()
    }

    private fun screenshot(activity: Activity, png: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE); root.draw(this) }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            val v: View = it.window!!.decorView
            canvas.drawColor(0x80000000.toInt())
            canvas.save()
            canvas.translate((bitmap.width - v.width) / 2f, (bitmap.height - v.height) / 2f)
            v.draw(canvas)
            canvas.restore()
        }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

object Launch {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(Request.method(LaunchHarness::class.java, "launch"))
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
