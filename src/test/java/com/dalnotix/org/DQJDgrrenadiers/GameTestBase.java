package com.dalnotix.org.DQJDgrrenadiers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.dalnotix.org.DQJDgrrenadiers.screens.GameLevel;
import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sets up BlowUpActivity under Robolectric, then runs its game on libGDX's headless backend with
 * an 800x480 screen and a GL that draws nothing, driven frame by frame from the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected BlowUpActivity activity;
	protected Blowup game;
	protected AndroidCallBack callBack;

	@Before
	public void setUpActivity() {
		activity = Robolectric.buildActivity(BlowUpActivity.class).setup().get();
		game = (Blowup) activity.game;
		callBack = (AndroidCallBack) game.mCallBack;
	}

	@After
	public void resetGdx() {
		Gdx.app = null;
		Gdx.graphics = null;
		Gdx.files = null;
		Gdx.input = null;
		Gdx.audio = null;
		Gdx.net = null;
		Gdx.gl = null;
		Gdx.gl20 = null;
	}

	/** The first view of the type in the tree. */
	protected static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	protected AdView banner() {
		return (AdView) find(activity.getWindow().getDecorView(), AdView.class);
	}

	/** Starts the game on the headless backend, runs the activity's messages and a first frame. */
	protected void startGame() throws InterruptedException {
		Graphics screen = new MockGraphics() {
			public int getWidth() {
				return 800;
			}

			public int getHeight() {
				return 480;
			}

			public float getDeltaTime() {
				return 1 / 60f;
			}
		};
		CountDownLatch ended = new CountDownLatch(1);
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
			public void dispose() {
				ended.countDown();
			}
		}, config) {
			public Graphics getGraphics() {
				return screen;
			}
		};
		ended.await();
		Gdx.graphics = screen;
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class<?>[] { GL20.class }, (proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glCreateShader") || name.equals("glCreateProgram"))
						return 1;
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS
								|| pname == GL20.GL_LINK_STATUS ? 1 : 0);
					}
					Class<?> type = method.getReturnType();
					if (type == String.class)
						return "";
					if (type == int.class)
						return 0;
					if (type == boolean.class)
						return false;
					return null;
				});
		game.create();
		idle();
		frame();
	}

	protected void frame() {
		game.render();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch and its release at a point of the 800x480 view (y up), as a finger gives them. */
	protected void tap(float x, float y) {
		InputProcessor input = (InputProcessor) game.screen;
		input.touchDown((int) x, (int) (480 - y), 0, 0);
		input.touchUp((int) x, (int) (480 - y), 0, 0);
	}

	/** Opens the level from the menu through the levels screen, and loads it. */
	protected GameLevel openLevel(int level) throws InterruptedException {
		if (level > 1)
			callBack.GetGameSettingsManager().addScore(level - 1, 1);
		startGame();
		tap(400, 240);
		tap(45 + ((level - 1) % 8) * 90 + 40, 360 - ((level - 1) / 8) * 115 + 50);
		frame();
		return (GameLevel) game.screen;
	}

	/** Reads a private field of the game's own classes. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** Renders frames until the condition holds, for at most ten seconds. */
	protected boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			frame();
			Thread.sleep(10);
		}
		return condition.getAsBoolean();
	}
}
