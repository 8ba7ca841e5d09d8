/*
 * Holds a set of named encrypted CDN entries read from a JSON array, and passes each per-name
 * request (check, load, remove) to one shared CDNCache. That cache also holds the listener, asset
 * manager and target directory reached through the accessors. setup must run before the name-based
 * calls can find anything, because it is the only path that fills the entries map. The methods
 * that take a name lock on this object; featureNames, get and clearNonCacheFiles do not.
 */
package com.ixrerex.core.cdn

import android.content.res.AssetManager
import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.forEach
import com.ixrerex.core.util.sanitize
import java.io.File
import java.io.FileNotFoundException
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException

@PersistWith("CDNFeatureModel")
class CDNFeatureModel : Serializable, StaticModel {

    /**
     * One cache object is shared by this model and by every entry built in addFeature.
     */
    private val cache = CDNCache()
    /**
     * Keyed by sanitized feature name. A duplicate name replaces the earlier entry but keeps its
     * first position in iteration order.
     */
    private val entries = LinkedHashMap<String, CDNEncryptedEntry>()

    fun getCdnDownloadListener(): CDNDownloadListener? = cache.cdnDownloadListener

    fun setCdnDownloadListener(value: CDNDownloadListener?) {
        cache.cdnDownloadListener = value
    }

    fun getAssetManager(): AssetManager? = cache.assetManager

    fun setAssetManager(value: AssetManager?) {
        cache.assetManager = value
    }

    fun getDirectory(): File = cache.directory

    fun setDirectory(value: File) {
        cache.directory = value
    }

    fun featureNames(): Set<String> = entries.keys.toSet()

    operator fun get(name: String): CDNEncryptedEntry? = entries[name]

    /**
     * Any unknown name makes the result false, while an empty argument list gives true because all
     * over nothing is true.
     */
    fun has(vararg names: String): Boolean = synchronized(this) {
        names.all { featureName ->
            entries[featureName]?.let { entry -> cache.has(entry) } ?: false
        }
    }

    /**
     * An unknown name is ignored silently; nothing is loaded and no listener is told.
     */
    fun load(
            name: String,
            timeout: Int = 30000,
            cdnDownloadListener: CDNDownloadListener? = null
    ) {
        synchronized(this) {
            entries[name]?.let { entry ->
                cache.load(entry, timeout, cdnDownloadListener)
            }
        }
    }

    /**
     * Returns null for an unknown name, so callers must tell null apart from the cache's false.
     */
    @Throws(CDNModelException::class)
    fun loadSync(
            name: String,
            timeout: Int = 30000
    ): Boolean? = synchronized(this) {
        entries[name]?.let { entry ->
            cache.loadSync(entry, timeout)
        }
    }

    fun isDownloadInProgress(name: String): Boolean = synchronized(this) {
        entries[name]?.let { entry ->
            cache.isDownloadInProgress(entry)
        } ?: false
    }

    fun clean(name: String) {
        synchronized(this) {
            entries[name]?.let { entry ->
                cache.remove(entry)
            }
        }
    }

    /**
     * Covers every entry whose JSON set shouldCache to false.
     */
    fun clearNonCacheFiles() = entries.values.filter { !it.shouldCache }.forEach { cache.remove(it) }

    @Throws(FileNotFoundException::class, JSONException::class)
    fun setup(featureArray: JSONArray) = synchronized(this) {
        featureArray.forEach { feature: org.json.JSONObject -> addFeature(feature) }
        // clean old/unused cdn files
        val currentFeatures = entries.keys.toList()
        // Only directory names that are not current features and that sanitize(false) leaves
        // unchanged are deleted; other names are left untouched.
        getDirectory().list()?.filter { !currentFeatures.contains(it) }?.filter { it == it.sanitize(false) }?.map { File(getDirectory(), it) }?.forEach { folder ->
            folder.deleteRecursively()
        }
        // check and move CDN files from old location to new
        val entrySet = entries.values.toList()
        entrySet.forEach { entry ->
            val name = "${entry.name.sanitize(false)}/model/${entry.file.sanitize(true).substringAfterLast('/')}"
            if (File(getDirectory(), name).exists()) {
                cache.store(File(getDirectory(), name), entry)
                // The path always contains "/", so this cuts out the top folder ("ocr" in the
                // example), which is then deleted as a whole.
                val index = name.indexOf("/").takeIf { it != -1 } ?: name.length
                File(getDirectory(), name.substring(0, index)).deleteRecursively()
            }
        }
        // clean unneeded files
        entrySet.forEach { entry ->
            if (!cache.has(entry) || !entry.shouldCache) {
                cache.remove(entry)
            }
        }
    }

    internal fun addFeature(feature: org.json.JSONObject) {
        // getString throws JSONException when "name", "file", "key" or "iv" is missing, which
        // stops setup partway through; shouldCache defaults to true.
        val featureName = feature.getString("name").sanitize(false)
        val file = feature.getString("file").sanitize(true)
        val key = feature.getString("key")
        val iv = feature.getString("iv")
        val shouldCache = feature.optBoolean("shouldCache", true)
        entries[featureName] = CDNEncryptedEntry(featureName, file, key, iv, shouldCache, cache)
    }
}
