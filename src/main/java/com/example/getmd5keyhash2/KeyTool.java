package com.example.getmd5keyhash2;

import java.security.MessageDigest;
import java.security.cert.Certificate;

public class KeyTool
{
	// The digest of the certificate, written as keytool prints a fingerprint: "AB:CD:...".
	public String getCertFingerPrint(String algorithm, Certificate cert) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance(algorithm).digest(cert.getEncoded())) {
			sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
		}
		return sb.toString();
	}
}
