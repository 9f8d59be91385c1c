/*
 * Category list payload; results is null, not empty, when absent.
 */
package com.talvatec.govjob.models

class MicroCategoryResponse{
	var results:List<MicroCategory>? = null
}
