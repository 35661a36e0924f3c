package com.quarivik.punchingbag;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: the App, the launcher activity, and the live wallpaper as the
 * wallpaper host starts it. Saves the main screen as target/main-screen.png and prints the sprites
 * of the wallpaper's scene after its first frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		WallpaperService.Engine wallpaper = service.onCreateEngine();
		wallpaper.onCreate(wallpaper.getSurfaceHolder());
		wallpaper.onSurfaceChanged(wallpaper.getSurfaceHolder(), 0, 1080, 1920);
		wallpaper.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Entity scene = service.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Sprite sprite = (Sprite) scene.getChildByIndex(i);
			System.out.printf("%s at (%.0f, %.0f), %.0f x %.0f%n", sprite.getClass().getSimpleName(),
					sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
		}
	}
}
