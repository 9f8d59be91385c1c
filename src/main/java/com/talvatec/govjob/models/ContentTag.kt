/*
 * Gson-mapped tag whose snake_case JSON keys are bound through SerializedName; every field has a
 * default, so absent keys leave empty strings, zero or false.
 */
package com.talvatec.govjob.models

import com.google.gson.annotations.SerializedName

class ContentTag{
	var id = 0
	var serial = 0
	var name: String = ""
	var slug: String = ""
	@SerializedName("image_url")
	var imageUrl: String = ""

	@SerializedName("tag_type")
	var tagType: String = ""

	@SerializedName("is_premium")
	var isPremium: Boolean = false


	@SerializedName("is_ad_load")
	var isAdRequired: Boolean = false
}
