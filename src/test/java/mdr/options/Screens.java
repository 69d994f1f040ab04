package mdr.options;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import stubs.FinanceServer;

/**
 * What the tests and the start share: the finance server, AsyncTasks run on demand, and a
 * screen's views.
 */
public class Screens {

	public static PausedExecutorService executor;

	/** Starts the finance server and queues AsyncTasks until settle or runTasks runs them. */
	public static void begin() throws Exception {
		FinanceServer.start();
		executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	/** Runs queued tasks and main-thread work until none is left; gives how many tasks ran. */
	public static int settle() {
		int ran = 0;
		shadowOf(Looper.getMainLooper()).idle();
		for (int n; (n = executor.runAll()) > 0; ran += n) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ran;
	}

	/** The views under root of the given type, in drawing order. */
	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
