/*
 * Enum singleton sharing one LiveData list of exported pictures, seeded from AppCache on first
 * read. The companion functions edit a copy, save it to AppCache and post it to observers.
 */
package com.brivovel.ai.data.model

import androidx.lifecycle.MutableLiveData
import com.brivovel.ai.cache.AppCache

enum class ExportAiTemplateListLiveData {
    INSTANCE;

    private var mutableLiveData: MutableLiveData<List<ExportedPicture>>? = null

    val liveData: MutableLiveData<List<ExportedPicture>> get() {
        if (mutableLiveData == null) {
            // setValue applies at once, so the first reader gets the cached list without null
            // entries, or null if nothing is cached.
            mutableLiveData = MutableLiveData<List<ExportedPicture>>().apply { setValue(AppCache.getTemplateCategoryData()?.filterNotNull()) }
        }

        return mutableLiveData!!
    }

    companion object {
        fun addExportTemplate(template: ExportedPicture) {
            // Reads the cache afresh, not the LiveData value. With nothing cached, list is null
            // and the check below skips everything.
            val list: MutableList<ExportedPicture>? = AppCache.getTemplateCategoryData()?.filterNotNull()?.toMutableList()
            list.let {
                // Data-class equality compares every field, timestamp included, so a copy
                // differing anywhere is added again.
                if(it?.contains(template) == false){
                    it.add(template)
                    AppCache.saveTemplateCategoryData(it)
                    INSTANCE.liveData.postValue(it)
                }
            }
        }

        /**
         * Drops only the first entry whose exportUri equals uri. A blank uri matches nothing.
         */
        fun remove(uri: String) {
            val list: MutableList<ExportedPicture>? =
                INSTANCE.liveData.value?.toMutableList()
            list?.let {
                val mi: MutableIterator<ExportedPicture> = it.iterator()
                var index = 0
                while (mi.hasNext()) {
                    val ai: ExportedPicture = mi.next()
                    if (!ai.exportUri.isNullOrBlank() && ai.exportUri == uri) {
                        it.removeAt(index)
                        break
                    }
                    index++
                }
                AppCache.saveTemplateCategoryData(it)
            }
            // postValue delivers later on the main thread; with no prior value, null is posted.
            INSTANCE.liveData.postValue(list)
        }

        /**
         * Like remove, but matched on url.
         */
        fun removeByUrl(url: String) {
            val list: MutableList<ExportedPicture>? =
                INSTANCE.liveData.value?.toMutableList()
            list?.let {
                val mi: MutableIterator<ExportedPicture> = it.iterator()
                var index = 0
                while (mi.hasNext()) {
                    val ai: ExportedPicture = mi.next()
                    if (!ai.url.isNullOrBlank() && ai.url == url) {
                        it.removeAt(index)
                        break
                    }
                    index++
                }
                AppCache.saveTemplateCategoryData(it)
            }
            INSTANCE.liveData.postValue(list)
        }
    }
}
