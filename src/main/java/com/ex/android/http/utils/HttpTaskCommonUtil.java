/*
 * Static helpers for null-safe emptiness checks, saving one object to a file with Java
 * serialization and reading it back, closing streams quietly, and turning name/value pairs into a
 * JSON object string. The dir/name overloads of writeObj and readObj build the File and hand it to
 * the single-file versions. Those versions print the stack trace on failure and return false or
 * null instead of throwing. The close helpers accept null and swallow IOException, so finally
 * blocks can call them without checks.
 */
package com.ex.android.http.utils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HttpTaskCommonUtil {
	
	public static final String TEXT_EMPTY = "";

	public static final String TEXT_NULL = "null";

	public static boolean isTextEmpty(final CharSequence text) {
		return (text == null) || (text.length() == 0);
	}
	
	public static boolean isTrimEmpty(final String text) {
		// Whitespace-only text such as "  \t" counts as empty because trim strips it down to
		// length zero.
		return (text == null) || (text.trim().length() == 0);
	}

	public static boolean isListEmpty(final List<?> list) {
		return list == null || list.isEmpty();
	}
	
	public static int listSize(final List<?> list) {
		return list == null ? 0 : list.size();
	}
	
	public static <T extends Object> boolean isArrayEmpty(final T[] array) {
		return array == null || array.length == 0;
	}
	
	public static boolean writeObj(Object src, File dir, String name) {
		if (dir != null && !isTextEmpty(name)) {
			return writeObj(src, new File(dir, name));
		}
		return false;
	}

	/**
	 * Overwrites the file. Returns true once writeObject returns, even if the later close fails. A
	 * non-serializable src or an I/O error gives false.
	 */
	public static boolean writeObj(Object src, File file) {
		if (src == null || file == null) {
			return false;
		}

		boolean isSuccess = false;
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(src);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeOutStream(oos);
		}
		return isSuccess;
	}
	
	public static Object readObj(File dir, String name) {
		if (dir != null && !isTextEmpty(name)) {
			return readObj(new File(dir, name));
		}
		return null;
	}

	/**
	 * Returns null for a missing file, a read error or a deserialization error, and also when the
	 * stored object was itself null, so callers cannot tell these cases apart.
	 */
	public static Object readObj(File file) {

		Object res = null;
		ObjectInputStream oistream = null;
		FileInputStream fistream = null;
		if (file == null || !file.exists()) {
			return null;
		}

		try {
			fistream = new FileInputStream(file);
			oistream = new ObjectInputStream(fistream);
			res = oistream.readObject();
		} catch (final Exception e) {
			e.printStackTrace();
			res = null;
		} finally {
			// Both streams are closed because oistream stays null when the ObjectInputStream
			// constructor fails on a bad header, and the file stream must still be released.
			closeInStream(oistream);
			closeInStream(fistream);
		}
		return res;
	}
	
	 /**
	  * The same guard-and-swallow pattern is repeated below for OutputStream, Reader and Writer.
	  */
	 public static void  closeInStream(InputStream is){
		 if(is != null)
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	 }
	 
	
	 public static void  closeOutStream(OutputStream os){
		 if(os != null)
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	 }
	 
	 public static void  closeReader(Reader reader){
		 if(reader != null)
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	 }
	 
	 
	 public static void  closeWriter(Writer writer){
		 if(writer != null)
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	 }
	 
	 
	 
	 /**
	  * Later duplicates win, and null or nameless pairs are dropped. For example, (a,"1"),
	  * (b,null), (a,"2") gives {"a":"2","b":""}, and a null or empty list gives "{}". Key order
	  * follows the HashMap, not the list.
	  */
	 public static  String nameValueParsJsonObjectString(List<NameValuePair> nvps) {
			if (isListEmpty(nvps)) {
				return "{}";
			}
			Map<String, String> map = new HashMap<String, String>();
			for(int i = 0; i < nvps.size(); i++) {
				final NameValuePair nvp = nvps.get(i);
				if(nvp != null && !isTextEmpty(nvp.getName())) {
					map.put(nvp.getName(), filterTextNull(nvp.getValue()));
				}
			}
			return JSON.toJSONString(map);
	}
	 
	 
	 /**
	  * Only null is replaced. The literal text "null" passes through unchanged.
	  */
	 public static String filterTextNull(String text) {
		if (text == null) {
			return TEXT_EMPTY;
		}
		return text;
	}
}
