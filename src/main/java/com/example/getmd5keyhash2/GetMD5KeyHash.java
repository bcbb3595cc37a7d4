/*
 * Static helpers that produce MD5-based identifiers: a fingerprint of the first certificate parsed
 * from a package file, a hash of an installed package's first signing signature, and a lowercase
 * hex checksum of any file, plus a listing of installed applications. Package lookups go through
 * UnityPlayer.currentActivity's PackageManager, so an activity must be current before those calls.
 * Most lookup, parse and read failures come back as null rather than as an exception.
 */
package com.example.getmd5keyhash2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;

public class GetMD5KeyHash
{
	public static String GetKeyHash(String certPath)
    {
		// 기존의 인증서 정보를 토대로 키 해쉬값을 생성한다.
		String keyhash = null;
		
		PackageParser pp = new PackageParser();
		PackageParser.Certificates certs = pp.collectCertificates(certPath);
		
		// A non-null error means the certificates could not be collected, so the method returns
		// null.
		if(certs.error != null) {
			return keyhash;
		}
		else {
			KeyTool kt = new KeyTool();
			// Only the first certificate is fingerprinted, and any others are ignored.
			Certificate cer = certs.certs[0];
			
			try {
				keyhash = kt.getCertFingerPrint("MD5", cer);				
			} catch (Exception e) {
				// A failed fingerprint yields null too.
				keyhash = null;
			}
		}		
        return keyhash;
    }
	
	public static String[] GetAllApp()
    {
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		
		ArrayList<String> AppNameList = new ArrayList<String>();
		
		// Header line, followed by one "package, sourceDir" entry per installed application
		AppNameList.add("GetInstalledApplications---------------------------------");
		
		// Flag 0 asks for no extra metadata, and each entry is the package name and its source
		// path joined by a comma and a space.
		for (ApplicationInfo app : pm.getInstalledApplications(0))
		{
			String info = app.packageName + ", " + app.sourceDir;
			AppNameList.add(info);
		}
		
		// The result holds one more element than the number of installed applications, because of
		// the header line.
		String[] AppName = new String[AppNameList.size()];
		for(int n = 0; n < AppNameList.size(); n++)
		{
			AppName[n] = AppNameList.get(n);
		}
		
		return AppName;
    }
	
	public static String getSign(String pkgName) {
        Signature[] arrSignature = getRawSignature(pkgName);
        // Null covers an empty or null name, a package that is not installed, and a package with
        // no signatures.
        if (arrSignature == null || arrSignature.length == 0) {
            return null;
        }
        Signature sig = arrSignature[0];
        // This hashes the signature's raw bytes through Md5, not through the KeyTool path that
        // GetKeyHash uses.
        String SignatureFingerprint = Md5.getMessageDigest(sig.toByteArray());
        
        return SignatureFingerprint;
    }
	private static Signature[] getRawSignature(String pkgName) {
        if (pkgName == null || pkgName.length() == 0) {
            return null;
        }

        PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
        PackageInfo packageinfo = null;
        try {
            packageinfo = pm.getPackageInfo(
            		pkgName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        if (packageinfo == null) {
            return null;
        }

        return packageinfo.signatures;
	}
	
	public static String GetFileCheckSum(String FileName)
	{
		File file = new File(FileName);
		MessageDigest  md5Digest = null;
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		
		String checksum = null;
		try {
			// An I/O failure, such as a missing file, leaves checksum null.
			checksum = getFileChecksum(md5Digest, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return checksum;
	}
	
	private static String getFileChecksum(MessageDigest digest, File file) throws IOException
    {
        //Get file input stream for reading the file content
        FileInputStream fis = new FileInputStream(file);
     
        //Create byte array to read data in chunks
        byte[] byteArray = new byte[1024];
        int bytesCount = 0; 
          
        //Read file data and update in message digest
        try {
            while ((bytesCount = fis.read(byteArray)) != -1) {
                // Passing bytesCount means a short final read adds only the new bytes, never
                // leftover ones from the previous chunk.
                digest.update(byteArray, 0, bytesCount);
            };
        } finally {
            //close the stream; We don't need it now.
            fis.close();
        }
         
        //Get the hash's bytes
        byte[] bytes = digest.digest();
         
        //Convert the hash bytes to hexadecimal format
        StringBuilder sb = new StringBuilder();
        for(int i=0; i< bytes.length ;i++)
        {
            // Adding 0x100 forces three hex digits, and substring(1) keeps the last two, so byte
            // 0x0a gives 266, then "10a", then "0a". The 16-byte MD5 result becomes 32 characters.
            sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
         
        //return complete hash
       return sb.toString();
    }
}
