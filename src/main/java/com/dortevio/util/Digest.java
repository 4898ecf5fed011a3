/*
 * Hashing helpers built on MessageDigest. String digests come back as uppercase hex with no
 * separators. File digests come back either as raw bytes or as lowercase hex pairs joined by
 * colons. digest returns null for an algorithm the platform does not offer. The file methods
 * return null when the path is not a regular file or when any exception occurs while reading.
 * Files are fed to the digest in 1024-byte chunks.
 */
package com.dortevio.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digest {
	
	public static String digestMD5(String input) {
        return digest(input, "MD5");
	}
	
	public static String digestSHA1(String input) {
		return digest(input, "SHA1");
	}

	public static String digest(String input, String algorithm) {
		try {
			// 选择摘要算法
			MessageDigest md = MessageDigest.getInstance(algorithm);
			
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// on platforms with different defaults.
			md.update(input.getBytes());
			byte[] signature = md.digest();
			return byteArrayToHex(signature);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	/**
	 * Writes the high nibble and then the low nibble of each byte, giving a string twice the array
	 * length. Masking with 0xf removes sign extension, so byte -1 becomes "FF".
	 */
	public static String byteArrayToHex(byte[] a) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		char[] resultCharArray = new char[a.length * 2];
		int index = 0;
		for (byte b : a) {
			resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
			resultCharArray[index++] = hexDigits[b & 0xf];
		}
		return new String(resultCharArray);
	}
	
	/**
	 * 获取指定文件的文件摘要，以冒号分隔的十六进制字符串
	 */
	public static String getFileDigestStr(File file,String algorithm){
		if(!file.isFile()){
			return null;
		}
		MessageDigest digest;
		FileInputStream in;
		byte buffer[] = new byte[1024];
		int len;
		try {
		digest = MessageDigest.getInstance(algorithm);
		in = new FileInputStream(file);
		while((len = in.read(buffer, 0, 1024))!= -1){
		// Only the len bytes actually read are hashed, so a short final chunk adds no stale buffer
		// bytes.
		digest.update(buffer, 0, len);
		}
		in.close();
		} catch (Exception e) {
		e.printStackTrace();
		return null;
		}
		
		String str = "";
		byte[] bytes = digest.digest();
		for(int i = 0; i<bytes.length;i++){
			// Only the first byte has no leading colon. For example, bytes 0x0a and 0xff give
			// "0a:ff".
			if(i == 0){
			 str = String.format("%02x", bytes[i]);
			}
			else{
			  str += ":" + String.format("%02x", bytes[i]);
			}
		}
		return str;
	}
	
	 /**
     * <p>
     * 获得指定文件的摘要byte数组
     * </p>
     */
    public static byte[] getFileDigestByte(File file,String algorithm) {
    	if(!file.isFile()){
			return null;
		}
    	
        try {
        	byte buffer2[] = new byte[1024];
        	int len;
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            FileInputStream in = new FileInputStream(file);
            while((len = in.read(buffer2, 0, 1024))!= -1){
            	digest.update(buffer2, 0, len);
            }
            in.close();
            return digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return null;
    }
    
  //便于测试的时候使用
  	public static void main(String[] args) {
  		String strX = getFileDigestStr(new File("D:\\u22_testkey.key"),"SHA-256");
  		System.out.println(strX);
  	}
}
