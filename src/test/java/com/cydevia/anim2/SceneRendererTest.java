/*
 * Runs SceneRenderer under Robolectric, with shadows that record each GL texture bind and each
 * canvas text draw, while TestScene instances write their lifecycle into log. Each test puts
 * scenes on layers, brings up a 480×800 surface, draws frames by hand and compares the logs. setUp
 * clears the shadow lists after the scenes are built, and tearDown releases FrameStore,
 * BitmapCache and LocaleConfig so their state does not carry into the next test.
 */
package com.cydevia.anim2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;
import android.opengl.GLES20;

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
	// These lists are static because the shadow classes have no link to the test object.
	static final ArrayList<String> gl = new ArrayList<>();
	static final ArrayList<String> texts = new ArrayList<>();

	@Implements(GLES20.class)
	public static class GlLog extends ShadowGLES20 {
		@Implementation
		protected static void glBindTexture(int target, int texture) {
			gl.add("texture " + texture);
		}
	}

	@Implements(android.graphics.Canvas.class)
	public static class TextLog extends ShadowLegacyCanvas {
		/**
		 * Only the drawn range of the text is kept, so a label showing 42 adds exactly 42.
		 */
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
		renderer = new SceneRenderer(app);
		renderer.init();
		menu = new TestScene(app, "menu", log);
		dialog = new TestScene(app, "dialog", log);
		gl.clear();
		texts.clear();
	}

	@After
	public void tearDown() {
		FrameStore.release();
		BitmapCache.release();
		LocaleConfig.reset();
	}

	// The surface callbacks get null GL objects; 480×800 is the size each scene's layout entry
	// then reports.
	private void showSurface() {
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 480, 800);
	}

	@Test
	public void overlayOnLayerOneDrawsAboveAndIsRemoved() {
		renderer.switchScene(menu, 0);
		renderer.addScene(dialog, 1, false);
		showSurface();
		log.clear();
		// On the first frame each scene is laid out and then rendered, layer 0 before layer 1.
		renderer.onDrawFrame(null);
		assertEquals("[menu layout 480x800, menu render, dialog layout 480x800, dialog render]", log.toString());

		// the back key goes to the top scene
		renderer.dispatchEvent(new InputEvent(8));
		// Removing the dialog stops it, so the next back key reaches the menu, and the following
		// frame renders the menu without laying it out again.
		renderer.removeScene(dialog);
		renderer.dispatchEvent(new InputEvent(8));
		renderer.onDrawFrame(null);
		assertEquals("[menu layout 480x800, menu render, dialog layout 480x800, dialog render, dialog touch 8,"
				+ " dialog stop, menu touch 8, menu render]", log.toString());
	}

	@Test
	public void textWidgetTextureIsDrawnFromItsText() {
		renderer.switchScene(menu, 0);
		showSurface();
		menu.label.setText("42");
		renderer.onDrawFrame(null);
		assertEquals("[42]", texts.toString());
		assertTrue(gl.contains("texture " + menu.label.getTextView().getTextureId(0)));

		// A frame with unchanged text draws no text, so only 42 and then 43 appear.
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
		// The log is not cleared here. Scenes start when added, switching layer 0 stops the menu
		// and then its overlay before the game starts, and only the game is paused and resumed.
		renderer.setActive(false);
		renderer.resume();
		assertEquals("[menu start, dialog start, menu stop, dialog stop, game start, game layout 480x800,"
				+ " game render, game pause, game resume]", log.toString());
	}
}
