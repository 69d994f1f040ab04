/*
 * Each screen goes through show, which builds the activity named by the intent's component and
 * settles queued tasks so the loaded data is on screen. show then draws the decor view into a
 * bitmap, writes it out as a PNG, and prints every shown, non-empty text in view-tree order. start
 * shows the launch screen as number 1; when the symbol property matches a row, it also shows the
 * started screen as number 2.
 */
package mdr.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app as Android would, from the manifest's launch intent, against the
 * finance server replacement; with -Dsymbol=NYSE:BAC it taps that stock's row. Each screen is
 * saved as target/&lt;n&gt;-&lt;activity&gt;.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Screens.begin();
		Context context = RuntimeEnvironment.getApplication();
		Activity screen = show(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 1);
		String symbol = System.getProperty("symbol");
		if (symbol != null) {
			// The first ListView in the view tree is taken as the watchlist, and get(0) throws if
			// there is none.
			ListView list = Screens.find(screen.getWindow().getDecorView(), ListView.class).get(0);
			for (int i = 0; i < list.getCount(); i++) {
				// Rows are matched by their text, which is the full symbol from
				// StockQuote.toString; with no match, only the first screen is saved.
				if (symbol.equals(list.getItemAtPosition(i).toString())) {
					list.performItemClick(null, i, i);
					show(shadowOf(screen).getNextStartedActivity(), 2);
				}
			}
		}
	}

	private static Activity show(Intent intent, int n) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		Screens.settle();
		View root = activity.getWindow().getDecorView();
		// The bitmap is as large as the decor view after setup has laid it out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or the FileOutputStream constructor throws.
		String file = "target/" + n + "-" + type.getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + type.getSimpleName() + " (" + file + ")");
		for (TextView text : Screens.find(root, TextView.class)) {
			// isShown skips any view that is hidden itself or through a parent.
			if (text.isShown() && text.getText().length() > 0) {
				System.out.println(text.getText());
			}
		}
		return activity;
	}
}
