/*
 * Checks under Robolectric that each constant of the app's generated R classes resolves both ways
 * in the packaged resources: by name to the same id, and by id back to its name.
 */
package com.zenvotix.magrebsatiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void everyIdOfRResolvesToTheSameIdInThePackagedResources() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();
		int checked = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field f : type.getFields()) {
				int id = f.getInt(null);
				String name = type.getSimpleName() + "/" + f.getName();
				assertEquals(name, id, res.getIdentifier(f.getName(), type.getSimpleName(), context.getPackageName()));
				// The expected name joins the package name, a colon and the same type/name string
				// used as the assertion message.
				assertEquals(name, context.getPackageName() + ":" + name, res.getResourceName(id));
				checked++;
			}
		}
		// Guards against a pass with little or nothing checked.
		assertTrue(checked > 60);
	}
}
