package com.cydevia.anim2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cydevia.core.BitmapCache;
import com.cydevia.core.InputEvent;
import com.cydevia.core.LocaleConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;

/**
 * The test does the display's part: it creates the surface, sizes it and draws the frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { SceneRendererTest.GlLog.class, SceneRendererTest.TextLog.class })
public class SceneRendererTest {
	static final ArrayList<String> gl = new ArrayList<>();
	static final ArrayList<String> texts = new ArrayList<>();

	@Implements(GLES20.class)
	public static class GlLog extends ShadowGLES20 {
		@Implementation
		protected static void glUseProgram(int program) {
			gl.add("program " + program);
		}

		@Implementation
		protected static void glBindTexture(int target, int texture) {
			gl.add("texture " + texture);
		}

		@Implementation
		protected static void glDrawArrays(int mode, int first, int count) {
			gl.add("draw " + count);
		}
	}

	@Implements(android.graphics.Canvas.class)
	public static class TextLog extends ShadowLegacyCanvas {
		@Implementation
		protected void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
			texts.add(text.subSequence(start, end).toString());
		}
	}

	final ArrayList<String> log = new ArrayList<>();
	SceneRenderer renderer;
	TestScene menu;
	TestScene dialog;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		LocaleConfig.createInstance(app.getResources());
		SecureStore.getInstance().add(new Frame("z", "B1ACFDDEA4410768EEEB780E393DC243", app));
		renderer = new SceneRenderer(app);
		renderer.init();
		menu = new TestScene(app, "menu", log);
		dialog = new TestScene(app, "dialog", log);
		gl.clear();
		texts.clear();
	}

	@After
	public void tearDown() {
		SecureStore.release();
		BitmapCache.release();
		LocaleConfig.reset();
	}

	private void showSurface() {
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		renderer.onTouchEvent(event);
		event.recycle();
	}

	@Test
	public void switchedSceneIsStartedLaidOutTickedAndDrawnEachFrame() {
		renderer.switchScene(menu, 0);
		assertEquals("[menu start]", log.toString());
		renderer.update(16);
		assertEquals(16, menu.ticked);

		showSurface();
		renderer.onDrawFrame(null);
		renderer.onDrawFrame(null);
		assertEquals("[menu start, menu layout 480x800, menu render, menu render]", log.toString());
		int texture = SecureStore.getInstance().getTexture("z").getTextureId(0);
		assertNotEquals(0, texture);
		assertTrue(gl.contains("texture " + texture));
		assertFalse(gl.contains("program 0"));
		// two nodes, two frames, six vertices each
		assertEquals(4, gl.stream().filter("draw 6"::equals).count());
	}

	@Test
	public void overlayOnLayerOneDrawsAboveAndIsRemoved() {
		renderer.switchScene(menu, 0);
		renderer.addScene(dialog, 1, false);
		showSurface();
		log.clear();
		renderer.onDrawFrame(null);
		assertEquals("[menu layout 480x800, menu render, dialog layout 480x800, dialog render]", log.toString());

		// the back key goes to the top scene
		renderer.dispatchEvent(new InputEvent(8));
		renderer.removeScene(dialog);
		renderer.dispatchEvent(new InputEvent(8));
		renderer.onDrawFrame(null);
		assertEquals("[menu layout 480x800, menu render, dialog layout 480x800, dialog render, dialog touch 8,"
				+ " dialog stop, menu touch 8, menu render]", log.toString());
	}

	@Test
	public void tapOnWidgetReachesItsPressListener() {
		ArrayList<String> presses = new ArrayList<>();
		menu.button.setPressListener((c, e, isLong) -> presses.add(c == menu.button ? "button" : "other"));
		renderer.switchScene(menu, 0);
		showSurface();
		renderer.onDrawFrame(null);
		// the tick applies the layout to the nodes, the next frame places them
		renderer.update(16);
		renderer.onDrawFrame(null);

		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_UP, 100, 100);
		assertEquals(0, presses.size());
		touch(MotionEvent.ACTION_DOWN, 330, 520);
		assertEquals("[button]", presses.toString());
	}

	@Test
	public void textWidgetTextureIsDrawnFromItsText() {
		renderer.switchScene(menu, 0);
		showSurface();
		menu.label.setText("42");
		renderer.onDrawFrame(null);
		assertEquals("[42]", texts.toString());
		assertTrue(gl.contains("texture " + menu.label.getTextView().getTextureId(0)));

		renderer.onDrawFrame(null);
		menu.label.setText("43");
		renderer.onDrawFrame(null);
		assertEquals("[42, 43]", texts.toString());
	}

	@Test
	public void switchingScenesStopsTheOldOnesOverlaysToo() {
		TestScene game = new TestScene(RuntimeEnvironment.getApplication(), "game", log);
		renderer.switchScene(menu, 0);
		renderer.addScene(dialog, 1, false);
		renderer.switchScene(game, 0);
		showSurface();
		renderer.onDrawFrame(null);
		renderer.setActive(false);
		renderer.resume();
		assertEquals("[menu start, dialog start, menu stop, dialog stop, game start, game layout 480x800,"
				+ " game render, game pause, game resume]", log.toString());
	}
}
