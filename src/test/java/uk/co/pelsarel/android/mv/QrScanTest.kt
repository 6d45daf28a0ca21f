/*
 * Drives the QR scan screen, which MainActivity opens on here, using two fake cameras on the
 * shadow CameraManager: id "0" facing back and id "1" facing front. Each test grants or withholds
 * the camera permission, stores integer settings such as qrMode, cardCodeLength or resetSeconds in
 * the "MainActivity" preferences, and starts MainActivity. scan encodes a text with ZXing into a
 * greyscale frame and waits until CameraX reports the back camera open. It then passes the frame
 * straight to QrScan's MyImageAnalyzer and waits for the frame to be closed. The tests then check
 * the destination and its arguments, the camera_status text and the camera states; shutDownCamera
 * stops CameraX's provider after every test.
 */
package uk.co.pelsarel.android.mv

import android.Manifest
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.Image
import android.os.Looper
import android.util.Size
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * QR scan on two fake cameras (Robolectric's camera manager). The app's package is instrumented so that
 * QrScan's System.loadLibrary of ML Kit's native decoder is a no-op; that also puts System.currentTimeMillis
 * on Robolectric's paused clock, so waits here count rounds instead of using waitFor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["uk.co.pelsarel.android.mv"])
class QrScanTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by the fake frame's close(); scan clears it just before analysing and waits for it as
     * the sign that the analyzer is done.
     */
    private var closed = false

    private fun spin(until: () -> Boolean): Boolean {
        // At most 250 rounds of idling and a 20 ms sleep, about five seconds of sleeping in all,
        // counted without reading the paused clock.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return true; Thread.sleep(20) }
        return until()
    }

    /** CameraX's provider is a process-wide singleton that outlives the test's application: shut it down. */
    @After
    fun shutDownCamera() {
        val provider = ProcessCameraProvider.getInstance(app) // get() before it is done blocks the main looper for good
        // Polled while the looper is idled, so the provider can finish starting before get() is
        // called.
        assertTrue(spin { provider.isDone })
        // shutdownAsync returns a future, and waiting for it leaves no cameras bound for the next
        // test.
        val done = provider.get().shutdownAsync()
        assertTrue(spin { done.isDone })
    }

    private fun start(camera: Boolean = true, vararg prefs: Pair<String, Int>): MainActivity {
        // Without the grant the screen takes the refused path checked in
        // refusedPermissionShowsItsMessage.
        if (camera) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT)) {
            val sizes = StreamConfigurationMapBuilder.newBuilder()
            // Each size is added once for YUV_420_888 and once through the overload without a
            // format.
            for (s in listOf(Size(640, 480), Size(320, 240))) sizes.addOutputSize(ImageFormat.YUV_420_888, s).addOutputSize(s)
            val c = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing)
            shadowOf(c).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            shadowOf(c).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
            shadowOf(c).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            // Both cameras are registered before the activity is built, so they are present when
            // the QR screen first asks for a camera.
            shadowOf(app.getSystemService(CameraManager::class.java)).addCamera(id, c)
        }
        val sp = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("ads", "http://127.0.0.1:1")
        for ((key, value) in prefs) sp.putInt(key, value)
        sp.commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * value is null until CameraX has posted a first state; the comparison in spin is then false
     * and polling goes on.
     */
    private fun state(activity: MainActivity, lens: CameraSelector) =
        ProcessCameraProvider.getInstance(activity).get().getCameraInfo(lens).cameraState.value?.type

    /** Hands QrScan's analyzer a 240x240 frame whose luminance holds the QR code of the text (blank for null). */
    private fun scan(activity: MainActivity, text: String?) {
        val side = 240
        val bits = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, side, side) }
        // Row-major luminance, where index it is pixel x = it % side, y = it / side. A set QR
        // module becomes 0 (black) and every other pixel -1, which is 0xFF unsigned (white); with
        // null text the whole frame is white.
        val y = ByteArray(side * side) { if (bits?.get(it % side, it / side) == true) 0 else -1 }
        // A hand-built Image with a single plane; row stride equal to the width and pixel stride 1
        // describe the tightly packed array above.
        val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = side
            override fun getHeight() = side
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun close() {}
            override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
                override fun getRowStride() = side
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(y)
            })
        }
        // A dynamic proxy implements both ImageProxy and ImageInfo, so getImageInfo can return the
        // proxy itself. Rotation is 0, close() sets closed, and every other method returns null.
        val frame = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java, ImageInfo::class.java)) { proxy, m, _ ->
            when (m.name) { "getImage" -> image; "getImageInfo" -> proxy; "getRotationDegrees" -> 0; "close" -> { closed = true; null }; else -> null }
        } as ImageProxy
        // The QR fragment is the primary navigation fragment of the nav host's child fragment
        // manager.
        val qr = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as QrScan
        // Analysing only once the back camera is open means any reaction to the result, such as
        // closing and reopening the camera, starts from the open state.
        assertTrue(spin { state(activity, CameraSelector.DEFAULT_BACK_CAMERA) == CameraState.Type.OPEN })
        // Cleared right before analyze, so the wait below only succeeds when this frame is closed.
        closed = false
        // A new MyImageAnalyzer on this fragment is called directly, not through CameraX's
        // analysis stream.
        qr.MyImageAnalyzer().analyze(frame)
        assertTrue(spin { closed })
    }

    private fun assertCardScreen(activity: MainActivity, code: String) {
        assertTrue(spin { activity.navController.currentDestination?.id == R.id.cardFound })
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals(code, args.getString("cardCode"))
        assertEquals("QrScan", args.getString("previousPage"))
    }

    @Test(timeout = 60000)
    fun decimalQrInMode0OpensTheCardScreenWithItsHexCode() {
        // cardCodeLength 0 gives the eight-character code asserted below.
        val activity = start(true, "qrMode" to 0, "cardCodeLength" to 0)
        scan(activity, "305419896") // 12 34 56 78, shifted right by one bit
        assertCardScreen(activity, "091A2B3C")
    }

    @Test(timeout = 60000)
    fun textQrInMode5OpensTheCardScreenWithTheFieldBeforeTheComma() {
        val activity = start(true, "qrMode" to 5, "cardCodeLength" to 1)
        // In mode 5 only the text before the comma is kept, padded with zeros to the ten
        // characters of cardCodeLength 1, so "4711" becomes "0000004711".
        scan(activity, "4711,Jane Doe")
        assertCardScreen(activity, "0000004711")
    }

    @Test(timeout = 60000)
    fun qrThatIsNoNumberInMode0ShowsWhyAndTheCameraStartsAgain() {
        val activity = start(true, "qrMode" to 0)
        scan(activity, "CARD1234")
        // In mode 0 text that is not a number is refused, and the refused text appears in
        // camera_status.
        assertTrue(spin { activity.findViewById<TextView>(R.id.camera_status).text.contains("CARD1234") })
        assertTrue(spin { state(activity, CameraSelector.DEFAULT_BACK_CAMERA) == CameraState.Type.CLOSED })
        // After the refusal the back camera is closed; moving the looper's clock two seconds lets
        // it reopen on the same screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(spin { state(activity, CameraSelector.DEFAULT_BACK_CAMERA) == CameraState.Type.OPEN })
        assertEquals(R.id.qrScan, activity.navController.currentDestination?.id)
    }

    @Test(timeout = 60000)
    fun frameWithoutQrDoesNothing() {
        val activity = start()
        scan(activity, null)
        assertEquals(R.id.qrScan, activity.navController.currentDestination?.id)
        // A frame with no QR code leaves the status empty, the camera open and the destination
        // unchanged.
        assertEquals("", activity.findViewById<TextView>(R.id.camera_status).text.toString())
        assertEquals(CameraState.Type.OPEN, state(activity, CameraSelector.DEFAULT_BACK_CAMERA))
    }

    @Test(timeout = 60000)
    fun refusedPermissionShowsItsMessage() {
        val activity = start(false)
        // Checked straight after start, with no wait, because the refused message is already set
        // by the end of setup.
        assertEquals(app.getString(R.string.camera_denied), activity.findViewById<TextView>(R.id.camera_status).text.toString())
        // The permission request is recorded by the shadow activity, and CAMERA is its first
        // entry.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }

    @Test(timeout = 60000)
    fun flipButtonSwitchesToTheFrontCamera() {
        val activity = start()
        assertTrue(spin { state(activity, CameraSelector.DEFAULT_BACK_CAMERA) == CameraState.Type.OPEN })
        activity.findViewById<TextView>(R.id.button_flip_camera).performClick()
        assertTrue(spin { state(activity, CameraSelector.DEFAULT_FRONT_CAMERA) == CameraState.Type.OPEN })
        // Flipping opens the front camera and leaves the back one closed.
        assertEquals(CameraState.Type.CLOSED, state(activity, CameraSelector.DEFAULT_BACK_CAMERA))
    }

    @Test(timeout = 60000)
    @Config(qualifiers = "land")
    fun landscapeShowsTheCardBesideTheCameraUntilResetSeconds() {
        // The "land" qualifier selects the layout with fragmentContainerView beside the camera;
        // there mode 4 puts CardFound in that container while the destination stays qrScan.
        val activity = start(true, "qrMode" to 4, "resetSeconds" to 2)
        scan(activity, "CARD1234")
        assertTrue(spin { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is CardFound })
        // Mode 4 passes the QR text through unchanged as the card code.
        assertEquals("CARD1234", activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!.requireArguments().getString("cardCode"))
        assertEquals(R.id.qrScan, activity.navController.currentDestination?.id)
        // Three seconds of looper time pass the 2 resetSeconds, after which the card fragment is
        // removed from the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(spin { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) == null })
    }
}
