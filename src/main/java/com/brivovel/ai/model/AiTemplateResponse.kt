/*
 * Describes one AI template as read from JSON: identity, name, two cover image variants, tag ids,
 * a nullable template type, a nested pair of comparison images, and a cache flag. It is a
 * Parcelable data class whose equality and hashing are written out by hand over the same nine
 * properties. The extension functions alongside it read tplType and the cover fields.
 */
package com.brivovel.ai.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiTemplateResponse(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("cover_webp")
    var coverWebp: String = "",
    @SerializedName("cover_preview")
    var coverPreview: String = "",
    @SerializedName("tag_id")
    var tagId: String = "",
    @SerializedName("tpl_type")
    var tplType: String? = "",
    @SerializedName("diff_img")
    var diffImg : AiTemplateDiffImage = AiTemplateDiffImage(),

    @SerializedName("content_tag_id")
    var contentTagId: String = "", // 模版的内容标签组内标签id

    @SerializedName("is_cache")
    var isCache: Boolean = false,

) : Parcelable {
    /**
     * Two instances are equal only when all nine properties match. diffImg is compared with the
     * data-class equality of AiTemplateDiffImage, so its three fields are compared as well.
     */
    override fun equals(other: Any?): Boolean {
        // A null argument has a null class, which never matches, so null and objects of any other
        // type return false here.
        if (javaClass != other?.javaClass) return false

        other as AiTemplateResponse

        if (id != other.id) return false
        if (name != other.name) return false
        if (coverWebp != other.coverWebp) return false
        if (coverPreview != other.coverPreview) return false
        if (tagId != other.tagId) return false
        if (tplType != other.tplType) return false
        if (diffImg != other.diffImg) return false
        if (contentTagId != other.contentTagId) return false
        if (isCache != other.isCache) return false

        return true
    }

    /**
     * This uses the usual 31-multiplier fold over the same properties equals checks, so equal
     * objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + coverWebp.hashCode()
        result = 31 * result + coverPreview.hashCode()
        result = 31 * result + tagId.hashCode()
        // tplType is nullable, so null contributes 0. Two templates with null tplType therefore
        // still hash the same, matching equals.
        result = 31 * result + (tplType?.hashCode() ?: 0)
        result = 31 * result + diffImg.hashCode()
        result = 31 * result + contentTagId.hashCode()
        // Because this is the last step, two templates that differ only in isCache get hashes
        // exactly 1 apart.
        result = 31 * result + (if (isCache) 1 else 0)
        return result
    }

}
