/*
 * Checks the GetMD5KeyHash entry points under Robolectric: each test gets a fresh activity in
 * UnityPlayer, registers fake packages through its shadow package manager, and compares results
 * with fixed digests or null.
 */
package com.example.getmd5keyhash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetMD5KeyHashTest
{
	@Before
	public void setUp()
	{
		// install reads the package manager from this field, so it is set before each test.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void install(String name, Signature... signatures)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		// GetAllApp is expected to print this as the path after the package name.
		info.applicationInfo.sourceDir = "/data/" + name;
		info.signatures = signatures;
		shadowOf(UnityPlayer.currentActivity.getPackageManager()).installPackage(info);
	}

	@Test
	public void getAllApp()
	{
		install("com.one");
		install("com.two");
		String[] lines = GetMD5KeyHash.GetAllApp();
		assertEquals("GetInstalledApplications---------------------------------", lines[0]);
		// Only the header's position is fixed; package order is not, hence containsAll.
		assertTrue(Arrays.asList(lines).subList(1, lines.length)
				.containsAll(Arrays.asList("com.one, /data/com.one", "com.two, /data/com.two")));
	}

	@Test
	public void getFileCheckSum() throws Exception
	{
		File file = File.createTempFile("checksum", null);
		byte[] content = new byte[1500];
		Arrays.fill(content, (byte) 'a');
		Files.write(file.toPath(), content);
		assertEquals("1f48b79d54a4df476c771e928bb5e0c7", GetMD5KeyHash.GetFileCheckSum(file.getPath()));
		// A missing file gives null, not an exception.
		assertNull(GetMD5KeyHash.GetFileCheckSum("none"));
	}

	@Test
	public void getKeyHash()
	{
		// Sixteen bytes, as an MD5 digest has, in keytool's colon form.
		assertEquals("91:E1:82:92:5F:E7:C9:0F:63:C5:C4:D9:4F:1F:CB:E9",
				GetMD5KeyHash.GetKeyHash("src/test/resources/signed.apk"));
		assertNull(GetMD5KeyHash.GetKeyHash("src/test/resources/unsigned.apk"));
		assertNull(GetMD5KeyHash.GetKeyHash("none"));
	}

	@Test
	public void getSign()
	{
		install("com.signed", new Signature("abc".getBytes()), new Signature("def".getBytes()));
		// Two signatures are installed; the expected value is the MD5 of "abc", the first one's
		// bytes.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", GetMD5KeyHash.getSign("com.signed"));
		// An empty or unknown package name gives null.
		assertNull(GetMD5KeyHash.getSign(""));
		assertNull(GetMD5KeyHash.getSign("com.none"));
	}
}
