/*
 * Keeps DNS lookups in a single file in the app's cache directory and answers lookups from that
 * file instead of memory. The file holds one Java-serialized String: a JSON array whose objects
 * map a domain to a JSON array of entries. writeCache replaces the whole file. readCache returns
 * one domain's entries only while the file is under five minutes old. readCachedDomainList
 * rebuilds the shared static domain list that isDomainCached checks, so that check sees only
 * domains loaded by the last rebuild.
 */
package com.baidu.image.dnsproxy;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DNS cache
 */
public class DnsCache {

	/**
	 * Age limit in milliseconds, 300000, compared against the file's last-modified time by
	 * isCacheFileFresh.
	 */
	private static int cacheExpiryMillis = 1000 * 60 * 5; //5 mins
	
	private static volatile Context appContext;

	private static volatile File cacheFile;

	private static volatile List<String> cachedDomains = new ArrayList<String>();

	/**
	 * The context must be set before the holder class first loads, because the constructor reads
	 * it to place the cache file. Only the first call's context decides the file location; later
	 * calls just overwrite the static field.
	 */
	public static final DnsCache getInstance(Context context){
		appContext = context;
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		private static final DnsCache instance = new DnsCache();
	}

	private DnsCache() {
		cacheFile = new File(appContext.getCacheDir(), "dns-proxy.srl");
	}

	/**
	 * Checks the in-memory list only, so it returns false for every domain until
	 * readCachedDomainList has run.
	 */
	protected static boolean isDomainCached(String domain){
		boolean cached = cachedDomains.contains(domain);
		Log.d("LocalCache", "[isDomainCached] " + domain + " cached : " + cached);
		return cached;
	}
	
