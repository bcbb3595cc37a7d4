/*
 * Runs the plug-in end to end on an APK named by the apk and pkg system properties: reads its v1
 * signing certificate, installs a package with that signature under Robolectric, then prints each
 * GetMD5KeyHash result.
 */
package com.example.getmd5keyhash2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Does Unity's part: mvn -q test -Dtest=UnityExample -Dapk=PATH -Dpkg=NAME
@RunWith(RobolectricTestRunner.class)
public class UnityExample
{
	@Test
	public void run() throws Exception
	{
		// Both are null when the properties are not passed.
		String apk = System.getProperty("apk"), pkg = System.getProperty("pkg");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.sourceDir = apk;
		PackageParser.Certificates certs = new PackageParser().collectCertificates(apk);
		// On a collection error the package is installed without signatures rather than failing
		// the run.
		if (certs.error == null) {
			// Only the first certificate is kept as the package's signature.
			info.signatures = new Signature[] { new Signature(certs.certs[0].getEncoded()) };
		}
		shadowOf(activity.getPackageManager()).installPackage(info);
		UnityPlayer.currentActivity = activity;

		for (String line : GetMD5KeyHash.GetAllApp()) {
			System.out.println(line);
		}
		System.out.println("GetKeyHash: " + GetMD5KeyHash.GetKeyHash(apk));
		System.out.println("getSign: " + GetMD5KeyHash.getSign(pkg));
		System.out.println("GetFileCheckSum: " + GetMD5KeyHash.GetFileCheckSum(apk));
	}
}
