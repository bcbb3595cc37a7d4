package com.example.getmd5keyhash2;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PackageParser
{
	public static class Certificates
	{
		public Certificate[] certs;
		// Null when the certificates were collected, else why not.
		public String error;
	}

	// Collects the certificates of an APK signed the v1 way (a signed jar). Every entry outside
	// META-INF/ is read in full so that the jar verifies it, and each must be signed.
	public Certificates collectCertificates(String apkPath)
	{
		Certificates result = new Certificates();
		byte[] buffer = new byte[8192];
		try (JarFile jar = new JarFile(apkPath)) {
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
					continue;
				}
				try (InputStream in = jar.getInputStream(entry)) {
					while (in.read(buffer) != -1) {
					}
				}
				Certificate[] certs = entry.getCertificates();
				if (certs == null || certs.length == 0) {
					result.error = "No certificates in " + entry.getName();
					return result;
				}
				if (result.certs == null) {
					result.certs = certs;
				}
			}
			if (result.certs == null) {
				result.error = "No signed entries";
			}
		} catch (Exception e) {
			result.error = e.toString();
		}
		return result;
	}
}