	/**
	 * write DNS cache into local store
	 * 
	 * @param cache
	 *            json array of the cache
	 */
	protected void writeCache(JSONArray cache) {
		// Errors are logged and swallowed, so a failed write leaves the caller unaware and the
		// file possibly empty or partly written.
		ObjectOutputStream output = null;
		try {
			// Creates the file if absent, or refreshes its timestamp if present, before the stream
			// truncates it.
			createCacheFile();
			output = new ObjectOutputStream(new FileOutputStream(cacheFile));
			output.writeObject(cache.toString());
		} catch (FileNotFoundException e) {
			Log.e("LocalCache", "[writeDNSCache] cache file not found.");
		} catch (IOException e){
			Log.e("LocalCache", "[writeDNSCache] write to file error.");
		} catch (NullPointerException e) {
			Log.e("LocalCache", "[writeDNSCache] NullPointerException happen.");
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				Log.e("LocalCache", "[writeDNSCache] close OuputStream failed.");
			}
		}
		Log.i("LocalCache", "[writeDNSCache] Cache writen to file : " + cache.toString());
	}

	/**
	 * load DNS cache from local cache
	 * 
	 * @param domain
	 *            the domain to look up in the cache
	 * @return cache with JSON form
	 */
	protected JSONArray readCache(String domain) {
		JSONArray cacheResult = null;
		// A missing file has last-modified 0, so it is also never fresh; a file written 200000 ms
		// ago passes, one written 300000 ms ago does not.
		if (isCacheFileExist() && isCacheFileFresh()) {
			ObjectInputStream input = null;
			try {
				input = new ObjectInputStream(new FileInputStream(cacheFile));
				String cacheStr = (String) input.readObject();

				JSONArray cacheArray = new JSONArray(cacheStr);
				JSONObject cache = null;
				int array_size = cacheArray.length();
				for (int i = 0; i < array_size; i++) {
					cache = cacheArray.getJSONObject(i);
					Iterator<String> it = cache.keys();
					while (it.hasNext()) {
						String key = it.next();
						// The break leaves only the key loop, so the scan continues and a later
						// object holding the same domain replaces the earlier result.
						if (key.equals(domain)) {
							if (cache.getJSONArray(key) instanceof JSONArray) {
								cacheResult = cache.getJSONArray(key);
								break;
							}
						}
					}
				}
			} catch (FileNotFoundException e) {
				Log.e("LocalCache", "[readDNSCache] cache file not found.");
			} catch (IOException e) {
				Log.e("LocalCache", "[readDNSCache] read cache error.");
			} catch (JSONException e) {
				Log.e("LocalCache", "[readDNSCache] parse cache result to json failed.");
			} catch (ClassNotFoundException e) {
				Log.e("LocalCache", "[readDNSCache] class not found.");
			} catch (NullPointerException e) {
				Log.e("LocalCache", "[readDNSCache] NullPointerException happens.");
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						Log.e("LocalCache", "[readDNSCache] close InputStream failed.");
					}
				}
			}
			// Returns null on a stale or missing file, an unknown domain, or any read or parse
			// error.
			Log.i("LocalCache", "[readDNSCache] reading cache : " + cacheResult);
		}
		return cacheResult;
	}

	/**
	 * Re-reads the file on every call before returning the shared list.
	 */
	protected List<String> getCachedDomains(){
		readCachedDomainList();
		return cachedDomains;
	}
	
	protected void readCachedDomainList() {
		List<String> cached = new ArrayList<String> ();
		// The list is emptied first, so a missing file leaves no domains cached.
		cachedDomains.clear();
		if (isCacheFileExist()) {
			ObjectInputStream input = null;
			try {
				input = new ObjectInputStream(new FileInputStream(cacheFile));
				String cacheData = (String) input.readObject();

				JSONArray cacheArray = new JSONArray(cacheData);
				JSONObject cache = null;
				int array_size = cacheArray.length();
				for (int i = 0; i < array_size; i++) {
					cache = cacheArray.getJSONObject(i);
					Iterator<String> it = cache.keys();
					while (it.hasNext()) {
						String key = it.next();
						// Keys from all objects are collected, with duplicates kept if a domain
						// appears more than once.
						cached.add(key);
					}
				}
			} catch (FileNotFoundException e) {
				Log.e("LocalCache", "[readCachedDomainList] cache file not found.");
			} catch (IOException e) {
				Log.e("LocalCache", "[readCachedDomainList] read cache error.");
			} catch (JSONException e) {
				Log.e("LocalCache", "[readCachedDomainList] parse cache result to json failed.");
			} catch (ClassNotFoundException e) {
				Log.e("LocalCache", "[readCachedDomainList] class not found.");
			} catch (NullPointerException e) {
				Log.e("LocalCache", "[readCachedDomainList] NullPointerException happens.");
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						Log.e("LocalCache", "[readCachedDomainList] close InputStream failed.");
					}
				}
			}
			// Assigned even after a caught error, so a partial read publishes whatever keys were
			// collected before it failed.
			cachedDomains = cached;
			Log.i("LocalCache", "[readCachedDomainList] reading cache : " + cachedDomains.toString());
		}
	}
	
	protected boolean isCacheFileExist() {
		boolean cacheFileExist = cacheFile.exists();
		Log.d("LocalCache", "[isCacheFileExist] Cache file exist : " + cacheFileExist);
		return cacheFileExist;
	}

	protected boolean isCacheFileFresh(){
		// Strict comparison: a file exactly cacheExpiryMillis old counts as stale.
		boolean cacheFileFresh = ((System.currentTimeMillis() - cacheFile
				.lastModified()) < cacheExpiryMillis);
		Log.d("LocalCache", "[isCacheFileFresh] Cache file fresh : "
				+ cacheFileFresh);
		return cacheFileFresh;
	}
	
	protected void touchCacheFile() {
		// Restarts the freshness window without changing the file contents.
		boolean freshCacheFileResult = cacheFile.setLastModified(System
				.currentTimeMillis());
		Log.d("LocalCache", "[freshCacheFile] freshCacheFile : "
				+ freshCacheFileResult);
	}

	protected void createCacheFile() {
		if (!isCacheFileExist()) {
			try {
				cacheFile.createNewFile();
			} catch (IOException e) {
				Log.e("LocalCache", "[createCacheFile] CreateCacheFile failed.");
			}
			// Logged even when createNewFile threw.
			Log.d("LocalCache", "[writeDNSCache] Cache file created.");
		} else {
			//if cache file exist, then freshen the file
			touchCacheFile();
		}
	}
	
	protected long getCacheFileSize(){
		// Returns 0 when the file does not exist, per File.length.
		return cacheFile.length();
	}
	
	public void deleteCacheFile(){
		cacheFile.delete();
	}
}
