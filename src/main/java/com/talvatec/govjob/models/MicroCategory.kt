/*
 * Gson-mapped category carrying nested ContentTag objects from content_tags; that list stays empty
 * when the key is missing.
 */
package com.talvatec.govjob.models

import com.google.gson.annotations.SerializedName

class MicroCategory {

	@SerializedName("is_premium")
	var isPremium: Boolean = false

	var serial: Int = 0
	var id: Int = 0
	var name: String = ""
	var slug: String = ""
	@SerializedName("image_url")
	var imageUrl: String = ""

	@SerializedName("content_tags")
	var contentTags: List<ContentTag> = ArrayList()
}
