/*
 * Drives the real screens under Robolectric while the calculation server runs for the whole
 * method. It renders the launcher first. Then it presses each launcher button, builds the screen
 * from the Intent that press started, and runs one calculation with cs1 set to -23. For each
 * screen, the jssm0 status is printed and the rendered window is saved as an image.
 */
package com.bririfen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import calcserver.CalcServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, Robolectric (no test): the launcher, then both screens through its
 * buttons, each with one 试算 against the stand-in calculation server; a PNG of each screen goes
 * to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void start() throws IOException, InterruptedException {
		try (CalcServer server = new CalcServer(0, new File("target/calcserver"))) {
			server.useAsProxy();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			screenshot(main, "main");
			open(main, R.id.open_xlljs, xlljs.class);
			open(main, R.id.open_xll2js, xll2js.class);
		}
	}

	private static void open(MainActivity main, int button, Class<? extends Activity> screenClass)
			throws IOException, InterruptedException {
		main.findViewById(button).performClick();
		// The Intent the click started is handed to buildActivity, so the screen opens with
		// exactly what the launcher asked for.
		Activity screen = Robolectric.buildActivity(screenClass, shadowOf(main).getNextStartedActivity()).setup().get();
		String name = screenClass.getSimpleName();
		((EditText) screen.findViewById(R.id.cs1)).setText("-23");
		// Returns once the screen's 试算 button is enabled again or after about 30 seconds.
		CalculationTest.calculate(screen);
		System.out.println(name + ": " + ((EditText) screen.findViewById(R.id.jssm0)).getText());
		screenshot(screen, name);
	}

	private static void screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// Uses the decor view's size as laid out by setup(); NATIVE graphics mode makes draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File folder = new File("target/screens");
		folder.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/screens/" + name + ".png");
	}
}
