/*
 * Starts a relay screen that checks the camera permission, hands the system camera a FileProvider
 * URI for a new file, and returns that file to the caller. The file is the one piece of state: it
 * is set before the camera starts, saved across a restart, and read when the camera answers.
 */
package com.quatevik.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.library.utils.DateUtil
import com.quatevik.Constant
import java.io.File

/**
 * Takes one photo for a screen. The photo comes back to the caller's onActivityResult the way
 * the camera screen returns it: result code Constant.WATER_CAMERA_CODE (666) with the extras
 * "filePath" and "fileName".
 */
object CameraUtil {

    fun takePhoto(activity: Activity) {
        activity.startActivityForResult(Intent(activity, TakePhotoActivity::class.java), Constant.WATER_CAMERA_CODE)
    }

    /**
     * The fragment form delivers the result to the fragment's own onActivityResult.
     */
    fun takePhoto(fragment: Fragment) {
        fragment.startActivityForResult(Intent(fragment.requireContext(), TakePhotoActivity::class.java), Constant.WATER_CAMERA_CODE)
    }
}

/**
 * Opens the system camera on a file of its own, shared through the app's FileProvider
 * ("<package>.fileprovider"), and answers with result code 666 and the file once a photo is
 * taken; with no photo it answers RESULT_CANCELED. No layout: it only relays.
 */
class TakePhotoActivity : Activity() {
    /**
     * Set in openCamera before the camera starts, or restored from saved state; null means no
     * camera has been opened yet.
     */
    private var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restart the camera is already open; only the file is needed again.
        photoFile = savedInstanceState?.getString("filePath")?.let { File(it) }
        if (photoFile != null) return
        // With the permission already granted the camera opens at once; otherwise it opens from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults counts as denied; the screen then finishes without setResult, so
        // the caller receives RESULT_CANCELED.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            Toast.makeText(this, "请开启相机权限后使用", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun openCamera() {
        // Uses the external app-specific pictures folder when it is available and the internal
        // files folder otherwise.
        val dir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir, "camera")
        dir.mkdirs()
        val file = File(dir, "JPEG_" + DateUtil.format(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".jpg")
        // Stored before the launch so that onSaveInstanceState can keep it if this activity is
        // destroyed while the camera is in front.
        photoFile = file
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        // The flags give the camera app temporary read and write access to this one URI, so it can
        // write the photo.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            // With no camera app installed this throws ActivityNotFoundException; the screen shows
            // a toast and finishes, again leaving RESULT_CANCELED.
            startActivityForResult(intent, REQUEST_CAMERA)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "找不到相机", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the path is kept. If no file exists yet, nothing is saved, and a restart before the
        // camera opened checks the permission again.
        photoFile?.let { outState.putString("filePath", it.absolutePath) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = photoFile
        // requestCode is not checked because this screen starts only REQUEST_CAMERA. A missing
        // file has length 0, so a photo counts only when the camera said OK and wrote bytes.
        if (resultCode == RESULT_OK && file != null && file.length() > 0) {
            // The result code is WATER_CAMERA_CODE rather than RESULT_OK, so callers must test
            // resultCode against it.
            setResult(Constant.WATER_CAMERA_CODE, Intent()
                .putExtra("filePath", file.absolutePath)
                .putExtra("fileName", file.name))
        } else {
            // On a cancelled or empty shot the prepared file is removed and no result is set,
            // which the caller sees as RESULT_CANCELED.
            file?.delete()
        }
        finish()
    }

    companion object {
        private const val REQUEST_CAMERA = 1
        private const val REQUEST_PERMISSION = 2
    }
}
