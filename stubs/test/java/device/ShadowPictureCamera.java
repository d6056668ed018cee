/*
 * Stand-in for the camera device under Robolectric, whose own camera hands takePicture no bytes:
 * a picture taken is the JPEG file named by the system property camera.picture. The device has one
 * camera, at the back, mounted a quarter turn as a phone's is.
 */
package device;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {

	@RealObject
	private Camera camera;

	@Implementation
	protected static int getNumberOfCameras() {
		return 1;
	}

	@Implementation
	protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		info.orientation = 90;
	}

	/**
	 * Shutter and raw go uncalled here, unlike Android, which calls both when given.
	 */
	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		try {
			jpeg.onPictureTaken(Files.readAllBytes(Paths.get(System.getProperty("camera.picture"))), camera);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
