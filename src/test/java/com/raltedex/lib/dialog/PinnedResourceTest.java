package com.raltedex.lib.dialog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library R classes of the first commit carry fixed ids: the app's resources must answer them.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceTest
{
	@Test
	public void libraryIdsResolveToTheAppResources()
	{
		assertEquals(com.raltedex.live.R.string.app_name, R.string.app_name);
		assertEquals("app_name", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(R.string.app_name));
		assertEquals(RuntimeEnvironment.getApplication().getString(com.raltedex.live.R.string.app_name),
				RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
