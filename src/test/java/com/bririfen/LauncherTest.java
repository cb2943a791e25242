/*
 * Checks that each launcher button starts the intended calculation screen, and that the screen
 * built from that very Intent shows its own fields: cs79 on xlljs and cs120 on xll2js.
 */
package com.bririfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void buttonsOpenBothScreens() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		main.findViewById(R.id.open_xlljs).performClick();
		// getNextStartedActivity removes the Intent from Robolectric's queue, so the second press
		// is read on its own.
		Intent first = shadowOf(main).getNextStartedActivity();
		assertEquals(xlljs.class.getName(), first.getComponent().getClassName());
		xlljs freezing = Robolectric.buildActivity(xlljs.class, first).setup().get();
		assertNotNull(freezing.findViewById(R.id.cs79));

		main.findViewById(R.id.open_xll2js).performClick();
		Intent second = shadowOf(main).getNextStartedActivity();
		assertEquals(xll2js.class.getName(), second.getComponent().getClassName());
		xll2js cooling = Robolectric.buildActivity(xll2js.class, second).setup().get();
		assertNotNull(cooling.findViewById(R.id.cs120));
	}
}
