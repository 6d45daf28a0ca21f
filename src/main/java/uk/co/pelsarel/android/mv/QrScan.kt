/*
 * Shows a live camera preview and runs ML Kit barcode scanning on each frame, turning a QR code
 * into a card code and handing it to MainActivity. startCamera fetches the CameraX provider and,
 * on the main thread, unbinds everything and rebinds preview plus analysis for the current
 * lensFacing. It therefore also serves as the restart and flip path. Analysis runs on one
 * background executor; a detected QR stops the camera, is converted by CardUID according to the
 * activity's settings, and scanning resumes a second later. cardLookup separately overlays a
 * CardFound fragment and slides it out when a countdown set from resetSeconds ends.
 */
package uk.co.pelsarel.android.mv

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView

import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import java.math.BigInteger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QrScan : Fragment() {
    private var previewView: PreviewView? = null
    /**
     * Created in startCamera and recreated there if onDestroy has shut it down; all frame analysis
     * runs on this single thread.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Set by every startCamera call; stopCamera reads it, so stopCamera must not run before the
     * first startCamera.
     */
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * Countdown for the CardFound overlay currently on screen; null when none is pending.
     */
    private var timer: CountDownTimer? = null
    private val TAG = "Mobile Guard QR"

    // Defaults to camera facing back
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * Toggles between back and front lenses and restarts, since startCamera unbinds and rebinds
     * with a selector built from the new lensFacing.
     */
    private fun flipCamera() {
        if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            lensFacing = CameraSelector.LENS_FACING_FRONT
        } else if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
            lensFacing = CameraSelector.LENS_FACING_BACK
        }
        startCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The executor is never created if the camera was not permitted, hence the check.
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
        super.onDestroy()
    }

    override fun onResume() {
        // Sets page title & toolbar title
        (activity as MainActivity).run {
            setActionBarTitle(getString(R.string.action_bar_qr_scan))
            // Permission is rechecked through the activity on every resume, not only when the view
            // is created.
            checkCameraPermission()
        }
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_qr_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mainActivity = (activity as MainActivity)

        // Set the app bar back button state & background drawable
        mainActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false) // No back home
        // A colour resource loaded as a drawable gives the action bar a plain dark background.
        val drawable = resources.getDrawable(R.color.Dark, resources.newTheme())
        mainActivity.supportActionBar?.setBackgroundDrawable(drawable)

        // Flip camera button
        val flipCameraButton = view.findViewById<TextView>(R.id.button_flip_camera)
        flipCameraButton.setOnClickListener { flipCamera() }

        // Identify the camera status text object so can update status text
        val cameraStatus = view.findViewById<TextView>(R.id.camera_status)

        // Camera permission
        if (mainActivity.cameraPermitted) {
            // Loading the native library here makes a missing one surface as UnsatisfiedLinkError,
            // shown in the status text; the camera is then not started.
            try {
                System.loadLibrary("barhopper_v3")
                startCamera() // Start the camera & begin analysing
            } catch (e: UnsatisfiedLinkError) {
                cameraStatus.text = "Failed to find Barcode Scanning Library"
            }
        } else {
            view.findViewById<TextView>(R.id.camera_status).text = getString(R.string.camera_denied)
        }
        // Assigned after startCamera is called, which still works because the provider listener is
        // posted to the main executor and so runs after this method returns; bindPreview only logs
        // an error if the view is still missing.
        previewView = view.findViewById(R.id.previewView)
    }

    /**
     * Overlays a CardFound fragment for cardCode, schedules its removal after the activity's
     * resetSeconds, then restarts the camera after a second.
     */
    fun cardLookup(cardCode: String) {
        Log.d(TAG, "QrScanFragment card lookup (landscape only)")
        // The orientation check only logs; the lookup proceeds in any orientation.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) Log.d(TAG, "QrScanFragment ORIENTATION NOT LANDSCAPE")
        val cardFoundFrag = CardFound()
        val fragBundle = Bundle()
        fragBundle.putString("cardCode", cardCode)
        cardFoundFrag.arguments = fragBundle
        val mainActivity = (activity as MainActivity)
        // A card already on screen is sent off first: calling onFinish plays its exit animation at
        // once, and cancel stops the old countdown from firing again.
        if (timer != null) {
            timer!!.onFinish()
            timer!!.cancel()
            timer = null
        }

        val view = mainActivity.findViewById(R.id.fragmentContainerView) as FragmentContainerView // Has custom animations
        val exitAnim = AnimationUtils.loadAnimation(view.context, R.anim.slide_out)
        exitAnim.duration = 200

        exitAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }
            override fun onAnimationEnd(p0: Animation?) {
                Log.d(TAG, "animation finished")
                // Removes the fragment captured by this call, so each overlay removes only itself;
                // allowing state loss lets this run even after state has been saved.
                mainActivity.supportFragmentManager.beginTransaction().remove(cardFoundFrag).commitAllowingStateLoss()
            }
            override fun onAnimationRepeat(p0: Animation?) {
            }
        })

        // For example resetSeconds 5 gives 5000 ms; the 5000 ms tick interval has no effect since
        // onTick is empty.
        val totalMillis = (mainActivity.resetSeconds * 1000).toLong()
        timer = object : CountDownTimer(totalMillis, 5000) {
            override fun onTick(p0: Long) {
            }
            override fun onFinish() {
                view.startAnimation(exitAnim)
            }
        }
        mainActivity.supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in,
                        R.anim.slide_out
                )
                .add(R.id.fragmentContainerView, cardFoundFrag)
                .commit()
        // With resetSeconds of zero or less the timer is never started, so the card stays until
        // the next lookup slides it out.
        if (timer != null && mainActivity.resetSeconds > 0) {
            timer!!.start()
        }

        // Resume scanner after 1 second, giving it time not to find the same card twice in a row straight away
        Handler(Looper.getMainLooper()).postDelayed({ this.startCamera() }, 1000)
    }

    /**
     * Does nothing when the fragment is detached. Each call requests the provider again and its
     * listener unbinds every use case before binding, so repeated calls restart rather than stack
     * cameras.
     */
    private fun startCamera() {
        if (activity == null) {
            return
        }
        val ctx: Context = (activity as MainActivity)
        if (!::cameraExecutor.isInitialized || cameraExecutor.isShutdown) {
            cameraExecutor = Executors.newSingleThreadExecutor()
        }
        cameraProviderFuture = ProcessCameraProvider.getInstance(ctx)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            cameraProvider.unbindAll()
            bindPreview(cameraProvider)
        }, ContextCompat.getMainExecutor(ctx))
    }

    /**
     * Unbinds preview and analysis so no further frames arrive until startCamera runs again.
     */
    private fun stopCamera() {
        val cameraProvider = cameraProviderFuture.get()
        cameraProvider.unbindAll()
    }

    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        if (previewView != null) {
            val preview = Preview.Builder().build()
            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            preview.setSurfaceProvider(previewView!!.surfaceProvider)
            // Keeping only the latest frame drops frames that arrive while one is being analysed
            // instead of queueing them.
            val imageAnalysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            imageAnalysis.setAnalyzer(cameraExecutor, MyImageAnalyzer())
            // Binding to the fragment's lifecycle lets CameraX stop and start the camera with the
            // fragment.
            cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis, preview)
        } else {
            Log.e(TAG, "Unable to get PreviewView")
        }
    }

    /**
     * Hands each frame to ML Kit; with keep-only-latest, the next frame is not delivered until the
     * current one is closed.
     */
    inner class MyImageAnalyzer : ImageAnalysis.Analyzer {
        private val TAG = "Mobile Guard ImageAnalyzer"

        override fun analyze(imageProxy: ImageProxy) {
            scanBarcode(imageProxy)
        }

        private fun scanBarcode(imageProxy: ImageProxy) {
            var image = imageProxy.image
            if (image != null) {
                val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
                val scanner = BarcodeScanning.getClient()
                scanner.process(inputImage).addOnCompleteListener {
                    // Closing here rather than in analyze keeps the image alive while ML Kit
                    // processes it asynchronously.
                    imageProxy.close()
                    if (it.isSuccessful) {
                        if (it.result.none { b -> b.format == Barcode.FORMAT_QR_CODE }) {
                            // Do nothing - the result will be empty most of the time!
                        } else {
                            // Stopping before reading keeps the same code from being found again
                            // in following frames while the result is handled.
                            stopCamera()
                            readBarcodeData(it.result)
                        }
                    } else {
                        // Failed recognitions are only printed; the camera keeps running and the
                        // next frame is tried.
                        it.exception?.printStackTrace()
                    }
                }
            }
        }

        private fun readBarcodeData(barcodes: List<Barcode>) {
            // First set # of hex chars we should expect (default 8)
            if (activity != null) {
                val currentActivity = (activity as MainActivity?) ?: return
                var codeLength = 8
                // Maps the activity setting to the number of hex characters: 1 gives 10, 2 gives
                // 12, and 0 or any other value keeps 8.
                when (currentActivity.cardCodeLength) {
                    0 -> codeLength = 8
                    1 -> codeLength = 10
                    2 -> codeLength = 12
                }
                var cardRaw = "00000000"
                // Every QR barcode in the frame is converted and navigated to in turn; other
                // formats are skipped.
                for (barcode in barcodes) {
                    if (barcode.format == Barcode.FORMAT_QR_CODE) {
                        if (barcode.rawValue == null) {
                            Log.e(TAG, "Got Null QR")
                        } else {
                            val qrContent = barcode.rawValue.toString()
                            try {
                                // Modes 0 to 3 read the QR text as a decimal integer and take its
                                // two's-complement bytes, e.g. "256" gives 01 00 and "255" gives
                                // 00 FF with a sign byte; modes 4 and 5 use the text's UTF-8
                                // bytes. Any other mode leaves cardRaw at its initial value.
                                when (currentActivity.qrUIDMode) {
                                    0 -> {
                                        val cardBytes = BigInteger(qrContent).toByteArray()
                                        val cardObject = CardUID(cardBytes, codeLength)
                                        cardRaw = cardObject.toFormat00()
                                    }
                                    1 -> {
                                        val cardBytes = BigInteger(qrContent).toByteArray()
                                        val cardObject = CardUID(cardBytes, codeLength)
                                        cardRaw = cardObject.toFormat04()
                                    }
                                    2 -> {
                                        val cardBytes = BigInteger(qrContent).toByteArray()
                                        val cardObject = CardUID(cardBytes, codeLength)
                                        cardRaw = cardObject.toFormat08()
                                    }
                                    3 -> {
                                        val cardBytes = BigInteger(qrContent).toByteArray()
                                        val cardObject = CardUID(cardBytes, codeLength)
                                        cardRaw = cardObject.toFormat13()
                                    }
                                    4 -> {
                                        val cardBytes = qrContent.toByteArray(Charsets.UTF_8)
                                        val cardObject = CardUID(cardBytes, codeLength)
                                        cardRaw = cardObject.toUTF8()
                                    }
                                    5 -> {
                                        val cardBytes = qrContent.toByteArray(Charsets.UTF_8)
                                        val cardUID = CardUID(cardBytes, codeLength)
                                        cardRaw = cardUID.toUTF8Comma()
                                    }
                                }

                                // Got a valid code, handle & pass along
                                if (currentActivity.cardBeep) Misc.beep()
                                currentActivity.navigateToCardFoundView(cardRaw)
                            } catch (e: Exception) {
                                // Non-numeric text in modes 0 to 3 throws NumberFormatException;
                                // its message is shown in the status text and scanning resumes
                                // after a second, since stopCamera has already run.
                                currentActivity.findViewById<TextView>(R.id.camera_status).text = e.message
                                Handler(Looper.getMainLooper()).postDelayed({ startCamera() }, 1000)
                            }
                        }
                    }
                }
            }
        }
    }
}
