/*
 * Starts the given activity class from the context with an explicit intent.
 */
package mdr.util;

import android.content.Context;
import android.content.Intent;

public class Util {

	public static void gotoActivity(Context context, Class<?> activity) {
		context.startActivity(new Intent(context, activity));
	}
}
