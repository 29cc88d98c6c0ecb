package com.nordevan;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start (README), not a test: runs the launcher activity in Robolectric against the
 * platform server's stand-in, through the splash, and prints the screen that shows next.
 */
public class AppRun extends AppTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws ClassNotFoundException {
		System.out.println("platform server stand-in on 127.0.0.1:" + server.getPort());
		Activity splash = StartTest.launch();
		Intent next = nextStarted();
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Robolectric.buildActivity(screen, next).setup();
		System.out.println(splash.getClass().getSimpleName() + " -> " + screen.getSimpleName() + " shows");
	}
}
